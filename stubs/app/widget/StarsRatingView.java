// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class StarsRatingView extends View {
    public static final Paint paint = new Paint();

    public int starSize;
    public float starPadding;
    public float rating;
    public Bitmap bitmap;
    public boolean pendingRender;

    public StarsRatingView(Context context) {
        super(context);
    }

    public Path createStarsPath(int radius, int offset, int count) {
        return new Path();
    }
}
