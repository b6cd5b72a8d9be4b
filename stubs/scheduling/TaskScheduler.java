// Stand-in for a Firebase transport internal (DefaultScheduler); the transport is not part of this build; called members only.
package scheduling;

import holders.ResourcesHolder;

public class TaskScheduler {
    public TaskScheduler(ResourcesHolder module, Object clock, RecordStore store, WorkQueue queue, Object guard) {
    }
}
