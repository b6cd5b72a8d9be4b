package app.model;

/**
 * An ad load or show failure, carried as its message.
 */
public final class AdError2 {

    public final String message;

    public AdError2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
