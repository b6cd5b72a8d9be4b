// Stand-in for the measurement SDK's internal client com.google.android.gms.internal.measurement.zzdq (behind
// FirebaseAnalytics). It keeps the logged events, user properties and conditional user properties in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class zzdq {
    /** One logged event: origin, name, parameters. */
    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.params = params;
        }
    }

    public final List<Event> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    /**
     * A new random id for each store, unlike Analytics, whose app instance id persists across
     * launches until app data is cleared.
     */
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    private long eventId;

    /** logEvent(name, params) */
    public synchronized void zza(String name, Bundle params) {
        zza("app", name, params);
    }

    /** logEventInternal(origin, name, params) */
    public synchronized void zza(String origin, String name, Bundle params) {
        events.add(new Event(origin, name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** getUserProperties(origin, name prefix, includeInternal) */
    public synchronized Map<String, Object> zza(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (prefix == null || prefix.isEmpty() || entry.getKey().startsWith(prefix)) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** clearConditionalUserProperty(name, expiredEventName, params) */
    public synchronized void zzb(String name, String expiredEventName, Bundle params) {
        conditionalProperties.removeIf(b -> name != null && name.equals(b.getString("name")));
    }

    /** getConditionalUserProperties(origin, name prefix) */
    public synchronized List<Bundle> zza(String origin, String prefix) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle b : conditionalProperties) {
            String n = b.getString("name", "");
            if (prefix == null || prefix.isEmpty() || n.startsWith(prefix)) {
                result.add(b);
            }
        }
        return result;
    }

    /** getMaxUserProperties(origin) */
    public int zza(String origin) {
        return 25;
    }

    /** setConditionalUserProperty(bundle) */
    public synchronized void zza(Bundle bundle) {
        conditionalProperties.add(new Bundle(bundle));
    }

    /** beginAdUnitExposure(adUnitId) */
    public synchronized void zzb(String adUnitId) {
        zza("auto", "_ae_begin", bundleOf(adUnitId));
    }

    /** endAdUnitExposure(adUnitId) */
    public synchronized void zzc(String adUnitId) {
        zza("auto", "_ae_end", bundleOf(adUnitId));
    }

    private static Bundle bundleOf(String adUnitId) {
        Bundle b = new Bundle();
        b.putString("ad_unit_id", adUnitId);
        return b;
    }

    /** generateEventId() */
    public synchronized long zza() {
        return ++eventId;
    }

    /** getAppInstanceId() */
    public String zze() {
        return appInstanceId;
    }

    /** getCurrentScreenName / getCurrentScreenClass / getGmpAppId / getCachedAppInstanceId */
    public String zzf() {
        return null;
    }

    public String zzg() {
        return null;
    }

    public String zzh() {
        return null;
    }

    public String zzi() {
        return appInstanceId;
    }
}
