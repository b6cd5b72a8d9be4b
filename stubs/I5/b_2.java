// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package I5;

public interface b_2<T> {
    T get();
}
