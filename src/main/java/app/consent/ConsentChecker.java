package app.consent;

import android.app.Activity;

public abstract class ConsentChecker extends ConsentBase {
    public boolean canShow(Activity activity) { return show(activity); }

    public boolean show(Activity activity) { return false; }

    public boolean isReady() { return isLoaded(); }

    public boolean isLoaded() { return false; }

}
