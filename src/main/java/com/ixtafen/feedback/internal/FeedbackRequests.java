/*
 * Submits a user feedback form to a remote feedback service and loads the list of feedback reasons
 * it offers. submitFeedback first obtains a bearer token, then posts a multipart form that carries
 * the form fields, a JSON details blob and any screenshots. fetchFeedbackTypes downloads a per-app
 * JSON array and hands it to parseFeedbackTypes, which builds a three-level tree of reasons,
 * scenes and subtypes. fillLocaleMap fills each node's localized text. All network calls are
 * synchronous OkHttp executes, so callers must run them off the main thread.
 */
package com.ixtafen.feedback.internal;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.zenratra.sdk.dataacqu.YFDataAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import feedback.ui.FeedbackHttpClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackRequests {
    /**
     * Returns true only when the token call yields a parseable access token, the feedback post
     * answers 200 with a body, and that body's "success" is true; other server outcomes return
     * false. Network failures surface as IOException. When no reason is selected,
     * form.selectedReasonId is null and building the multipart body throws NullPointerException.
     */
    public static boolean submitFeedback(@NonNull FeedbackHttpClient client, @NonNull FeedbackInfo form, boolean skipDetailsCheck, @NonNull String identifier) throws IOException {

        // Probe the data SDK before reporting the identifier to it
        boolean dataAgentAvailable = true;
        // The never-taken throw lets the catch name the checked ClassNotFoundException, which Java
        // rejects when the try body cannot throw it.
        try {
            if (false) {
                throw new ClassNotFoundException();
            }
            // Reading a static field forces the SDK class to load; if the class is not on the
            // classpath this raises NoClassDefFoundError and reporting is skipped.
            int probe = YFDataAgent.a;
        } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
            dataAgentAvailable = false;
        }
        if (dataAgentAvailable) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("identifier", identifier);
            YFDataAgent.trackUserSet(properties);
        }

        // The token request body is assembled by string concatenation, so form.appId is inserted
        // verbatim between quotes.
        String tokenData = "{" +
                "\"grant_type\": \"client_credentials\"," +
                "\"app_secret\": \"" + form.appId + "\"," +
                "\"scope\": \"feedback\"" +
                "}";
        Request.Builder tokenRequest = new Request.Builder()
                .url("https://api.appfeedback.example/jwt/token")
                .post(RequestBody.create(MediaType.parse("application/json"), tokenData));
        Response response = client.okHttpClient.newCall(tokenRequest.build()).execute();
        ResponseBody responseBody = response.body();
        // The body is read fully here; a null body means no token and the submission stops before
        // any feedback is sent.
        String token = responseBody == null ? null : responseBody.string();
        if (token == null) {
            return false;
        }
        String access_token;
        try {
            // Expects a response shaped like {"data": {"access_token": "..."}}; a missing level or
            // key throws JSONException and the method returns false.
            access_token = new JSONObject(token)
                    .getJSONObject("data")
                    .getString("access_token");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // Extras are written after the fixed keys, so an extra named "language" or "type"
        // overwrites that fixed value in the details JSON.
        String jsonData = null;
        try {
            JSONObject object = new JSONObject();
            object.put("language", form.language);
            object.put("package_id", form.packageName);
            object.put("identifier", identifier);
            object.put("system_version", "Android " + Build.VERSION.RELEASE);
            if (form.selectedReasonId != null) object.put("type", form.selectedReasonId);
            if (form.extras != null && !form.extras.isEmpty()) {
                for (Map.Entry<String, Object> entry : form.extras.entrySet()) {
                    object.put(entry.getKey(), entry.getValue());
                }
            }
            jsonData = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fallback is reached only if building the JSONObject failed. It keeps the four fixed
        // keys but drops "type" and all extras.
        if (jsonData == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("\"language\": \"").append(form.language).append("\", ");
            builder.append("\"package_id\": \"").append(form.packageName).append("\", ");
            builder.append("\"identifier\": \"").append(identifier).append("\", ");
            builder.append("\"system_version\": \"").append("Android ").append(Build.VERSION.RELEASE).append("\"");
            builder.append("}");
            jsonData = builder.toString();
        }

        // FeedbackInfo leaves appVersion null; the app version arrives as the channel.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("app_id", form.appId)
                .addFormDataPart("app_version", form.channel)
                .addFormDataPart("feedback_type_id", Objects.requireNonNull(form.selectedReasonId))
                .addFormDataPart("device", form.deviceModel)
                .addFormDataPart("country", form.country)
                .addFormDataPart("details", jsonData);
        // Description, contact and screenshots are attached only when the form demands details or
        // the caller passes skipDetailsCheck. Otherwise just the fixed fields are sent.
        if (form.requiresDetail || skipDetailsCheck) {
            if (form.description != null) bodyBuilder.addFormDataPart("feedback_desc", form.description);
            if (form.contactEmail != null) bodyBuilder.addFormDataPart("contact", form.contactEmail);
            // Each screenshot becomes its own "files" part that carries the screenshot's name as
            // the filename, so several images share one field name.
            for (FeedbackInfo.ScreenshotFile picture : form.screenshots) {
                bodyBuilder.addFormDataPart(
                        "files",
                        picture.name,
                        RequestBody.create(MediaType.parse("image/*"), picture.file)
                );
            }
        }
        MultipartBody body = bodyBuilder.build();

        // The single Authorization header carries the token from the first call. The loop below
        // copies every map entry onto the request.
        Map<String, String> headers = new ArrayMap<String, String>() {{
            put("Authorization", "Bearer " + access_token);
        }};
        Request.Builder feedbackRequest = new Request.Builder()
                .url("https://api.appfeedback.example/feedback")
                .post(body);
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                feedbackRequest.header(entry.getKey(), entry.getValue());
            }
        }
        response = client.okHttpClient.newCall(feedbackRequest.build()).execute();
        responseBody = response.body();
        int code = response.code();
        token = responseBody == null ? null : responseBody.string();
        // The body has already been consumed above, so a non-200 reply returns false without
        // inspecting its content.
        if (code != 200) {
            return false;
        }
        if (token == null) {
            return false;
        }

        // A body that is not a JSON object, or that lacks a boolean "success", leaves result
        // false.
        boolean result = false;
        try {
            JSONObject object = new JSONObject(token);
            result = object.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends to entries rather than clearing it. A missing "id" or "locales" throws JSONException
     * midway, leaving the nodes added so far in the list. A parent is added before its children
     * are read, so it may stay with an incomplete scenes list. Top-level nodes take "input" as
     * given, defaulting to false, and are not forced on for "others".
     */
    public static void parseFeedbackTypes(@NonNull List<FeedbackReason> entries, @NonNull JSONArray object) throws JSONException {
        for (int i = 0; i < object.length(); i++) {
            JSONObject parentObject = object.getJSONObject(i);
            String parentId = parentObject.getString("id");
            boolean parentTextEnable = parentObject.optBoolean("input");
            FeedbackReason parent = new FeedbackReason(parentId, parentTextEnable);
            JSONObject locales = parentObject.getJSONObject("locales");
            fillLocaleMap(parent.descriptions, locales);
            entries.add(parent);
            // "children" is optional at the second and third levels; a node without it simply has
            // no scenes or subtypes.
            if (parentObject.has("children")) {
                JSONArray children = parentObject.getJSONArray("children");
                for (int j = 0; j < children.length(); j++) {
                    JSONObject childObject = children.getJSONObject(j);
                    String childId = childObject.getString("id");
                    boolean childTextEnable = childObject.optBoolean("input");
                    // The "others" entry always allows free text input
                    childTextEnable = "others".equals(childId) || childTextEnable;
                    FeedbackReason.Scene child = new FeedbackReason.Scene(childId, childTextEnable);
                    locales = childObject.getJSONObject("locales");
                    fillLocaleMap(child.descriptions, locales);
                    parent.scenes.add(child);
                    if (childObject.has("children")) {
                        JSONArray leaf = childObject.getJSONArray("children");
                        for (int k = 0; k < leaf.length(); k++) {
                            JSONObject leafObject = leaf.getJSONObject(k);
                            String leafId = leafObject.getString("id");
                            boolean leafTextEnable = leafObject.optBoolean("input");
                            leafTextEnable = "others".equals(leafId) || leafTextEnable;
                            FeedbackReason.Subtype leafType = new FeedbackReason.Subtype(leafId, leafTextEnable);
                            locales = leafObject.getJSONObject("locales");
                            fillLocaleMap(leafType.descriptions, locales);
                            child.subtypes.add(leafType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies every key of object into map, replacing existing entries with the same key. For
     * example, {"en":"Crash","de":"Absturz"} adds en→Crash and de→Absturz.
     */
    public static void fillLocaleMap(Map<String, String> map, JSONObject object) throws JSONException {
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String code = iterator.next();
            map.put(code, object.getString(code));
        }
    }

    /**
     * The CDN URL is built from appId with no encoding. The method never returns null: it returns
     * an empty list on a non-200 code or a missing body, and IOException from the call propagates.
     */
    @NonNull
    public static List<FeedbackReason> fetchFeedbackTypes(@NonNull FeedbackHttpClient client, @NonNull String appId) throws IOException {
        Request.Builder request = new Request.Builder()
                .url("https://cdn.appfeedback.example/apps/" + appId + "/feedback.json")
                .get();
        Response response = client.okHttpClient.newCall(request.build()).execute();
        ResponseBody responseBody = response.body();
        int code = response.code();
        String entriesData = responseBody == null ? null : responseBody.string();
        List<FeedbackReason> entries = new ArrayList<>();
        // A JSONException is caught here, so a malformed document can yield an empty or partly
        // filled list instead of an error.
        if (code == 200 && entriesData != null) {
            try {
                parseFeedbackTypes(entries, new JSONArray(entriesData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entries;
    }
}
