// Stand-in for the purchase-verification server (the maker's back end that checks each order with Google Play):
// a small HTTP server on this machine's loopback. POST /verify with an order's JSON; it asks the Play Billing
// stand-in's records whether that order (orderId + purchaseToken) was sold and answers the order back with
// state 1 (valid) or 2 (rejected), resultTime, serverTimeMillis and a requestToken. The app reaches it through
// the string resource purchase_verify_url (port 8765, the default of main) or VerifyPurchaseUtil.setVerifyUrl.
package purchaseverify;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VerifyServer {
    private static final String TAG = "VerifyServer(stand-in)";
    private final HttpServer server;

    /** Port 0 takes any free port. */
    public VerifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verify", this::verify);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Log.i(TAG, "POST " + exchange.getRequestURI() + " " + body);
            JSONObject order = new JSONObject(body);
            boolean sold = BillingClient.sold(order.optString("orderId"), order.optString("purchaseToken"));
            long now = System.currentTimeMillis();
            answer = order.put("state", sold ? 1 : 2).put("billingResponse", sold ? 0 : 8).put("resultTime", now)
                    .put("serverTimeMillis", now).put("requestToken", UUID.randomUUID().toString()).toString();
        } catch (Exception e) {
            code = 400;
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        Log.i(TAG, code + " " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
