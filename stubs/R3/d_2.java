// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package R3;

public enum d_2 {
    DEFAULT, HIGHEST
}
