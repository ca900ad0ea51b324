/*
 * Reports the outcome of SDK initialization to a regional HTTP endpoint. Each call logs the
 * result, maps the region to a host segment, and builds a URL carrying the package name, a success
 * flag and an optional error code. The URL is then passed to the HTTP client. Exceptions raised
 * along the way are logged instead of propagated to the caller.
 */
package com.moloco.sdk.internal.services.init

import android.net.Uri
import com.moloco.sdk.Init.SDKInitResponse.Region
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.Result
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.HttpRequestClient

internal class InitTrackingApi(
    private val packageName: String,
    private val httpClient: HttpRequestClient,
) : InitTracking {
    private val logTag = "InitTrackingApi"
    private val urlTemplate = "https://noti-{{region}}.adsmoloco.com/molocosdk/init"

    /**
     * The failure side of the result carries an Int error code, which may be null.
     */
    override operator fun invoke(result: Result<Unit, Int>, region: Region) {
        try {
            logResult(result = result)

            // Regions without a tracking endpoint are not reported
            val regionPath = when (region) {
                Region.US -> "us"
                Region.EU -> "eu"
                // ASIA and INDIA share the same endpoint.
                Region.ASIA, Region.INDIA -> "asia"
                else -> return
            }

            // For example, EU turns the placeholder into "eu", giving the host noti-eu.
            val urlString = urlTemplate.replace("{{region}}", regionPath)
            val uri = Uri.parse(urlString)
                .buildUpon()
                .appendQueryParameter("package_name", packageName)
                .appendQueryParameter("status", if (result is Result.Success) "true" else "false")
                .apply {
                    // A failure with a null error still sends status=false but omits err_code.
                    if (result is Result.Failure && result.error != null) {
                        appendQueryParameter("err_code", result.error.toString())
                    }
                }
                .build()

            httpClient.send(uri.toString())
        } catch (e: Exception) {
            MolocoLogger.error(logTag, "invoke()", e)
        }
    }

    private fun logResult(result: Result<Unit, Int>) {
        when (result) {
            is Result.Success -> MolocoLogger.debug(
                logTag,
                "Reporting InitTracking success"
            )

            is Result.Failure -> MolocoLogger.debug(
                logTag,
                "Reporting InitTracking failure: ${result.error}"
            )
        }
    }
}
