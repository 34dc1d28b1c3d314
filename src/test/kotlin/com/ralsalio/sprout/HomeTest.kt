/*
 * Checks the home screen's banner and tiles. home() signs in, starts MainActivity, waits for the
 * two banner items from the server, and clears the recorded activity starts, so later checks see
 * only what the taps start. page() moves the banner's inner ViewPager2 to a position without
 * animation and returns that page's item view from the pager's RecyclerView.
 */
package com.ralsalio.sprout

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.fragment.AdvertiseFragment
import com.ralsalio.sprout.main.ui.fragment.ForestFragment
import com.ralsalio.sprout.main.ui.fragment.HomeFragment
import com.ralsalio.sprout.main.ui.fragment.RankFragment
import com.ralsalio.sprout.main.ui.fragment.TaskCenterFragment
import com.ralsalio.sprout.start.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun home(): HomeFragment {
        signIn()
        val main = Driver.start(Intent(app, MainActivity::class.java)) as MainActivity
        val home = main.supportFragmentManager.fragments.single() as HomeFragment
        // Two banner items mark that the ad list has loaded from the server.
        Driver.waitUntil { home.binding.banner.data.size == 2 }
        // After this, nextStartedActivity returns only activities started by the test's taps.
        shadowOf(app).clearNextStartedActivities()
        return home
    }

    private fun HomeFragment.page(position: Int): android.view.View {
        // This relies on the banner's first child being the ViewPager2 and the pager's first child
        // being its RecyclerView.
        val pager = binding.banner.getChildAt(0) as ViewPager2
        // False turns off the smooth scroll, and the pass that follows lets the page bind before
        // its holder is looked up.
        pager.setCurrentItem(position, false)
        Driver.pass(100)
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun bannerWithLinkReportsClickAndOpensBrowserOneWithoutDoesNothing() {
        // Page 1 has no link, so tapping it starts nothing. Page 0 opens BrowserActivity with its
        // link, and one click is reported for ad 301 and none for 302.
        val home = home()
        home.page(1).tap()
        assertNull(shadowOf(app).nextStartedActivity)
        home.page(0).tap()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("https://example.com/club", browser.getStringExtra("url"))
        // The click report is sent asynchronously, so the test waits for the server's count.
        Driver.waitUntil { server.adClicks[301L] == 1 }
        assertNull(server.adClicks[302L])
        // A banner without an ad id opens its page and reports nothing.
        home.binding.banner.refreshData(listOf(HomeFragment.BannerBean("${server.url}/none", "https://example.com/club", null)))
        // The page still opens when the ad id is null.
        home.page(0).tap()
        assertEquals("https://example.com/club", shadowOf(app).nextStartedActivity.getStringExtra("url"))
        // The pause gives any background failure time to reach the log, where AppTest says
        // uncaught exceptions are written.
        Driver.pass(200)
        assertFalse(logFile().readText().contains("NullPointerException"))
    }

    @Test
    fun tilesOpenTheirPages() {
        val b = home().binding
        fun opened(tile: android.view.View): Intent {
            tile.tap()
            return shadowOf(app).nextStartedActivity
        }
        // Each tile starts ToolBarActivity with the fragment's class name, a title and a
        // background resource. The background defaults to the main one.
        fun assertToolbar(i: Intent, fragment: Class<*>, title: String?, background: Int = R.drawable.main_background) {
            assertEquals(ToolBarActivity::class.java.name, i.component!!.className)
            assertEquals(fragment.name, i.getStringExtra("fragment"))
            assertEquals(title, i.getStringExtra("title"))
            assertEquals(background, i.getIntExtra("backgroundResId", 0))
        }
        assertToolbar(opened(b.ibHall), TaskCenterFragment::class.java, "活动任务大厅")
        assertToolbar(opened(b.ibRank), RankFragment::class.java, "排行榜")
        assertToolbar(opened(b.ibService), AdvertiseFragment::class.java, "投放")
        // The forest tile passes no title and uses the forest background.
        assertToolbar(opened(b.forest), ForestFragment::class.java, null, R.drawable.background_forest)
        // The remaining four tiles open BrowserActivity, each with its own fixed address.
        val pages = listOf(b.ibNoti, b.ibSchoolCalendar, b.ibReportfix, b.ibMap).map { opened(it) }
        pages.forEach { assertEquals(BrowserActivity::class.java.name, it.component!!.className) }
        assertEquals(
            listOf("https://jwch.fzu.edu.cn/jxtz.htm", "https://jwcjwxt2.fzu.edu.cn:82/xl.asp",
                "http://ehall.fzu.edu.cn/ssfw/sys/swmssbxapp/*default/index.do", "https://map.fzu.edu.cn/"),
            pages.map { it.getStringExtra("url") })
    }
}
