/*
 * Opens a URL in a toolbar screen. start passes the URL as the "url" extra, and getFragment reads
 * it back to build a BrowserFragment, which it keeps so back presses can reach it.
 */
package com.ralsalio.sprout.common.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.common.fragment.BrowserFragment

class BrowserActivity : ToolBarActivity() {

    private lateinit var fragment: BrowserFragment

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun getFragment(intent: Intent): Fragment {
        // The !! throws when the "url" extra is absent, so open this screen through start.
        val url:String = intent.getStringExtra("url")!!
        fragment = BrowserFragment(url)
        return fragment
    }

    override fun onBackPressed() {
        // Falls back to the default behavior only when tryBack returns false.
        if (!fragment.tryBack()) {
            super.onBackPressed()
        }
    }
}
