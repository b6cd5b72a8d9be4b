package app.billinghelper;

import android.app.Activity;
import android.content.Context;
import java.util.List;

/**
 * A purchase consumption of the debug screen: the context it runs in and the callback that is told the outcome
 * (val$a the activity, val$b the purchase whose d() lists its products).
 */
public class ConsumeRequest {
    public Context context;
    public Callback callback;

    public interface Purchase {
        List<Object> d();
    }

    public abstract static class Callback {
        public Activity val$a;
        public Purchase val$b;

        public abstract void onConsumeFailed();
    }
}
