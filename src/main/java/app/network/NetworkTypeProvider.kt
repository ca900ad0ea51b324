/*
 * Turns the device's current connection into an integer code: 0 when nothing can be found, 1 for
 * ethernet, 2 for Wi-Fi, and for cellular a code from 3 to 7. getNetworkType first tries the
 * deprecated NetworkInfo path. If that throws a LinkageError, it falls back on
 * NetworkCapabilities, plus TelephonyManager, which needs READ_PHONE_STATE to report a subtype.
 * Both paths share mapSubtypeToGeneration to turn a radio subtype into a code.
 */
package app.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import logging.Logger
import logging.LoggerFactory

class NetworkTypeProvider(@JvmField val context: Context) {

    @JvmField
    val logger: Logger = LoggerFactory.getLogger(NetworkTypeProvider::class.java)

    @SuppressLint("NewApi")
    fun getNetworkType(): Int {
        // Without a ConnectivityManager there is nothing to inspect, so the code is 0.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return 0

        return try {
            @Suppress("DEPRECATION")
            val activeNetwork = connectivityManager.activeNetworkInfo
            when (activeNetwork?.type) {
                ConnectivityManager.TYPE_ETHERNET -> 1
                ConnectivityManager.TYPE_WIFI -> 2
                // This branch is reached only when activeNetwork is non-null, so the !! cannot
                // throw here.
                ConnectivityManager.TYPE_MOBILE -> mapSubtypeToGeneration(activeNetwork!!.subtype)
                else -> 0
            }
        } catch (e: LinkageError) {
            // A LinkageError means the deprecated call is missing at runtime, and the block below
            // reaches the same codes through NetworkCapabilities.
            logger.log("Deprecated way to get connection type is not available, fallback on new API", e)
            // No capabilities for the active network returns 0 from getNetworkType itself, not
            // just from this block.
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?: return 0

            // The order decides ties when several transports are reported: ethernet wins over
            // Wi-Fi, and Wi-Fi wins over cellular.
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 1
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    // A missing TelephonyManager or a denied permission both give 3, the same code
                    // that mapSubtypeToGeneration uses for an unlisted subtype.
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                            ?: return 3

                    val hasPermission = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED

                    if (hasPermission) {
                        // dataNetworkType exists only from API 24, so older devices read
                        // networkType.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mapSubtypeToGeneration(telephonyManager.dataNetworkType)
                        } else {
                            mapSubtypeToGeneration(telephonyManager.networkType)
                        }
                    } else {
                        3
                    }
                }
                else -> 0
            }
        }
    }

    /**
     * Unlisted subtypes fall to 3. For example, LTE gives 6 and NR gives 7.
     */
    fun mapSubtypeToGeneration(subtype: Int): Int {
        return when (subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM -> 4
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 5
            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_IWLAN,
            // 19 has no public constant in TelephonyManager
            19 -> 6
            TelephonyManager.NETWORK_TYPE_NR -> 7
            else -> 3
        }
    }
}
