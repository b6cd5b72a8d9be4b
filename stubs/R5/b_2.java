// Stand-in for an obfuscated Crashlytics internal, not in any served artifact: only the members app/rollouts and app/crash use.
package R5;

import java.util.List;

/** The task that writes the rollouts of a metadata store to disk (kind 1); this build keeps them in memory only. */
public final class b_2 implements Runnable {
    public b_2(int kind, s5.m_2 store, List<?> rollouts) {
    }

    @Override
    public void run() {
    }
}
