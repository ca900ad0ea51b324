package firebase;

import android.content.Context;
import android.content.res.Resources;

/**
 * The settings of one Firebase app, read from the string resources that the google-services build
 * step writes (google_app_id, google_api_key, project_id).
 */
public final class FirebaseOptions {
    public final String applicationId;
    public final String apiKey;
    public final String projectId;

    public FirebaseOptions(String applicationId, String apiKey, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.projectId = projectId;
    }

    /**
     * Returns null when the resources have no google_app_id.
     */
    public static FirebaseOptions fromResource(Context context) {
        String applicationId = read(context, "google_app_id");
        if (applicationId == null || applicationId.isEmpty()) {
            return null;
        }
        return new FirebaseOptions(applicationId, read(context, "google_api_key"), read(context, "project_id"));
    }

    private static String read(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }
}
