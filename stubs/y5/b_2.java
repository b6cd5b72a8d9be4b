// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package y5;

/** Settings; a.a is the maximum number of events kept per session. */
public class b_2 {
    public final b_3 a = new b_3();

    public static class b_3 {
        public int a = 8;
    }
}
