// Stand-in for androidx.activity's ActivityResultContracts (an AAR, not on a Maven class path): the two
// contracts the feedback screenshots use, a runtime permission and a GET_CONTENT pick.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
        static final String EXTRA_GRANTED = "androidx.activity.result.contract.extra.PERMISSION_GRANTED";

        /** The result the Fragment stand-in hands back after a permission answer. */
        public static Intent resultIntent(boolean granted) {
            return new Intent().putExtra(EXTRA_GRANTED, granted);
        }

        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                    .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{input});
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            return intent != null && intent.getBooleanExtra(EXTRA_GRANTED, false);
        }
    }

    public static final class GetContent extends ActivityResultContract<String, Uri> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        }
    }
}
