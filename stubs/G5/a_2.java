// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package G5;

public class a_2 {
}
