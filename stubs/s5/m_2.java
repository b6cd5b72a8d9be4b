// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package s5;

import java.util.ArrayList;
import java.util.List;

/** The user-metadata store: its rollout list (f) and the worker that persists it (b). */
public class m_2 {
    public final RolloutList f = new RolloutList();
    public final Worker b = new Worker();

    public static final class RolloutList {
        private List<b_2> rollouts = new ArrayList<>();

        /** Replaces the list; true when it changed. */
        public synchronized boolean b(List<b_2> updated) {
            if (rollouts.equals(updated)) return false;
            rollouts = new ArrayList<>(updated);
            return true;
        }

        public synchronized List<b_2> a() {
            return new ArrayList<>(rollouts);
        }
    }

    public static final class Worker {
        public void a(Runnable task) {
            task.run();
        }
    }
}
