// Stand-in for a media-player internal (SequenceableLoader); called members only.
package app.core;

import app.loading.LoadRequest;

public interface LoadableComponent {
    long nextLoadPosition();

    long bufferedPosition();

    boolean isLoading();

    boolean continueLoading(LoadRequest request);

    void reevaluateBuffer(long positionUs);
}
