/*
 * Singleton preference store layered over three in-memory pools. Reads check basicInfo first, then
 * dailyStatusPool, then statusPool, while writes go only to statusPool. On first use it fills
 * basicInfo with locale language, country, platform and today's date. It then registers itself as
 * a property listener, so setting "InstallDate" refreshes the inclusive day count since install.
 */
package app.status

import app.storage.IntegerGetter
import app.storage.MemoryPreferences
import app.storage.NamedMemoryPreferences
import app.storage.PreferenceStore
import callbacks.PropertyListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object StatusTracker : PreferenceStore(), PropertyListener {
    internal val basicInfo = MemoryPreferences()
    internal val statusPool = NamedMemoryPreferences("ew_status_pool")
    internal val dailyStatusPool = NamedMemoryPreferences("ew_daily_status_pool")
    val storage: PreferenceStore get() = this

    override fun onPropertySet(key: String, newValue: Any) {
        if (key == "InstallDate") {
            @Suppress("NAME_SHADOWING") val newValue = newValue.toString()
            // An unparseable install date gives null, so the stored day count stays as it was.
            val date = try {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(newValue)
            } catch (e: Exception) {
                null
            }
            if (date != null) {
                val now = System.currentTimeMillis()
                // Day numbers come from adding the zone offset at each instant, which includes daylight saving,
                // then dividing by 86,400,000 ms. With +8h, the offset adds 28,800,000 ms first.
                val nowDays =
                    ((now + TimeZone.getDefault().getOffset(now)) / (24 * 60 * 60 * 1000)).toInt()
                val installDays =
                    ((date.time + TimeZone.getDefault().getOffset(date.time)) / (24 * 60 * 60 * 1000)).toInt()
                // The count is inclusive: an install today gives 1, and one yesterday gives 2.
                val days = nowDays - installDays + 1
                // updateValue compares days with the stored value, so only a changed count is written.
                basicInfo.updateValue("days", days, IntegerGetter(basicInfo))
            }
        }
    }

    init {
        basicInfo.putString("language", Locale.getDefault().language)
        basicInfo.putString("region", Locale.getDefault().country)
        basicInfo.putString("platform", "android")
        val now = Date()
        basicInfo.putString(
            "date",
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
        )
        // Registration runs in the object's initializer, on its first access.
        ListenerRegistry.valueListeners.callbacks += this
    }

    override fun getValue(key: String): Any? {
        return basicInfo.getValue(key)
            ?: dailyStatusPool.getValue(key) ?: statusPool.getValue(key)
    }

    /**
     * Writes skip basicInfo and dailyStatusPool, so a key already present in either keeps reading
     * from that earlier layer.
     */
    override fun <T> put(key: String, value: T) {
        statusPool.put(key, value)
    }
    
}
