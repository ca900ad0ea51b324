/*
 * Tracks whether the host dialog's name field holds non-blank text and refreshes its submit state
 * after every edit.
 */
package app.policy2

import android.text.Editable
import android.text.TextWatcher

internal class CheckTextWatcher(private val host: RealNameDialog): TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text is trimmed first, so null or whitespace-only input counts as empty.
        val length = s?.trim()?.length ?: 0
        host.nameFilled = length > 0
        host.updateSubmitState()
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
