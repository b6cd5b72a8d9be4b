// Stand-in for a Firebase transport internal (WorkScheduler); called members only.
package scheduling;

public class WorkQueue {
}
