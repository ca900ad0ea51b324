// Stand-in for the Amazon APS MRAID controller: only the type is used here.
package com.amazon.device.ads;

public class DTBAdMRAIDController {
}
