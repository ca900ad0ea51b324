package app.policy

/**
 * [FlagHolder] for local usage
 *
 * setter
 *  *    flagMask.mask = 78L
 *
 * getter
 *  *    val mask: Long = flagMask.mask
 *
 * example usage
 *  *    flagMask.test(78L) {//do onfire}
 *
 */
class FlagMask : FlagHolder<Long> {

    var mask: Long = 0

    fun test(input: Number, onFire: (() -> Unit)? = null): Boolean {
        val flags = input.toLong()
        // Every input bit must be set in mask: mask 14 passes 6 and fails 3, and 0 always passes.
        val isEnable = (mask.and(flags)) == flags
        if (isEnable) onFire?.invoke()
        return isEnable
    }

    fun copyFrom(data: FlagHolder<Long>) {
        // Only a FlagStore works here; any other holder makes the cast throw.
        mask = (data as FlagStore).getFlags().toLong()
    }
}
