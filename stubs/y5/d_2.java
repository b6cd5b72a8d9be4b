// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package y5;

/** The settings provider: b().a holds the session limits. */
public class d_2 {
    private final b_2 settings = new b_2();

    public b_2 b() {
        return settings;
    }
}
