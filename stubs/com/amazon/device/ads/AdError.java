// Stand-in for the Amazon Publisher Services (DTB) SDK (ad bidder, not available here): why a bid request failed.
package com.amazon.device.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
