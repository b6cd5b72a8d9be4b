// Stand-in for a Firebase transport internal: the callback of a scheduled event (kind selects the reaction); called members only.
package app.scheduling;

public class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }
}
