// Stand-in for a media-player internal: playback state; called members only.
package playback;

public class PlaybackInfo {
    public boolean enabled;
}
