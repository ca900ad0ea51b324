/*
 * Lazily opens the app's default SharedPreferences and a separately named file on first use. Only
 * the named file is exposed, through sdkPreferences.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

public class PreferencesProvider(private val context : Context) {
    private val defaultPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    private val internal by lazy { context.getSharedPreferences("com.criteo.publisher.sdkSharedPreferences", 0) }

    val sdkPreferences : SharedPreferences
        get() = internal
}
