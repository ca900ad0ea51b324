/*
 * Immutable holder for one image URL, which a Moshi-generated adapter reads and writes under the
 * JSON key imageUrl.
 */
package com.criteo.publisher.advancednative

import androidx.annotation.Keep
import com.criteo.publisher.annotation.Internal
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URL

@Keep
@JsonClass(generateAdapter = true)
data class CriteoMedia(
    @field:Internal(value = "AdMob Adapter") @Json(name = "imageUrl") val imageUrl: URL
) {

    companion object {

        /**
         * Callable from Java as a static method; same result as the constructor.
         */
        @JvmStatic
        fun create(imageUrl: URL): CriteoMedia {
            return CriteoMedia(imageUrl)
        }
    }
}
