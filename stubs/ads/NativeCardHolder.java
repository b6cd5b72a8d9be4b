// Stand-in for a myTarget SDK internal under a readable placeholder name (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package ads;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

public class NativeCardHolder {
    public CardClickListener cardClickListener;

    public static class CardClickListener {
        public CardsView this$0;
    }

    public static class CardsView extends RecyclerView {
        public boolean F0;
        public RecyclerView.LayoutManager C0;
        public Object G0;

        public CardsView(Context context) {
            super(context);
        }
    }
}
