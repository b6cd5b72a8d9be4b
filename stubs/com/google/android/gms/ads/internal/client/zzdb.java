// Stand-in for the Google Mobile Ads SDK internal client interface com.google.android.gms.ads.internal.client.zzdb
// (zzm opens the ad inspector, zzp sets the app-muted state).
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface zzdb {
    void zzm(Object request) throws RemoteException;

    void zzp(boolean muted) throws RemoteException;
}
