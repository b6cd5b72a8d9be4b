// Stand-in for an obfuscated Firebase/Crashlytics internal, not in any served artifact: only the members the app's merged dispatchers call.
package U3;

public class u_2 {
    public final Scheduler d = new Scheduler();

    public static u_2 a() {
        return new u_2();
    }

    public static class Scheduler {
        public void a(Object transportContext, int attempt) {
        }
    }
}
