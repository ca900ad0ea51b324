// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): the mediation networks.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
