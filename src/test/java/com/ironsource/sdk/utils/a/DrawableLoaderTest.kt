/*
 * Asserts the Result of c_2().a for three inputs under a plain Application. A missing absolute
 * path and an http URL must both fail with the message "file does not exists", and a PNG written
 * to the cache directory must succeed.
 */
package com.ironsource.sdk.utils.a

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawableLoaderTest {
    @Test
    fun pathsAndHttpAreFiles() {
        assertEquals("file does not exists", c_2().a("/nope.png").exceptionOrNull()?.message)
        assertEquals("file does not exists", c_2().a("http://x.example/y.png").exceptionOrNull()?.message)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "a.png")
        // A 2x2 ARGB bitmap compressed as PNG gives a real image file, and use closes the stream
        // before it is read.
        png.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(c_2().a(png.path).isSuccess)
    }
}
