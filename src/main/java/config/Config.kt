package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The policy dialogs' online settings, read from remote config; a missing or non-numeric value reads as 0.
 */
object Config {
    fun getInt(key: String): Int = FirebaseRemoteConfig.getInstance().getString(key).trim().toIntOrNull() ?: 0
}
