// Stand-in for an obfuscated androidx internal (not in the served public artifacts): only the members the app's merged dispatchers call.
package androidx.fragment.app;

import android.os.Bundle;

public class f_2 {
    public Manager S_3;
    public Bundle d;
    public Object x;

    public static class Manager {
        public Registry e;
    }

    public static class Registry {
        public void b(Bundle savedState) {
        }
    }
}
