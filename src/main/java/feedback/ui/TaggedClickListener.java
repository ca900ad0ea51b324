/*
 * Dispatches a click by the integer kind given at construction. Kinds 0 and 1 remove the image
 * named by the argument from an ImageCacheHolder or an ImageAttachmentHolder. Kind 2 and every
 * other value pass target, argument and view to static helpers.
 */
package feedback.ui;

import android.view.View;

import com.ixtafen.feedback.internal.ImageAttachmentHolder;
import com.ixtafen.feedback.internal.ImageCacheHolder;
import com.ironsource.v7;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaggedClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // A target or argument of the wrong type for the kind throws ClassCastException on click.
        switch (kind) {
            case 0:
                ((ImageCacheHolder) target).removeImage((String) argument);
                break;
            case 1:
                ((ImageAttachmentHolder) target).removeImage((String) argument);
                break;
            case 2:
                v7.b((v7) target, (v7.b_2) argument, v);
                break;
            default:
                Ad.b((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, v);
                break;
        }
    }
}
