// Stand-in for an obfuscated ExoPlayer (media player library) internal, not in any served artifact: only the members the app's merged dispatchers call.
package B0;

import android.os.Looper;
import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public int p;
    public Looper t;
    public final Set<d_2> n = new HashSet<>();

    public Object a(Looper looper, Object session, r0.l_2 format, boolean acquire) {
        return null;
    }

    public static class d_2 {
        public b_2 this$0;
        public Object a;
        public Object b;
        public boolean c;
    }
}
