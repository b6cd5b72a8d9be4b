// Stand-in for an androidx internal under a readable placeholder name (not public in the served artifacts): only the members the app's merged dispatchers call.
package app.action;

public class RequestHandler {
    public void dispatch(int code, Object payload, int requestCode) {
    }

    public static class Request {
        public int code;
        public Object payload;
    }
}
