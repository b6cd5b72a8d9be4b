package app.model;

import app.params.ServerParams;

/**
 * One entry of an ad waterfall: the adapter class the loaders create by name, the entry's key and its server
 * parameters (read as serverParams or params).
 */
public final class AdRequest2 {

    public final String className;
    public final String key;
    public final ServerParams serverParams;
    public final ServerParams params;

    public AdRequest2(String className, String key, ServerParams serverParams) {
        this.className = className;
        this.key = key;
        this.serverParams = serverParams;
        this.params = serverParams;
    }
}
