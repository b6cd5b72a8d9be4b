// Stand-in for a Firebase transport internal (EventStore); called members only.
package scheduling;

public class RecordStore {
}
