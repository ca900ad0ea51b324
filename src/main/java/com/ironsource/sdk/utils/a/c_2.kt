/*
 * Loads a Drawable from an HTTPS URL or a local file path and returns the outcome as a Result
 * instead of throwing. HTTPS goes through b, which reads the stream from field a (b_2 by default)
 * and closes it. Any other string is treated as a file path, and every exception becomes a
 * failure.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File
import java.io.IOException

class c_2 private constructor(connectionFactory: a_2) : d_2 {

    private val a: a_2 = connectionFactory

    constructor() : this(b_2)

    @Throws(IOException::class)
    private fun b(src: String): Result<Drawable> {
        val drawable = a.a(src).use { inputStream ->
            Drawable.createFromStream(inputStream, File(src).name)
        }
        return if (drawable != null) {
            Result.success(drawable)
        } else {
            Result.failure(Exception("failed to create a drawable"))
        }
    }

    override fun a(url: String): Result<Drawable> = try {
            when {
                // Only https counts as remote: an http URL falls through and is looked up as a
                // file path.
                URLUtil.isHttpsUrl(url) -> b(url)
                else -> {
                    val file = File(url)
                    if (!file.exists()) {
                        Result.failure(Exception("file does not exists"))
                    } else {
                        val drawable = Drawable.createFromPath(file.path)
                        if (drawable != null) {
                            Result.success(drawable)
                        } else {
                            Result.failure(Exception("failed to create a drawable"))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
}
