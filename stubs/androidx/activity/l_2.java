// Stand-in for an obfuscated androidx internal (not in the served public artifacts): only the members the app's merged dispatchers call.
package androidx.activity;

public class l_2 {
    public static void a(l_2 component) {
    }
}
