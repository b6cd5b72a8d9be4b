// Stand-in for the Firebase transport internal CreationContextFactory; called members only.
package backends;

public class BackendContextFactory {
}
