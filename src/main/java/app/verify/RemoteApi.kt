/*
 * Calls two HTTP endpoints: one posts client credentials for a token, and the other runs a
 * real-name query with that token as a bearer header. Each reads the whole body as text and parses
 * it as JSON afterwards, so network and parse failures both end in null.
 */
package app.verify

import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

fun fetchAccessToken(appSecret: String): String? {
    val body = JSONObject().apply {
        put("grant_type", "client_credentials")
        put("app_secret", appSecret)
        put("scope", "alarm")
    }.toString().encodeToByteArray()
    var result: String? = null
    var connection: HttpURLConnection? = null
    try {
        connection = URL("https://dms.example/token").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.doInput = true
        connection.doOutput = true
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json")
        // The length is the encoded byte count rather than the character count, and the two differ
        // for non-ASCII secrets.
        connection.setRequestProperty("Content-Length", body.size.toString())
        connection.outputStream.write(body)
        if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            result = connection.inputStream.bufferedReader().use { it.readText() }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }
    // Stays null unless a 200 reply parses and has a data object; if that object lacks
    // access_token, the result is an empty string.
    var accessToken: String? = null
    result?.let {
        try {
            JSONObject(it).optJSONObject("data")?.let { data ->
                accessToken = data.optString("access_token", "")
            }
        } catch (e: Exception) {
        }
    }
    return accessToken
}

fun queryRealName(url: String, cardNo: String, realName: String, token: String): JSONObject? {
    // Both values are URL-encoded as UTF-8, so spaces and non-ASCII names survive in the query
    // string.
    val fullUrl = "$url?cardNo=${URLEncoder.encode(cardNo, "UTF-8")}&realName=${URLEncoder.encode(realName, "UTF-8")}"
    var connection: HttpURLConnection? = null
    var result: String? = null
    try {
        connection = URL(fullUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.doInput = true
        connection.doOutput = false
        connection.requestMethod = "GET"
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Non-200 replies are read from the error stream, so an error body that is valid JSON is
        // returned too.
        val inputStream = if (connection.responseCode == HttpURLConnection.HTTP_OK) {
            connection.inputStream
        } else {
            connection.errorStream
        }
        result = inputStream.bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        connection?.disconnect()
    }
    return result?.let {
        try {
            JSONObject(it)
        } catch (e: Exception) {
            null
        }
    }
}
