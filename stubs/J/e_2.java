// Stand-in for an obfuscated androidx internal (not in the served public artifacts): only the members the app's merged dispatchers call.
package J;

import android.graphics.Typeface;

public class e_2 {
    public static class e_3 {
        public void c(Typeface typeface) {
        }
    }
}
