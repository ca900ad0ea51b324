package app.build

import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

object RemoteConfigAvailability {

    // True when the remote config SDK classes can be loaded
    @JvmStatic
    val isAvailable: Boolean = try {
        // Each class literal makes the JVM resolve the class. A missing class raises
        // NoClassDefFoundError, which is an Error, so Throwable is caught. The check runs once,
        // when the object initializes.
        RemoteConfigSettings::class.java
        UMRemoteConfig::class.java
        OnConfigStatusChangedListener::class.java
        true
    } catch (_: Throwable) {
        false
    }
}
