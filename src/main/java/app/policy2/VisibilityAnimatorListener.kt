/*
 * Fades a view in from zero alpha and makes it visible when an animation starts, then hides it as
 * INVISIBLE, keeping its layout space, when the animation ends or is cancelled.
 */
package app.policy2

import android.animation.Animator
import android.view.View

internal class VisibilityAnimatorListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator?) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animator?) {}

}
