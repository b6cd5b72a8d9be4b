// Stand-in for InMobi's ad meta info (ad SDK, not rebuilt).
package com.inmobi.ads;

public class AdMetaInfo {
}
