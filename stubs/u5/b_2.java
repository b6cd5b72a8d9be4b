// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package u5;

/** The report serializer: a.s(event) gives the text that is written. */
public final class b_2 {
    public final Encoder a = new Encoder();

    public static final class Encoder {
        public String s(Object value) {
            return String.valueOf(value);
        }
    }
}
