// Stand-in for an obfuscated androidx internal (not in the served public artifacts): only the members the app's merged dispatchers call.
package g;

public class f_2 {
    public static class c_2 {
        public void a() {
        }
    }
}
