/*
 * Keeps ancestor scroll containers from taking gestures while a finger is on the map inside this
 * shadowed container. During a touch it asks ancestors not to intercept and lifts that request on
 * finger-up, while children still receive events first.
 */
package com.ralsalio.sprout.task.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.lihang.ShadowLayout

/**
 * 地图滑动冲突容器，处理冲突事件
 */
class MapContainerLayout : ShadowLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Always returns false, so children keep getting every event and only the ancestors' intercept
     * flag changes. ACTION_CANCEL is not ACTION_UP, so it still sets the flag to true.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        //获取到手势的监听。当手指为松开状态就不拦截
        ev.apply {
            if (action == MotionEvent.ACTION_UP) {
                //手指松开时允许父布局拦截
                requestDisallowInterceptTouchEvent(false)
            } else {
                //手指触摸地图时不允许父布局拦截
                requestDisallowInterceptTouchEvent(true)
            }
        }

        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Claims any event that no child handled, so the gesture is not handed back up the view
        // tree.
        return true
    }
}
