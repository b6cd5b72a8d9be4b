// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package app.crash;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The report file store: sessions (c), reports (d), priority reports (e) and native reports (f) under one folder. */
public class c_2 {
    public final File c;
    public final File d;
    public final File e;
    public final File f;

    public c_2(File root) {
        c = new File(root, "sessions");
        d = new File(root, "reports");
        e = new File(root, "priority-reports");
        f = new File(root, "native-reports");
    }

    /** A file of a session, its folder created. */
    public File b(String sessionId, String fileName) {
        File dir = new File(c, sessionId);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    public static List e(Object[] items) {
        return items == null ? new ArrayList() : new ArrayList(Arrays.asList(items));
    }

    public static void d(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) d(child);
        }
        file.delete();
    }
}
