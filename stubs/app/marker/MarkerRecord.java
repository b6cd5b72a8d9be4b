// Stand-in for the crash reporter's (Crashlytics-style) initialization marker, named app.marker.MarkerRecord by the
// decompiler: the marker file's name and the file store holding it.
package app.marker;

import app.crash.FileStore;

public class MarkerRecord {
    public final String name;
    public final FileStore store;

    public MarkerRecord(String name, FileStore store) {
        this.name = name;
        this.store = store;
    }
}
