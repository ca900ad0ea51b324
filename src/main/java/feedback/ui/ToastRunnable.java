/*
 * Kinds 0 and 1 both show a short permission-denied toast; any other kind hands the context to a
 * static helper.
 */
package feedback.ui;

import android.content.Context;
import android.widget.Toast;

import com.ixtafen.android.feedback.R;
import com.inmobi.media.ma_2;

public final class ToastRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public ToastRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1:
                // Toast.makeText needs a thread with a Looper, so this runnable must run on one
                // such as the main thread.
                Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
                break;
            default:
                ma_2.e(context);
                break;
        }
    }
}
