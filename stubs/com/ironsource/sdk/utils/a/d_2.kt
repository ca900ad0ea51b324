// Stand-in for the IronSource SDK's obfuscated drawable-loader interface: loads a drawable from an address or path.
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

interface d_2 {
    fun a(url: String): Result<Drawable>
}
