// Stand-in for the InMobi SDK request status; called members only.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
