// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics; not served here). One instance
// per process; field a is the measurement store, which keeps what is logged in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final zzdq a = new zzdq();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.zza(name, params);
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(a.zze());
    }
}
