// Stand-in for a media-player internal: a media source; PeriodId names one of its periods; called members only.
package app.core;

public class MediaSource {
    public static class PeriodId {
    }
}
