// Stand-in for the ad manager of an ad library that LambdaCallback kind 0 asks to show an ad on the main screen (nothing in this build constructs that kind); the library is not part of this build: show reports no ad to the listener; called members only.
package adsmanager;

import android.app.Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ShowListener listener) {
        listener.onAdUnavailable();
    }

    public static class ShowListener {
        public void onAdUnavailable() {
        }
    }
}
