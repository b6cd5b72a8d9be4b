// Stand-in for an InMobi SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.adnet;

public class ResolveHandle {
    public Request request;

    public static class Request {
        public Owner owner;
        public Object source;
        public String url;
    }

    public static class Owner {
        public ErrorReporter errorReporter;
    }

    public static class ErrorReporter {
        public void report(int level, int type, int code, String message) {
        }
    }
}
