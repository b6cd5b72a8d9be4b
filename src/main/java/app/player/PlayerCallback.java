/*
 * Declares a media player's operations: start, pause, stop, seek, release, speed and data source,
 * plus queries for position, duration, buffering, playback state and mute. Nested interfaces
 * report seek, progress, size and mute changes. setSpeed and setDataSource return a boolean
 * result, and positions and durations are longs.
 */
package app.player;

import app.config.StatusSource;

public interface PlayerCallback {
    interface SeekListener {
        void onSeekComplete(long position, long duration);

        void onSeekEnd();

        void onSeekProgress(long position, int sliderProgress);

        void onSeekStart(long position, int sliderProgress);
    }

    void logEvent(boolean flag, String message);

    long getBufferedPosition();

    long getDuration();

    int getPlaybackState();

    long getPosition();

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    void seekTo(long position);

    void setSeekListener(SeekListener listener);

    boolean setSpeed(float speed);

    void start();

    void stop();

    boolean setDataSource(com.bykv.vk.openvk.rk.rk.rk.aAs.a_2 source);

    boolean isReady();

    public interface ProgressListener {
        void onBuffering();

        void onBufferingEnd();

        void onPause();

        void onPlay();

        void onProgress(long duration, long position);
    }

    public interface SizeListener {
        void onSizeChanged(int width, int height);
    }

    public interface MuteListener {
        void onMuteChanged(boolean muted);
    }

    boolean isAudioMuted();

    PlayerState getPlayerState();

    StatusSource getVideoInfo();

    int getBufferPercent();
}
