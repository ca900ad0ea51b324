// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): a slot and its size in dp.
package com.amazon.device.ads;

public class DTBAdSize {
    final int width;
    final int height;
    final String slotUuid;

    public DTBAdSize(int width, int height, String slotUuid) {
        this.width = width;
        this.height = height;
        this.slotUuid = slotUuid;
    }

    @Override
    public String toString() {
        return slotUuid + " " + width + "x" + height;
    }
}
