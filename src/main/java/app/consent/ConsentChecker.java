/*
 * Narrows the consent base with abstract show and loaded-state checks.
 */
package app.consent;

import android.app.Activity;

public abstract class ConsentChecker extends ConsentBase {
    public abstract boolean show(Activity activity);

    public abstract boolean isLoaded();

}
