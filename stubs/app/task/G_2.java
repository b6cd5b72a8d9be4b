// Stand-in for an ExoPlayer (media player library) internal under a readable placeholder name: only the members the app's merged dispatchers call.
package app.task;

import android.os.Handler;

public class G_2 {
    public Dispatcher G0;

    public static class b_2 {
        public G_2 this$0;
    }

    public static class Dispatcher {
        public Handler a;
    }
}
