/*
 * Opens an InputStream for a URL string with java.net.URL, and the caller closes it.
 */
package com.ironsource.sdk.utils.a

import java.io.IOException
import java.io.InputStream
import java.net.URL

internal object b_2 : a_2 {

    @Throws(IOException::class)
    override fun a(url: String): InputStream = URL(url).openStream()
}
