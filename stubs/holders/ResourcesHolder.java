// Stand-in for a Firebase transport internal (the event-store module); called members only.
package holders;

public class ResourcesHolder {
}
