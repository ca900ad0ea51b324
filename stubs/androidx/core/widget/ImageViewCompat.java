// Stand-in for androidx.core's ImageViewCompat (an AAR, not on a Maven class path): the framework
// ImageView tints itself on every API level this build targets.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class ImageViewCompat {
    private ImageViewCompat() {
    }

    public static void setImageTintList(ImageView view, ColorStateList tintList) {
        view.setImageTintList(tintList);
    }
}
