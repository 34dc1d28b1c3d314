/*
 * Checks two screens. ToolBarActivity builds the fragment named by the "fragment" extra and fills
 * its toolbar and background from the "title", "right" and "backgroundResId" extras.
 * BrowserActivity loads a URL into a WebView found by walking the fragment's view tree. Activities
 * are started through Driver, WebView callbacks are driven through Robolectric shadows, and the
 * tests assert on titles, the loaded URL, back handling and survival of recreation.
 */
package com.ralsalio.sprout

import android.webkit.WebView
import android.widget.Spinner
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.main.ui.fragment.AdvertiseFragment
import com.ralsalio.sprout.start.Driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ToolBarTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun showsNamedFragmentWithTitleRightTextAndBackgroundAndBackFinishes() {
        val intent = android.content.Intent(app, ToolBarActivity::class.java).putExtra("fragment", AdvertiseFragment::class.java.name)
            .putExtra("title", "投放").putExtra("right", "说明").putExtra("backgroundResId", R.drawable.background_forest)
        val page = Driver.start(intent) as ToolBarActivity
        assertEquals("投放", page.binding.toolbar.tvTitle.text.toString())
        assertEquals("说明", page.binding.toolbar.tvRight.text.toString())
        assertEquals(R.drawable.background_forest, shadowOf(page.binding.root.background).createdFromResId)
        val fragment = page.supportFragmentManager.fragments.single() as AdvertiseFragment
        val kinds = fragment.requireView().findViewById<Spinner>(R.id.sp_place).adapter
        // The spinner must list R.array.ad_types exactly, in the same order.
        assertEquals(app.resources.getStringArray(R.array.ad_types).toList(), (0 until kinds.count).map { kinds.getItem(it).toString() })
        page.binding.toolbar.ibBack.tap()
        assertTrue(page.isFinishing)
    }

    private fun BrowserActivity.webView(): WebView {
        val container = supportFragmentManager.fragments.single().requireView()
        // Walks the view tree one level at a time. Each level is the children of the previous one,
        // and ifEmpty gives null to end the sequence. single() requires exactly one WebView at any
        // depth.
        return (container as android.view.ViewGroup).let { root ->
            generateSequence(listOf<android.view.View>(root)) { level -> level.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<WebView>().single()
        }
    }

    @Test
    fun browserLoadsUrlTakesPageTitleAndBackGoesThroughHistoryFirst() {
        val browser = openFromHome { binding.ibMap } as BrowserActivity
        val web = browser.webView()
        assertEquals("https://map.fzu.edu.cn/", shadowOf(web).lastLoadedUrl)
        // Calls the chrome client directly, as the WebView would on a page title, to check that
        // the title reaches the toolbar.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "示例页面")
        assertEquals("示例页面", browser.binding.toolbar.tvTitle.text.toString())
        shadowOf(web).setCanGoBack(true)
        // While the WebView reports history, back steps it back once and the activity stays open.
        // With no history left, back finishes the activity.
        browser.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(browser.isFinishing)
        shadowOf(web).setCanGoBack(false)
        browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun browserIsRebuiltWhenItsActivityIsRecreated() {
        // Uses build rather than start so the controller is kept and recreate() can be called on
        // it. controller.get() then returns the new instance.
        val controller = Driver.build(android.content.Intent(app, BrowserActivity::class.java).putExtra("url", "https://map.fzu.edu.cn/"))
        controller.recreate()
        Driver.pass(100)
        assertEquals("https://map.fzu.edu.cn/", shadowOf((controller.get() as BrowserActivity).webView()).lastLoadedUrl)
    }
}
