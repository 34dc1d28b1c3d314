/*
 * Small helpers that set a view's visibility, plus a top-level conversion from dp to pixels.
 */
package com.ralsalio.sprout.util

import android.view.View
import com.ralsalio.sprout.MyApplication

object ViewUtil {
    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    /**
     * False gives GONE, which also frees the view's layout space, unlike INVISIBLE.
     */
    fun View.visibleOrGoneIf(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/**
 * dp to px with the screen's density, rounded.
 */
fun getDp(dp: Int): Int = (dp * MyApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
