// Stand-in for the Glide disk cache (DiskLruCacheWrapper) in one directory, kept as one instance; called members only.
package app.diskcache;

import java.io.File;

public class DiskCacheStore {
    public static DiskCacheStore instance;
    public final File directory;

    public DiskCacheStore(File directory) {
        this.directory = directory;
    }
}
