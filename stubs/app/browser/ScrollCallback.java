// Stand-in for an androidx internal under a readable placeholder name (not public in the served artifacts): only the members the app's merged dispatchers call.
package app.browser;

import android.os.Bundle;

public interface ScrollCallback {
    void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras);
}
