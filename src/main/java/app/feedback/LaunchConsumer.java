/*
 * Reacts to a yes/no result: true launches the holder's content launcher with the stored input,
 * and false runs the optional fallback.
 */
package app.feedback;

import androidx.core.util.Consumer;

import com.ixtafen.feedback.FeedbackLifecycleFragment;

import java.util.Objects;

public final class LaunchConsumer implements Consumer {
    public final FeedbackLifecycleFragment.ActivityLauncherHolder holder;
    public final String input;
    public final Runnable fallback;

    public LaunchConsumer(FeedbackLifecycleFragment.ActivityLauncherHolder holder, String input, Runnable fallback) {
        this.holder = holder;
        this.input = input;
        this.fallback = fallback;
    }

    @Override
    public final void accept(Object object) {
        FeedbackLifecycleFragment.ActivityLauncherHolder holder = this.holder;
        String input = this.input;
        Runnable fallback = this.fallback;
        Objects.requireNonNull(holder);
        // The argument must be a non-null Boolean; anything else throws on the cast or on
        // unboxing.
        if (((Boolean)object).booleanValue()) {
            holder.contentLauncher.launch(input);
        } else if (fallback != null) {
            fallback.run();
        }
    }
}
