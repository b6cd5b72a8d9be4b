// Stand-in for an obfuscated InMobi SDK internal (ad SDK, not rebuilt): only the members the app's merged dispatchers call.
package com.inmobi.media;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public class we {
    public static void a(we target) {
    }
    public static void b(we target) {
    }
    public static void a(we target, D1_2 value) {
    }
    public static void a(we target, AdMetaInfo info) {
    }
    public static void a(we target, String value) {
    }
    public static void a(we target, byte[] data) {
    }
    public static void b(we target, Map<?, ?> values) {
    }
    public static void b(we target, InMobiAdRequestStatus status) {
    }
    public static void a(S0_2 owner, we target, InMobiAdRequestStatus status) {
    }
}
