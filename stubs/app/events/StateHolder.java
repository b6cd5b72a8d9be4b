// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.events;

public class StateHolder {
    public boolean ready;
}
