// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package U5;

public interface f_2 {
    void a(c_2 rolloutsState);
}
