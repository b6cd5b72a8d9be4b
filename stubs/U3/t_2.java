// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package U3;

public class t_2 {
    public Backend a;

    public static class Backend {
        public Object d(R3.d_2 priority) {
            return null;
        }
    }
}
