// Stand-in for an obfuscated library internal, not in any served artifact: only the members the app's merged dispatchers call.
package u6;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
