// Stand-in for an obfuscated myTarget SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package e6;

import android.content.Context;

public class g1_2 {
    public void w(Context context, String url, String body, Object callback) {
    }
}
