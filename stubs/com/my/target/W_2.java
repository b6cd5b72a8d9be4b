// Stand-in for the myTarget SDK internal class W (obfuscated); b_2 is its section-loaded callback; called members only.
package com.my.target;

import adsdk.AdResponse;
import adsdk.AdSection;

public class W_2 {
    public interface b_2 {
        void c(AdSection section, AdResponse response);
    }
}
