// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package t5;

/** The crash report model; e_2.d_2 is one event of a session. */
public class f0_2 {
    public static class e_2 {
        public static class d_2 {
        }
    }
}
