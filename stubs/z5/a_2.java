// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package z5;

public interface a_2 {
    StackTraceElement[] a(StackTraceElement[] stackTrace);
}
