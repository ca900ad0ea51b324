// Stand-in for the ads config CDN and the card media host: a small HTTP server on 127.0.0.1 (a free
// port) that serves the files put into it and prints each request through android.util.Log.
// start() points IxtafenAdConfig.configBaseUrl at it.
package com.ixtafen.ad.cdn;

import android.util.Log;

import com.ixtafen.ad.core.IxtafenAdConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigCdn {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final String baseUrl;

    private ConfigCdn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = files.get(path);
            Log.i("ConfigCdn", exchange.getRequestMethod() + " " + path + " -> " + (body == null ? 404 : 200));
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server and makes the config loader read ads.json from it. */
    public static ConfigCdn start() throws IOException {
        ConfigCdn cdn = new ConfigCdn();
        IxtafenAdConfig.configBaseUrl = cdn.baseUrl;
        return cdn;
    }

    public ConfigCdn put(String path, byte[] body) {
        files.put(path, body);
        return this;
    }

    /** Text in which "{base}" is replaced by this server's address. */
    public ConfigCdn put(String path, String text) {
        return put(path, text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8));
    }

    /** The routing rules for an app: ad_card_url points at the card config at cardPath. */
    public ConfigCdn putRules(String appId, String cardPath) {
        return put("/apps/" + appId + "/ads.json", "{\"filters\":{\"all\":{\"days\":{\"$gte\":0}}},"
                + "\"parameters\":{\"ad_card_url\":{\"remark\":\"card\",\"valueType\":\"s\",\"defaultValue\":\"\","
                + "\"conditionalValues\":[{\"filters\":[\"all\"],\"value\":\"{base}" + cardPath + "\"}]}}}");
    }

    /** A server with rules for appId and a card config of two games, for a run of the program. */
    public static ConfigCdn startDemo(String appId) throws IOException {
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        String entry = "{\"weight\":%d,\"ad_id\":\"%s\",\"pkg\":\"com.callevex.%s\",\"adgroup_id\":\"demo\","
                + "\"file_id\":\"%s_img\",\"ad_type\":\"card\",\"locales\":{\"global\":{\"caption\":\"%s\","
                + "\"alternativeText\":\"A game to try\",\"mime\":\"image/png\",\"url\":\"{base}/media/%s.png\","
                + "\"hash\":\"%s\"}}}";
        return start().putRules(appId, "/card/demo_card.json").put("/media/puzzle.png", png).put("/media/racer.png", png)
                .put("/card/demo_card.json", "{\"title\":{\"global\":\"More Games\"},\"button\":{\"global\":\"Play\"},"
                        + "\"cdTime\":60,\"offset\":3,\"isOpen\":true,\"maxShow\":2,\"loopCount\":3,\"closeStartDelay\":3000,"
                        + "\"configs\":[" + String.format(entry, 5, "puzzle", "puzzle", "puzzle", "Puzzle", "puzzle", "puzzle")
                        + "," + String.format(entry, 3, "racer", "racer", "racer", "Racer", "racer", "racer") + "]}");
    }

    public void stop() {
        server.stop(0);
    }
}
