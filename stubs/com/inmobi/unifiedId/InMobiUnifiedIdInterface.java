// Stand-in for InMobi's unified-id callback (ad SDK, not rebuilt).
package com.inmobi.unifiedId;

public interface InMobiUnifiedIdInterface {
}
