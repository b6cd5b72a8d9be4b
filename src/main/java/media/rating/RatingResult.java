package media.rating;

/**
 * The result flushed for one listener entry of app.queue.RequestQueue (MessageCallback kind 1).
 */
public final class RatingResult {

    private RatingResult() {
    }

    public static final class Builder {
        public RatingResult build() {
            return new RatingResult();
        }
    }
}
