// Stand-in for a media-player internal (MediaSourceList); Forwarder hands its events on to the outer list listener; called members only.
package playback;

import app.core.MediaEventListener;

public class SourceList {
    public MediaEventListener eventListener;

    public static class Forwarder {
        public SourceList outer;
    }
}
