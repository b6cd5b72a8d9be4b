// Stand-in for InMobi's audio ad (ad SDK, not rebuilt).
package com.inmobi.ads;

public class InMobiAudio {
}
