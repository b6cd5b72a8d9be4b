// Stand-in for a media-player internal: playback parameters; called members only.
package media;

public class PlaybackParams {
}
