package inappreview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.b_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import serviceconn.ServiceTask;

@RunWith(RobolectricTestRunner.class)
public class ReviewServiceTest {

    @After
    public void tearDown() {
        PlayStore.installed = true;
    }

    // J20: a review request over the connection succeeds and the flow is launched.
    @Test
    public void reviewRequestSucceedsAndTheFlowIsLaunched() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        b_2 manager = new b_2(new ReviewService(RuntimeEnvironment.getApplication()));
        TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
        manager.a.connection.submit(source, new ServiceTask(manager.a, source, source, 1));
        Task<ReviewInfo> task = source.getTask();
        task.addOnCompleteListener(t -> manager.a(activity, t.getResult()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(task.isSuccessful());
        assertTrue(ShadowLog.getLogsForTag("PlayStore").stream()
                .anyMatch(l -> l.msg.startsWith("review flow launched for " + activity.getPackageName())));
        assertNull(manager.a.connection.service);
    }

    @Test
    public void withoutThePlayStoreThereIsNoConnection() {
        PlayStore.installed = false;
        assertNull(new ReviewService(RuntimeEnvironment.getApplication()).connection);
    }
}
