package app.params;

import android.os.Bundle;

/**
 * Server parameters of one ad request: the ad unit id and the extras handed to the adapter.
 * The adapters read the id as value / adUnitId / unitId and the extras as extras / bundle: one value each.
 */
public final class ServerParams {

    public final String value;
    public final String adUnitId;
    public final String unitId;
    public final String slotKey;

    public final Bundle extras = new Bundle();
    public final Bundle bundle = extras;

    public ServerParams(String value) {
        this.value = value;
        this.adUnitId = value;
        this.unitId = value;
        this.slotKey = value;
    }
}
