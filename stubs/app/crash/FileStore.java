// Stand-in for the crash reporter's (Crashlytics-style) file store, named app.crash.FileStore by the decompiler: the
// directory its files live in.
package app.crash;

import java.io.File;

public class FileStore {
    public final File filesDir;

    public FileStore(File filesDir) {
        this.filesDir = filesDir;
    }
}
