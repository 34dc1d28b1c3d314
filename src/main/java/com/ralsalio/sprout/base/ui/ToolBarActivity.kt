/*
 * Hosts any fragment, chosen by class name, under a shared toolbar that has a back button, a
 * title, right-hand text and a body background. start packs the fragment class name, title, right
 * text and background resource into Intent extras. onCreate reads them back, builds the fragment
 * by reflection through getFragment and places it in the container, or calls doOnFragmentNull when
 * no name was given. Subclasses can override getFragment and doOnFragmentNull to change how the
 * fragment is chosen or what happens without one.
 */
package com.ralsalio.sprout.base.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.ralsalio.sprout.R
import com.ralsalio.sprout.databinding.ActivityToolbarBinding

/**
 * 一个具有ToolBar的Activity
 */
open class ToolBarActivity : BaseActivity<ActivityToolbarBinding>() {
    companion object {
        /**
         * 启动ToolBarActivity的静态方法
         * @param context 上下文
         * @param fragment 要显示的Fragment类
         * @param title 标题文本
         * @param right 右侧按钮文本
         * @param backgroundResId 背景资源 ID
         */
        fun start(
            context: Context,
            fragment: Class<*>,
            title: String? = null,
            right: String? = null,
            @DrawableRes backgroundResId: Int = R.drawable.main_background
        ) {
            val intent = Intent(context, ToolBarActivity::class.java)
            // Only the class name travels in the Intent, and getFragment later instantiates it by
            // reflection, so the class needs a public no-argument constructor.
            intent.putExtra("fragment", fragment.name)
            intent.putExtra("title", title)
            intent.putExtra("right", right)
            intent.putExtra("backgroundResId", backgroundResId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置Toolbar的返回按钮点击事件监听器
        binding.toolbar.ibBack.setOnClickListener {
            // 点击后关闭当前Activity
            finish()
        }
        // 根据Intent获取要显示的Fragment实例
        val fragment = getFragment(intent)
        // 如果获取到的Fragment为null，则执行具体逻辑（由子类重写）
        if (fragment == null) {
            doOnFragmentNull()
        } else {
            // 使用事务将Fragment添加到容器中并提交事务
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        // 设置Toolbar标题文本
        setTitleText(intent.getStringExtra("title"))
        // 设置Toolbar右侧按钮文本
        setRightText(intent.getStringExtra("right"))
        // 设置body的背景
        setBackground(intent.getIntExtra("backgroundResId", R.drawable.main_background))
    }

    /**
     * 设置Toolbar标题文本
     * @param s 标题文本
     */
    fun setTitleText(s: String?) {
        // 设置TextView的文本
        binding.toolbar.tvTitle.text = s
    }

    /**
     * 设置Toolbar右侧按钮文本
     * @param s 右侧按钮文本
     */
    fun setRightText(s: String?) {
        // 设置TextView的文本
        binding.toolbar.tvRight.text = s
    }

    /**
     * 设置背景
     * @param resId 背景资源 ID
     */
    fun setBackground(@DrawableRes resId: Int) {
        // 设置背景Drawable
        binding.root.setBackgroundResource(resId)
    }

    /**
     * 获取显示的Fragment
     * @param intent 传递过来的Intent
     * @return Fragment实例
     */
    open fun getFragment(intent: Intent): Fragment? {
        // 从Intent中获取Fragment的类名
        val fragmentName = intent.getStringExtra("fragment")
        // A missing extra returns null, which onCreate routes to doOnFragmentNull. A name whose
        // class is not a Fragment fails the cast and throws instead.
        if (fragmentName == null) {
            // 类名为空时返回null
            return null
        }
        // 根据类名创建Fragment实例
        return Class.forName(fragmentName).newInstance() as Fragment
    }

    /**
     * 当获取到的Fragment为null时执行的具体逻辑
     * 子类可以重写此方法以执行自定义操作
     */
    open fun doOnFragmentNull() {
        // By default, a missing fragment crashes the activity during onCreate.
        throw RuntimeException("ToolBarActivity: Fragment is null")
    }
}
