// Stand-in for a media-player internal: the player; called members only.
package playback;

public class PlayerCore {
    public int state;
}
