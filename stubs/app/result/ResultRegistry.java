// Stand-in for an androidx internal under a readable placeholder name (not public in the served artifacts): only the members the app's merged dispatchers call.
package app.result;

import android.content.Intent;

public class ResultRegistry {
    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
