package callbacks

import android.view.View

/**
 * Receives the clicks of a policy button dialog.
 */
interface PolicyClickListener {
    fun onClick(v: View?)
}
