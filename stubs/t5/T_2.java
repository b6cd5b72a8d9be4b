// Stand-in for an obfuscated Crashlytics model class: a process record (name, pid, importance, default-process
// flag) and its builder, as app/rollouts/ProcessUtils.kt builds it.
package t5;

public final class T_2 {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    T_2(String processName, int pid, int importance, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    public static final class a_2 {
        public String a;
        public int b;
        public int c;
        public boolean d;

        public T_2 a() {
            return new T_2(a, b, c, d);
        }
    }
}
