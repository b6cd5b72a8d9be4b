// Stand-in for an InMobi SDK internal (obfuscated); InMobi is not part of this build; called members only.
package com.inmobi.media;

import org.json.JSONObject;

public class Ab {
    public static void a(Ab target, a7_2 request, JSONObject json) {
    }

    public static void b(Ab target) {
    }
}
