// Stand-in for the shadow/rounded container (com.lihang.ShadowLayout), which no registry serves: a
// FrameLayout that keeps the background colour or gradient set on it as its background.
package com.lihang

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setLayoutBackground(color: Int) {
        background = GradientDrawable().apply { setColor(color) }
    }

    fun setGradientColor(startColor: Int, endColor: Int) {
        background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    }
}
