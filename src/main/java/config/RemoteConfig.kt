package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import value.SourcedValue
import value.Value

/**
 * Reads values from the config backend with the given code. Only backend 1 (Firebase Remote Config) has a
 * client in this app; a key it has no value for, and every key of the other backends, gives the default
 * with source 1 (static).
 */
class RemoteConfig(val backend: Int) {
  fun getValue(key: String, defaultValue: String): Value {
    if (backend == 1) {
      val remote = FirebaseRemoteConfig.getInstance().getString(key)
      if (remote.isNotEmpty()) {
        return SourcedValue(3, remote)
      }
    }
    return SourcedValue(1, defaultValue)
  }
}
