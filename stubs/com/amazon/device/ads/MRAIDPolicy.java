// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
