// Stand-in for androidx.core FileProvider's path-strategy cache (private in the served artifact): cache-dir files only.
package H;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.util.HashMap;

public class b_2 {
    /** Path strategies by authority. */
    public static final HashMap<String, Strategy> b = new HashMap<>();

    public static Strategy b(Context context, String authority) {
        return new Strategy(authority, context.getCacheDir());
    }

    /** Maps files under the cache directory to content URIs of [authority]. */
    public static class Strategy {
        private final String authority;
        private final File root;

        Strategy(String authority, File root) {
            this.authority = authority;
            this.root = root;
        }

        public Uri a(File file) {
            String path = file.getAbsolutePath();
            String base = root.getAbsolutePath();
            if (!path.startsWith(base + "/")) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            }
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("cache/" + Uri.encode(path.substring(base.length() + 1), "/")).build();
        }
    }
}
