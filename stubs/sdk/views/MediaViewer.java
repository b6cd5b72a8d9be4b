// Stand-in for the native-ad SDK's media view sdk.views.MediaViewer (a plain grey box).
package sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MediaViewer extends FrameLayout {
    public MediaViewer(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }
}
