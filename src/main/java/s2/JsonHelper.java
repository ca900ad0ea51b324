/*
 * Serializes an object with Gson into a wrapper holding its runtime class name under "class" and
 * its tree under "data". It rebuilds the object by loading that class with Class.forName and
 * parsing "data" into it. One shared instance holds the Gson.
 */
package s2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Turns an object into JSON text that names its class, and back. */
public final class JsonHelper {
    private static final JsonHelper instance = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        JsonObject json = new JsonObject();
        json.addProperty("class", object.getClass().getName());
        json.add("data", gson.toJsonTree(object));
        return json.toString();
    }

    public Object fromJson(String text) throws ClassNotFoundException {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        // Throws ClassNotFoundException when the recorded class cannot be loaded; the parse also
        // fails if the text lacks "class" or "data".
        return gson.fromJson(json.get("data"), Class.forName(json.get("class").getAsString()));
    }
}
