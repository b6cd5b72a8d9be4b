// Stand-in for InMobi's unified-id service (ad SDK, not rebuilt).
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {
    public static void b(InMobiUnifiedIdInterface callback) {
    }
}
