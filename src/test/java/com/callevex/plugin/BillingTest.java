/*
 * Tests Billing's purchase flow under Robolectric, with the BillingClient the tests control and a
 * local VerifyServer answering verification requests. Host is the activity handed to Billing and
 * records each listener callback as one line, so a test can compare the whole ordered sequence as
 * a single string. setUp resets the client, clears the verifier singleton's verifying flag by
 * reflection and points it at a fresh server; tearDown resets the client and stops the server.
 * Order rows are read back from PurchaseDbAdapter's listing and matched by their order id.
 */
package com.callevex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.VerifyPurchaseUtil;
import com.ralvodex.sdk.purchase.database.OrderDatabaseAdapter;
import com.ralvodex.sdk.purchase.database.OrderDbHelper;
import com.ralvodex.sdk.purchase.database.PurchaseDbAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import purchaseverify.VerifyServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** Billing's five listeners, each answer recorded as one line. */
    public static class Host extends Activity implements Billing.OnPurchasesUpdateListener, Billing.OnConsumeListener,
            Billing.OnBillingSetupFinishListener, Billing.OnSkuDetailsListener, Billing.OnPurchaseHistoryListener {
        /**
         * calls keeps callbacks in arrival order; purchase holds the first item of the latest
         * non-null update, used to recognise its token when consumed.
         */
        final List<String> calls = new ArrayList<>();
        Purchase purchase;

        @Override
        public void onPurchasesUpdated(int code, List<Purchase> list) {
            // A null list prints as null, which is how the failed updates appear in the expected
            // strings.
            calls.add("updated " + code + " " + (list == null ? null : list.get(0).getSkus()));
            if (list != null) {
                purchase = list.get(0);
            }
        }

        @Override
        public void onConsumeResponse(int code, String token) {
            // A consume of the remembered purchase's token prints ' bought'; any other token is
            // printed as given, including when no purchase is remembered yet.
            calls.add("consume " + code + (token.equals(purchase == null ? null : purchase.getPurchaseToken()) ? " bought" : " " + token));
        }

        @Override
        public void onBillingSetupFinished(int code) {
            calls.add("setup " + code);
        }

        @Override
        public void onSkuDetailsResponse(int code, List<SkuDetails> list) {
            List<String> skus = new ArrayList<>();
            for (SkuDetails d : list) {
                skus.add(d.getSku() + "=" + d.getPriceAmountMicros());
            }
            calls.add("skus " + code + " " + skus);
        }

        @Override
        public void onPurchaseHistoryResponse(int code, List<Purchase> list) {
            List<String> skus = new ArrayList<>();
            for (Purchase p : list) {
                // A purchase not in the PURCHASED state gets a trailing question mark.
                skus.add(p.getSkus().get(0) + (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED ? "" : "?"));
            }
            calls.add("history " + code + " " + skus);
        }
    }

    private VerifyServer server;

    @Before
    public void setUp() throws Exception {
        BillingClient.reset();
        // A round of an earlier test whose answer never came back must not hold this one up.
        java.lang.reflect.Field verifying = VerifyPurchaseUtil.class.getDeclaredField("verifying");
        verifying.setAccessible(true);
        verifying.set(VerifyPurchaseUtil.getInstance(), false);
        server = new VerifyServer(0);
        // The server's url becomes the verify URL, so verification requests in these tests reach
        // it.
        VerifyPurchaseUtil.getInstance().setVerifyUrl(server.url());
    }

    @After
    public void tearDown() {
        BillingClient.reset();
        server.stop();
    }

    /**
     * Polls up to 500 rounds, idling the main looper then sleeping 10 ms, so answers from the
     * verify server can land before the final assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidStoreAnswersSetupDetailsCancelAndEmptyHistory() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Billing billing = new Billing(host);
        // Idling after each call lets each answer reach Host before the next call: setup, details,
        // an unpaid purchase answered with code 1 and a null list, then an empty history.
        idle();
        billing.querySkuDetails();
        idle();
        billing.purchase("gem_100");
        idle();
        billing.restorePurchase();
        idle();
        // Prices are in micros, so 990000 is 0.99 of the store currency for each SKU.
        assertEquals("[setup 0, skus 0 [gem_100=990000, gem_500=990000, no_ads=990000], updated 1 null, history 0 []]",
                host.calls.toString());
    }

    @Test
    public void pendingSkusAreKeptInPrefsUntilTheLastIsRemoved() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Billing billing = new Billing(host);
        // Purchase state 2 is PENDING; both SKUs must land in the pending set of the .billing
        // preferences.
        billing.onPurchasePending(0, new Purchase("{\"productId\":\"gem_100\",\"purchaseState\":2}", ""));
        billing.onPurchasePending(0, new Purchase("{\"productId\":\"no_ads\",\"purchaseState\":2}", ""));
        SharedPreferences prefs = host.getSharedPreferences(".billing", Activity.MODE_PRIVATE);
        assertEquals(new HashSet<>(List.of("gem_100", "no_ads")), prefs.getStringSet("pending", null));
        // A new Billing (the next start) reads them back.
        Billing restarted = new Billing(host);
        assertTrue(restarted.isPending("gem_100"));
        restarted.removePending("gem_100");
        assertEquals(new HashSet<>(List.of("no_ads")), prefs.getStringSet("pending", null));
        restarted.removePending("no_ads");
        // Removing the last pending SKU deletes the key instead of storing an empty set.
        assertFalse(prefs.contains("pending"));
    }

    @Test
    public void paidPurchaseIsRecordedConsumedAndVerified() throws Exception {
        BillingClient.paid = true;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Billing billing = new Billing(host);
        idle();
        billing.purchase("gem_100");
        idle();
        // The first buy succeeds; buying the same SKU again before consuming it is answered with
        // code 7, already owned.
        billing.purchase("gem_100");
        idle();
        billing.consumeAsync(host.purchase.getPurchaseToken());
        idle();
        // An unknown token is refused with code 8, not owned, and the history still lists the
        // bought SKU.
        billing.consumeAsync("unknown-token");
        idle();
        billing.restorePurchase();
        idle();
        assertEquals("[setup 0, updated 0 [gem_100], "
                + "updated 7 null, consume 0 bought, consume 8 unknown-token, history 0 [gem_100]]", host.calls.toString());
        String orderId = host.purchase.getOrderId();
        // The order row: delivered, consumed, acknowledged, then verified by the server.
        waitFor(() -> row(orderId).contains("验证状态：1"));
        assertTrue(row(orderId), row(orderId).contains("sku:gem_100 当前单位：990000 订单:" + orderId
                + " 类型:inapp 消耗状态：1 确认状态：1 验证状态：1 发货状态：1"));
    }

    @Test
    public void orderTheStoreNeverSoldIsRejectedAtTheNextStart() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Purchase forged = new Purchase("{\"orderId\":\"GPA.forged\",\"productId\":\"gem_500\","
                + "\"purchaseToken\":\"t-forged\",\"purchaseState\":1}", "");
        PurchaseDbAdapter db = PurchaseDbAdapter.getInstance(host);
        db.insertPaidOrder("GPA.forged", System.currentTimeMillis(), forged);
        // An order the client never sold is written straight into the database with its
        // verification parameters; the next Billing start must get it rejected, shown as status 2.
        db.updateVerParams("GPA.forged", "inapp", GooglePurchase.of(forged, null));
        new Billing(host);
        waitFor(() -> row("GPA.forged").contains("验证状态：2"));
    }

    @Test
    public void bothOrderAdaptersShareOneConnectionAndAFailedOpenIsTakenBack() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PurchaseDbAdapter purchases = PurchaseDbAdapter.getInstance(host);
        OrderDatabaseAdapter orders = OrderDatabaseAdapter.getInstance(host);
        SQLiteDatabase held = purchases.openDatabase();
        orders.hasOrder("none");
        // A connection opened through one adapter must still be open after the other adapter
        // queries, which shows the two share it.
        assertTrue(held.isOpen());
        purchases.closeDatabase();

        OrderDbHelper helper = PurchaseDbAdapter.helper;
        // A null helper makes the open fail and insertPaidOrder return false; with the helper
        // restored, the next insert must succeed and be visible through the other adapter.
        PurchaseDbAdapter.helper = null;
        assertFalse(purchases.insertPaidOrder("GPA.lost", 1, new Purchase("{}", "")));
        PurchaseDbAdapter.helper = helper;
        assertTrue(purchases.insertPaidOrder("GPA.kept", 1, new Purchase("{\"purchaseToken\":\"t\"}", "")));
        assertTrue(orders.hasOrder("GPA.kept"));
    }

    private static String row(String orderId) {
        // Scans every listed row for the order id followed by a space, so an id never matches a
        // longer id that begins with it; returns the empty string when none matches.
        for (String row : PurchaseDbAdapter.getInstance(null).listAllOrders()) {
            if (row.contains("订单:" + orderId + " ")) {
                return row;
            }
        }
        return "";
    }
}
