/*
 * Shows a web page in an AgentWeb view filling the fragment's container, and passes each page
 * title up to the hosting BrowserActivity. The web view is built in onViewCreated, so tryBack and
 * the lifecycle hooks rely on that having run first. onPause, onResume and onDestroyView forward
 * to the web view's lifecycle before calling the fragment's own.
 */
package com.ralsalio.sprout.common.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.databinding.FragmentBrowserBinding

/** The url travels in the arguments, so the fragment manager can rebuild the fragment. */
class BrowserFragment() : BaseFragment<FragmentBrowserBinding>() {
    constructor(url: String) : this() {
        arguments = bundleOf("url" to url)
    }

    /**
     * The assertion throws if the fragment was made through the no-arg constructor without a "url"
     * argument.
     */
    private val url get() = requireArguments().getString("url")!!
    private lateinit var mAgentWeb: AgentWeb

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LayoutParams(-1, -1) is MATCH_PARENT for width and height.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.container, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(object : WebChromeClient() {
                // The cast needs the host to be a BrowserActivity, and any other host throws
                // ClassCastException.
                override fun onReceivedTitle(p0: WebView?, p1: String?) {
                    super.onReceivedTitle(p0, p1)
                    (requireActivity() as BrowserActivity).setTitleText(p1)
                }
            })
            .setPermissionInterceptor { _, permissions, _ ->
                requireActivity().requestPermissions(permissions, 11)
                true
            }
            .createAgentWeb()
            .ready()
            .go(url)
    }

    /**
     * Returns true when the web view handled back itself, and false when the caller should handle
     * it.
     */
    fun tryBack(): Boolean {
        return mAgentWeb.back()
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroyView()
    }
}
