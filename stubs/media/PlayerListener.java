// Stand-in for a media-player internal: the player listener; called members only.
package media;

public interface PlayerListener {
    void onEnabledChanged(boolean enabled);

    void onStateChanged(int state);

    void onParametersChanged(PlaybackParams params);
}
