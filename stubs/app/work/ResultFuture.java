// Stand-in for an androidx internal under a readable placeholder name (not public in the served artifacts): only the members the app's merged dispatchers call.
package app.work;

public class ResultFuture {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable error) {
        return false;
    }

    public static class Callback {
        public ResultFuture outer;
    }
}
