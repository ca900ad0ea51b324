package app.verify

val Int.hexColor
    get() = buildString {
        append('#')
        // Alpha is dropped; 0xFF0000FF yields "ff", padded to "#0000ff".
        val hex = (this@hexColor and 0x00FFFFFF).toString(16)
        // Pads the RGB part to six digits
        repeat(6 - hex.length) {
            append(0)
        }
        append(hex)
    }
