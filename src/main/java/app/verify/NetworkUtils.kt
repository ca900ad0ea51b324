/*
 * Checks reachability with a GET to a public site, and on a 200 reply resets the shared
 * server-time offset from that reply's Date header; it also fetches text from any URL. Both
 * requests use a five-second connect timeout, disconnect in a finally block, and print and swallow
 * exceptions.
 */
package app.verify

import android.os.SystemClock
import java.net.HttpURLConnection
import java.net.URL

object NetworkUtils {
    @JvmStatic
    fun isNetworkReachable(): Boolean {
        // This counts the attempts left; starting at 1, one failed attempt returns false without
        // sleeping, and the doubling delay applies only to larger start values.
        var count = 1
        var time = 10000L
        while (true) {
            var connection: HttpURLConnection? = null
            try {
                val url = URL("https://www.baidu.com")
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.doInput = true
                connection.doOutput = false
                connection.requestMethod = "GET"
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // The server's date sets the server-time offset; without the header the current estimate stays.
                    ServerClock.timeOffset = connection.getHeaderFieldDate("date",
                        if (DebugFlags.localTimeEnabled) {
                            // With local time enabled, a missing header sets the offset to
                            // wall-clock time minus elapsed realtime.
                            System.currentTimeMillis()
                        } else {
                            SystemClock.elapsedRealtime() + ServerClock.timeOffset
                        }) - SystemClock.elapsedRealtime()
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
            count--
            if (count >= 1) {
                SystemClock.sleep(time)
                time = time shl 1
            } else {
                return false
            }
        }
    }

    fun downloadText(url: String): String? {
        var connection: HttpURLConnection? = null
        var text: String? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.doInput = true
            connection.doOutput = false
            connection.requestMethod = "GET"
            // Any failed request, including one whose input stream throws, leaves text null.
            text = connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        return text
    }

}
