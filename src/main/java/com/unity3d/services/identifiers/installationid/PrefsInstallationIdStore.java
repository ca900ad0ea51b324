/*
 * Stores one installation id as a string under a single key in a named SharedPreferences file,
 * opened in private mode.
 */
package com.unity3d.services.identifiers.installationid;

import android.content.Context;
import android.content.SharedPreferences;

import checks.ParameterChecks;

public final class PrefsInstallationIdStore implements InstallationIdStore {
    public final Context context;
    public final String settingsFile;
    public final String key;

    @Override
    public final String getId() {
        // Mode 0 is Context.MODE_PRIVATE. An absent key yields the empty-string default.
        String id = this.context.getSharedPreferences(this.settingsFile, 0).getString(this.key, "");
        // This guarantees callers never receive null, so no stored id reads as "".
        return id != null ? id : "";
    }

    @Override
    public final void setId(String id) {
        ParameterChecks.checkParameterNotNull(id, "id");
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.settingsFile, 0).edit();
        editor.putString(this.key, id);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously,
        // reporting no failure.
        editor.apply();
    }

    public PrefsInstallationIdStore(Context context, String settingsFile, String key) {
        ParameterChecks.checkParameterNotNull(context, "context");
        ParameterChecks.checkParameterNotNull(settingsFile, "settingsFile");
        ParameterChecks.checkParameterNotNull(key, "key");
        this.context = context;
        this.settingsFile = settingsFile;
        this.key = key;
    }
}
