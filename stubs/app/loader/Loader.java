// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.loader;

import android.net.Uri;

public class Loader {
    public static class Task {
        public boolean busy;

        public void start(Uri uri) {
        }
    }
}
