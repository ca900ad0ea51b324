// Stand-in for BidMachine's rendering Executable: an action run on one value.
package io.bidmachine.rendering.utils;

public interface Executable {
    void execute(Object data);
}
