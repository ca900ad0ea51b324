/*
 * Robolectric tests of several unrelated app services, each building its own objects. They cover
 * provider memoizing, an executor under a burst of blocked tasks, network codes from a shadowed
 * ConnectivityManager, remote-config value conversion and Binder-to-interface wrapping.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.IMediaSession;

import app.di.DoubleCheckProvider;
import app.executor.ExecutorFactory;
import app.network.NetworkTypeProvider;
import app.remoteconfig.FirebaseConfigValue;
import com.criteo.publisher.m0.h_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppServicesTest {

    @Test
    public void doubleCheckProviderMakesOnce() {
        int[] calls = {0};
        // The factory counts its calls, so calls[0] shows how many times the provider built a
        // value.
        Provider<Object> provider = DoubleCheckProvider.of(() -> new int[]{++calls[0]});
        assertSame(provider.get(), provider.get());
        assertEquals(1, calls[0]);
        // Wrapping an existing DoubleCheckProvider is expected to return that same provider
        // instead of adding a second layer.
        assertSame(provider, DoubleCheckProvider.of((Provider<Object>) provider));
        try {
            // Two different instances must throw IllegalStateException; reaching fail() means no
            // exception was thrown.
            DoubleCheckProvider.assertSameInstance("a", "b");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void executorRunsOverflowTasks() throws Exception {
        Executor executor = (Executor) new ExecutorFactory().create();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(25);
        // All 25 tasks block on release, so the executor must accept every one while none has
        // finished. A rejecting executor would throw here, and a dropping one would leave done
        // short.
        for (int i = 0; i < 25; i++) {
            executor.execute(() -> {
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            });
        }
        release.countDown();
        // The ten-second bound makes a lost task fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void networkType() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The provider is created once and queried after each network change, so it must read the
        // active network at call time.
        NetworkTypeProvider provider = new NetworkTypeProvider(context);
        assertEquals(2, provider.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals(6, provider.getNetworkType());
        assertEquals(7, provider.mapSubtypeToGeneration(20));
        assertEquals(4, provider.mapSubtypeToGeneration(1));
        assertEquals(3, provider.mapSubtypeToGeneration(0));
    }

    @Test
    public void firebaseValueWrapsAndMapsSource() {
        FirebaseConfigValue value = new FirebaseConfigValue(new FirebaseRemoteConfigValue("4294967301", 2));
        // 4294967301 is 2^32 + 5, so the expected 5 is its low 32 bits.
        assertEquals(5, value.getInt());
        assertEquals(3, value.getValueSource());
        // Source codes are remapped rather than passed through: 2 becomes 3, and 7 becomes 2.
        assertEquals(2, new FirebaseConfigValue(new FirebaseRemoteConfigValue("x", 7)).getValueSource());
    }

    @Test
    public void criteoResultReceiverMapsActions() {
        List<Integer> actions = new ArrayList<>();
        h_2 receiver = new h_2(new Handler(Looper.getMainLooper()), actions::add);
        for (int action : new int[]{201, 202, 7}) {
            Bundle data = new Bundle();
            data.putInt("Action", action);
            receiver.send(100, data);
        }
        Bundle other = new Bundle();
        other.putInt("Action", 201);
        receiver.send(1, other);
        // Idling the main looper runs whatever was posted to the Handler passed in above, before
        // the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5, 4), actions);
    }

    @Test
    public void emptyExtractorsAreFreshArrays() {
        com.google.android.exoplayer2.extractor.Extractor[] first = com.google.android.exoplayer2.extractor.c_2.b();
        assertEquals(0, first.length);
        assertTrue(first != com.google.android.exoplayer2.extractor.c_2.b());
    }

    @Test
    public void mediaSessionAsInterface() {
        assertNull(IMediaSession.Stub.asInterface(null));
        // A plain Binder has no local IMediaSession, so asInterface falls back to wrapping it in
        // Stub.Proxy.
        assertTrue(IMediaSession.Stub.asInterface(new Binder()) instanceof IMediaSession.Stub.Proxy);
    }
}
