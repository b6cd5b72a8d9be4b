// Stand-in for an InMobi SDK internal (obfuscated); called members only.
package com.inmobi.media;

public class J8_2 {
}
