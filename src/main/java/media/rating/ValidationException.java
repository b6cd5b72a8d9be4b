/*
 * Checked exception carrying a message and a cause; create takes the two in reverse order and
 * passes them on to the constructor.
 */
package media.rating;

/**
 * A failed precondition check.
 */
public class ValidationException extends Exception {

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ValidationException create(Throwable cause, String message) {
        return new ValidationException(message, cause);
    }
}
