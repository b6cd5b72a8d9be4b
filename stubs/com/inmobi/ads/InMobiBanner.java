// Stand-in for InMobi's banner (ad SDK, not rebuilt): the obfuscated static the merged dispatcher calls.
package com.inmobi.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InMobiBanner {
    public static void a(InMobiBanner banner, Function0<Unit> action) {
    }
}
