// Stand-in for the IronSource SDK's obfuscated connection interface: opens a stream for an address.
package com.ironsource.sdk.utils.a

import java.io.InputStream

interface a_2 {
    fun a(url: String): InputStream
}
