// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package l5;

public class q_2<T> {
    @SuppressWarnings("rawtypes")
    public static final I5.b_2 d = () -> null;

    public Handler<T> a;
    @SuppressWarnings("unchecked")
    public volatile I5.b_2<T> b = d;

    public interface Handler<T> {
        void b(I5.b_2<T> provider);
    }
}
