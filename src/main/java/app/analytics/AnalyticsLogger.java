package app.analytics;

import java.util.ArrayList;

import app.adapter.AdAdapter;
import app.model.AdRequest2;

/**
 * The request list a loader works through, in order, with the adapter that receives the loader's results.
 */
public class AnalyticsLogger extends ArrayList<AdRequest2> {

    public final AdAdapter adapter;

    public AnalyticsLogger(AdAdapter adapter) {
        this.adapter = adapter;
    }
}
