/*
 * Runs purchase calls on AppActivity against BillingClient and a VerifyServer, then checks the
 * bridge messages sent back to the game. BillingClient holds static state that is reset before and
 * after each test, and its paid and consumeFails flags steer each outcome. One test follows a
 * purchase whose consume fails, the retry at the next launch, a rebuy, a restore and a repeated
 * non-consumable. The other follows an unpaid launch through its Firebase results.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.ralvodex.sdk.purchase.VerifyPurchaseUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import purchaseverify.VerifyServer;

/** The game's purchase calls through the launched activity, and the messages they send back to the game. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {
    private VerifyServer server;

    @Before
    public void setUp() throws Exception {
        BillingClient.reset();
        server = new VerifyServer(0);
        // Points purchase verification at this server's url, so launched purchases are verified
        // against it.
        VerifyPurchaseUtil.getInstance().setVerifyUrl(server.url());
    }

    @After
    public void tearDown() {
        BillingClient.reset();
        server.stop();
    }

    /** The messages sent to the game since the last call. */
    private static List<String> messages() {
        // Idles the main looper so posted callbacks have logged, and keeps only billing, sku and
        // purchase messages. It then clears the log so the next call starts empty.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            if (item.msg.contains("billingSetup") || item.msg.contains("sku") || item.msg.contains("purchase")) {
                list.add(item.msg);
            }
        }
        ShadowLog.clear();
        return list;
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndAFailedConsumeIsRetriedAtTheNextStart() throws Exception {
        // paid lets the launch complete. consumeFails makes the consume after success fail, which
        // leaves the token to be stored.
        BillingClient.paid = true;
        BillingClient.consumeFails = true;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Billing setup is reported as 'true' once the activity has started.
        assertEquals("[cc.systemEvent.emit('billingSetup', 'true')]", messages().toString());
        // An empty argument lists all three products, each at the same price.
        activity.querySkuDetails("");
        assertEquals("[cc.systemEvent.emit('skuDetails', '[{\"sku\":\"gem_100\",\"price\":\"US$0.99\",\"priceMicros\":990000},"
                + "{\"sku\":\"gem_500\",\"price\":\"US$0.99\",\"priceMicros\":990000},"
                + "{\"sku\":\"no_ads\",\"price\":\"US$0.99\",\"priceMicros\":990000}]')]", messages().toString());
        activity.launchPurchase("gem_100");
        assertEquals("[cc.systemEvent.emit('purchaseSuccess', 'gem_100')]", messages().toString());
        // The consume failed, so the token waits for the next start.
        android.content.SharedPreferences failed = activity.getSharedPreferences(".consumeFailedPrefs", 0);
        // Failed consumes are kept under their product id in .consumeFailedPrefs.
        assertTrue(failed.contains("gem_100"));

        BillingClient.consumeFails = false;
        // The new launch retries the stored consume, which finishes asynchronously. The loop polls
        // up to 200 times, 10 ms apart (two seconds), for the entry to disappear.
        AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops the new activity's setup messages before the purchase checks.
        messages();
        for (int i = 0; i < 200 && failed.contains("gem_100"); i++) {
            Thread.sleep(10);
        }
        assertTrue(!failed.contains("gem_100"));
        // Consumed, so it can be bought again; restoring lists it.
        next.launchPurchase("gem_100");
        assertEquals("[cc.systemEvent.emit('purchaseSuccess', 'gem_100')]", messages().toString());
        next.restorePurchase();
        assertEquals("[cc.systemEvent.emit('purchaseHistory', 'gem_100')]", messages().toString());
        // A non-consumable stays owned: buying it again reports it as history instead.
        next.launchPurchase("no_ads");
        next.launchPurchase("no_ads");
        assertEquals("[cc.systemEvent.emit('purchaseSuccess', 'no_ads'), cc.systemEvent.emit('purchaseHistory', 'no_ads')]",
                messages().toString());
    }

    @Test
    public void unpaidLaunchIsTrackedAsCancelledAndSendsNoSuccess() {
        // paid was reset and not set, so this launch never completes.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        messages();
        activity.querySkuDetails("");
        messages();
        activity.launchPurchase("no_ads");
        shadowOf(Looper.getMainLooper()).idle();
        // The launch is tracked as started (2), then as cancelled (4).
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent bq_payment") && item.msg.contains("product_id=no_ads")) {
                // Keeps only the digits after result= from each bq_payment line for no_ads.
                results.add(item.msg.replaceAll(".*result=(\\d+).*", "$1"));
            }
        }
        assertEquals("[2, 4]", results.toString());
        // Nothing was bought, so restore sends no purchaseHistory message.
        activity.restorePurchase();
        assertEquals("[]", messages().toString());
    }
}
