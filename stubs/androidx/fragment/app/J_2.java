// Stand-in for an obfuscated androidx internal (not in the served public artifacts): only the members the app's merged dispatchers call.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class J_2 {
    public ViewGroup a;
    public final List<c_2> b = new ArrayList<>();
    public final List<c_2> c = new ArrayList<>();

    public void a(c_2 operation) {
    }

    public static class c_2 {
        public FinalState a;
        public Target c;
    }

    public static class b_2 extends c_2 {
    }

    public static class FinalState {
        public void a(View view, ViewGroup container) {
        }
    }

    public static class Target {
        public View J;
    }
}
