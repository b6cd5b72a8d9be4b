// Stand-in for an InMobi SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.adnet;

import java.util.HashSet;
import java.util.Set;

public class UrlOpener {
    public static final Set<Object> active = new HashSet<>();

    public static void open(Object source, ResolveHandle.Owner owner, String url) {
    }
}
