/*
 * Reads debug switches once, at object load, from Android system properties by reflection on the
 * hidden SystemProperties class; any lookup that throws is logged and treated as unset.
 */
package app.verify

import java.util.Calendar

object DebugFlags {
    val localTimeEnabled = isPropertyTrue("debug.ewpolicy.localTime")
    val skipAuth = isPropertyTrue("debug.ewpolicy.skipAuth")

    fun isPropertyTrue(name: String): Boolean {
        return try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            val t = get.invoke(null, name).toString()
            "true".equals(t, ignoreCase = true) || "1" == t
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    }

    val minBirthDateMillis = run {
        val age: Int? = try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java)
            // An empty value leaves the limit null, and a non-numeric one throws in toInt and also
            // ends up null.
            get.invoke(null, "debug.ewpolicy.age").toString().let {
                if (it.isNotEmpty()) it.toInt() else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (age != null) {
            // An age of 18 gives the timestamp exactly 18 years before load time.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -age)
            calendar.time.time
        } else null
    }
}
