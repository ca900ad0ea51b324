/*
 * Exercises BaseDialogBuilder under Robolectric through a small subclass that counts how many
 * dialogs it builds. The fragment-path test uses a FragmentActivity. It checks that the shared
 * DialogType's showing flag follows the dialog, that a second show2 while showing builds nothing,
 * that the show and dismiss listeners fire in that order, and that the recreated activity's
 * fragment manager ends up empty. The plain-Activity test checks the window flags, and that a
 * fresh builder accepts saved state only from a bundle carrying the supportInstanceStateTag flag.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.ixtafen.policy.dialog.fragment.StateDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogBuilderTest {

    /**
     * Counts createDialog calls in built, so a test can tell whether show2 created a fresh dialog;
     * each call returns a bare Dialog on the builder's context.
     */
    static final class Builder extends BaseDialogBuilder {
        int built;

        Builder(Context context, StateDialogFragment.DialogType type) {
            super(context, type);
        }

        @Override
        public Dialog createDialog(Bundle state) {
            built++;
            return new Dialog(getContext());
        }
    }

    /**
     * A new DialogType on each call, so the showing flag a test checks is never shared with
     * another test.
     */
    private static StateDialogFragment.DialogType type() {
        return new StateDialogFragment.DialogType("T", 4, c -> null);
    }

    @Test
    public void fragmentPathReportsShowAndDismissAndSkipsSecondShowWhileShowing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        StateDialogFragment.DialogType type = type();
        List<String> events = new ArrayList<>();
        Builder builder = new Builder(activity, type);
        builder.setOnShowListener(d -> events.add("show"));
        builder.setOnDismissListener(d -> events.add("dismiss"));
        // The tagged bundle is the kind restoreState accepts, as the plain-context test below
        // shows.
        Bundle tag = new Bundle();
        tag.putBoolean("supportInstanceStateTag", true);
        builder.addState(tag);

        builder.show2();
        // Idling the main looper runs any posted work, such as fragment transactions, before the
        // flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(type.showing);
        // While the type is still showing, this call must not reach createDialog, so built stays
        // at 1.
        builder.show2();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, builder.built);

        // Dismissing the newest recorded dialog must clear showing and fire the dismiss listener
        // after the show one.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(type.showing);
        assertEquals(List.of("show", "dismiss"), events);

        // Recreated with the fragment added, the activity gets it back through the no-argument
        // constructor, and with no callback it removes itself.
        builder.show2();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // controller.get() now returns the recreated activity instance, not the one held in
        // activity.
        assertTrue(controller.get().getFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void plainContextShowsDialogWithWindowFlagsAndStateNeedsTag() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        StateDialogFragment.DialogType type = type();
        Builder builder = new Builder(activity, type);
        builder.show2();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the two flags are masked out and compared, so other window flags the dialog sets do
        // not affect the check.
        int flags = dialog.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN));

        DialogInterface.OnDismissListener listener = d -> { };
        builder.setOnDismissListener(listener);
        // After saveState, a new builder for the same type gets the same listener instance back
        // once restoreState accepts a tagged bundle; an empty bundle is refused with false.
        builder.saveState();
        Builder restored = new Builder(activity, type);
        assertFalse(restored.restoreState(new Bundle()));
        Bundle tag = new Bundle();
        tag.putBoolean("supportInstanceStateTag", true);
        assertTrue(restored.restoreState(tag));
        assertSame(listener, restored.onDismissListener);
    }
}
