// Stand-in for the Crashlytics analytics-event receiver; called members only.
package app.analytics;

import android.os.Bundle;

public interface EventReceiver {
    void onEvent(Bundle params, String name);
}
