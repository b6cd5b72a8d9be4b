// Stand-in for the Crashlytics analytics-event listener; called members only.
package events;

import android.os.Bundle;

public interface EventListener {
    void onEvent(Bundle state);
}
