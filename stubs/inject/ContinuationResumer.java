// Stand-in for a Firebase transport internal holder of an injected value; called members only.
package inject;

public class ContinuationResumer {
    public Object value;
}
