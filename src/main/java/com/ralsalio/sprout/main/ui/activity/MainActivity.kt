/*
 * Hosts three tab fragments under a bottom navigation bar and switches between them by hiding and
 * showing, never replacing, so each added fragment keeps its instance. Fragments are added lazily
 * and tagged with their index, which lets a recreated activity find the ones the fragment manager
 * restored. The selected tab is saved and reselected on recreation. Each onStart refreshes the
 * user info through the view model.
 */
package com.ralsalio.sprout.main.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.hjq.permissions.XXPermissions
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseActivity
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.ActivityMainBinding
import com.ralsalio.sprout.main.ui.fragment.HomeFragment
import com.ralsalio.sprout.main.ui.fragment.MeFragment
import com.ralsalio.sprout.main.ui.fragment.TaskFragment
import com.ralsalio.sprout.main.ui.popup.DailyGiftPopup
import com.ralsalio.sprout.main.ui.viewmodel.MainViewModel

class MainActivity : BaseActivity<ActivityMainBinding>() {
    private lateinit var viewModel: MainViewModel
    /**
     * Each fragment is lazy, so it is created only when its tab is first selected. isInitialized
     * tells which ones are already added. A fragment the fragment manager restored, found by its
     * tab's tag, is taken instead of a new one.
     */
    private val fragments: List<Lazy<BaseFragment<out ViewBinding>>> = listOf(
        lazy { restored(0) ?: HomeFragment() },
        lazy { restored(1) ?: TaskFragment() },
        lazy { restored(2) ?: MeFragment() })

    /**
     * The fragment is cast because it is found only by its tag, which initNav sets to the tab
     * index.
     */
    @Suppress("UNCHECKED_CAST")
    private fun restored(idx: Int) = supportFragmentManager.findFragmentByTag("$idx") as BaseFragment<out ViewBinding>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored tabs count as added, so they are hidden and not added again.
        fragments.forEachIndexed { idx, it -> if (restored(idx) != null) it.value }
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        initNav()
        checkPermission()
        DailyGiftPopup(this).showPopupWindow()
    }

    private fun initNav() {
        binding.nav.setOnItemSelectedListener { item ->
            val idx = when (item.itemId) {
                R.id.nav_home -> 0
                R.id.nav_task -> 1
                R.id.nav_me -> 2
                else -> 0
            }
            supportFragmentManager.beginTransaction().apply {
                // Every added fragment is hidden first, including the target, and the show below
                // then leaves the target as the only visible one.
                fragments.forEach { if (it.isInitialized()) hide(it.value) }
                fragments[idx].apply {
                    // The tag "$idx" is the one restored() looks up after recreation.
                    if (!isInitialized()) add(R.id.container, value, "$idx")
                    show(value)
                }
            }.commit()
            true
        }
        // Setting this runs the listener, which adds the home fragment. On recreation
        // onRestoreInstanceState then switches to the saved tab.
        binding.nav.selectedItemId = R.id.nav_home
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The selected item id is stored here so that onRestoreInstanceState can reselect it.
        outState.putInt("selectedId", binding.nav.selectedItemId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This reselects the saved tab through the same listener.
        binding.nav.selectedItemId = savedInstanceState.getInt("selectedId")
    }

    override fun onStart() {
        super.onStart()
        // This runs each time the activity comes back to the foreground, not just once.
        viewModel.updateUserInfo()
    }

    override fun setupImmersion() {
        super.setupImmersion()
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
    }

    private fun checkPermission() {
        XXPermissions.with(this)
            .permission("android.permission.POST_NOTIFICATIONS")
            .request { _, allGranted ->
                if (!allGranted) {
                    // This only warns, and the activity carries on without the permission.
                    Toast.makeText(this, "请授予通知权限，否则将无法及时收到消息推送", Toast.LENGTH_SHORT)
                        .show()
                }
            }
    }
}
