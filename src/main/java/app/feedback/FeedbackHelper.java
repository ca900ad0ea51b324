package app.feedback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.FeedbackLifecycleFragment;

public final class FeedbackHelper {

    /**
     * Appearance settings for each dialog: margins in dp for each layout, plus the dialog theme
     * resource.
     */
    public static final class Style {
        public final Margin portraitMargin = new Margin();
        public final Margin landscapeMargin = new Margin();
        public int themeRes = R.style.FeedbackDefaultStyle;
    }

    public interface FeedbackCallback {
        void feedback();
    }

    /**
     * 获取FeedbackLifecycleFragment对象，没有则新建并添加
     *
     * @param fragmentActivity {@code FragmentActivity}对象
     * @return {@code FeedbackLifecycleFragment}对象
     */
    @NonNull
    public static FeedbackLifecycleFragment getFeedbackFragment(@NonNull FragmentActivity fragmentActivity) {
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        FeedbackLifecycleFragment feedbackLifecycleFragment = null;
        // The loop keeps the last match, so if several FeedbackLifecycleFragment instances are
        // attached, the last one in getFragments() order is returned.
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment instanceof FeedbackLifecycleFragment) {
                feedbackLifecycleFragment = (FeedbackLifecycleFragment) fragment;
            }
        }

        if (feedbackLifecycleFragment == null) {
            feedbackLifecycleFragment = FeedbackLifecycleFragment.newInstance();
            // commitAllowingStateLoss does not throw after the activity state is saved. The add
            // runs asynchronously, so getFragments() does not list the new fragment until it has
            // executed.
            supportFragmentManager.beginTransaction().add(
                    feedbackLifecycleFragment, "FeedbackLifecycle"
            ).commitAllowingStateLoss();
        }

        return feedbackLifecycleFragment;
    }
}
