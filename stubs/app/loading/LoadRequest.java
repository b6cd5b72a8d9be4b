// Stand-in for a media-player internal (LoadingInfo); called members only.
package app.loading;

public class LoadRequest {
    public long playbackPosition;
}
