// Stand-in for an androidx internal under a readable placeholder name (not public in the served artifacts): only the members the app's merged dispatchers call.
package app.action;

import java.util.ArrayList;
import java.util.List;

public class ActionRegistry {
    public final List<Item> items = new ArrayList<>();

    public interface Listener {
        void onComplete(Object value);
    }

    public static class Item {
        public ActionRegistry outer;
        public Listener listener;
        public Object value;
        public boolean done;
    }
}
