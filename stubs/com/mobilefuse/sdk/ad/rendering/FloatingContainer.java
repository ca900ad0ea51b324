// Stand-in for the MobileFuse SDK's floating ad container: a plain FrameLayout.
package com.mobilefuse.sdk.ad.rendering;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingContainer extends FrameLayout {
    public FloatingContainer(Context context) {
        super(context);
    }
}
