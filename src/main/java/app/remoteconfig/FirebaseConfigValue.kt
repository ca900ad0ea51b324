/*
 * Adapts one remote config value to ConfigOverride. Each property reads the wrapped value again on
 * every access, with nothing cached.
 */
package app.remoteconfig

import app.config.ConfigOverride
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

public class FirebaseConfigValue(val value : FirebaseRemoteConfigValue) : ConfigOverride() {
    public override val boolean : Boolean
        get() {
            val result = value.asBoolean()
            return result
        }

    public override val int : Int
        get() {
            val configValue = value
            val longValue = configValue.asLong()
            // Long.toInt keeps only the low 32 bits, so a remote value of 4294967297 becomes 1,
            // and values above Int.MAX_VALUE can turn negative.
            return longValue.toInt()
        }

    public override val string : String
        get() {
            val result = value.asString()
            return result
        }

    // Maps the remote config sources 0, 1 and 2 to 1, 2 and 3; any other source to 2.
    public override val valueSource : Int
        get() {
            val configValue = value
            val source = configValue.getSource()
            val result = when (source) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 2
            }
            return result
        }
}
