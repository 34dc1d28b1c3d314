/*
 * Base for activities whose content view comes from a ViewBinding of type VB, with edge-to-edge
 * display applied by default.
 */
package com.ralsalio.sprout.base.ui

import android.os.Bundle

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.dylanc.viewbinding.base.ActivityBinding
import com.dylanc.viewbinding.base.ActivityBindingDelegate

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(),
    ActivityBinding<VB> by ActivityBindingDelegate() {
    /**
     * 1. 在 super.onCreate 之前执行沉浸式适配。
     * 2. 通过 ViewBinding 设置内容视图。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupImmersion()
        super.onCreate(savedInstanceState)
        // Subclasses such as ToolBarActivity read binding only after calling super.onCreate, which
        // runs this step.
        setContentViewWithBinding()
    }

    /**
     * 开启边到边显示，子类可重写此方法自定义沉浸式效果。
     */
    open fun setupImmersion() {
        enableEdgeToEdge()
    }
}
