// Stand-in for a media-player internal: the media-source event listener; Target is a registered listener with its window index and period; called members only.
package app.core;

public interface MediaEventListener {
    void onLoadEvent(int windowIndex, MediaSource.PeriodId periodId, LoadData loadData);

    void onPeriodEvent(int type, MediaSource.PeriodId periodId, LoadData loadData);

    class Target {
        public int index;
        public MediaSource.PeriodId periodId;
    }
}
