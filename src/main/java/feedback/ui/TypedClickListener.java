/*
 * Dispatches a click by the integer kind given at construction. Kind 0 removes the image named by
 * the argument from an ImageCacheHolder and kind 1 from an ImageAttachmentHolder. Any other kind
 * passes target, argument and view to a static helper.
 */
package feedback.ui;

import android.view.View;

import com.ixtafen.feedback.internal.ImageAttachmentHolder;
import com.ixtafen.feedback.internal.ImageCacheHolder;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;
import net.pubnative.lite.sdk.views.PNAPIContentInfoView;

public final class TypedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TypedClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        // Unlike TaggedClickListener there is no kind 2, so kind 2 falls to the default helper.
        switch (kind) {
            case 0:
                ((ImageCacheHolder) target).removeImage((String) argument);
                break;
            case 1:
                ((ImageAttachmentHolder) target).removeImage((String) argument);
                break;
            default:
                Ad.d((PNAPIContentInfoView) target, (ContentInfoIconAction) argument, v);
                break;
        }
    }
}
