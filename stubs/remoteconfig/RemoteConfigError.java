// Stand-in for the Firebase Remote Config exception; called members only.
package remoteconfig;

public class RemoteConfigError extends Exception {
    public RemoteConfigError(String message) {
        super(message);
    }
}
