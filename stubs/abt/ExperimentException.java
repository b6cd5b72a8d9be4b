// Stand-in for the Firebase A/B-testing exception thrown when experiments cannot be updated; called members only.
package abt;

public class ExperimentException extends Exception {
    public ExperimentException(String message) {
        super(message);
    }
}
