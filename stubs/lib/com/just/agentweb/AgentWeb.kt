// Stand-in for the web page holder (com.just.agentweb), which no registry serves: it runs an
// android.webkit.WebView in the given parent, with a progress indicator, back and its lifecycle.
package com.just.agentweb

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

fun interface PermissionInterceptor {
    fun intercept(url: String?, permissions: Array<String>, action: String?): Boolean
}

open class WebChromeClient : android.webkit.WebChromeClient() {
    internal var indicator: ProgressBar? = null
    internal var permissionInterceptor: PermissionInterceptor? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        indicator?.apply {
            progress = newProgress
            visibility = if (newProgress >= 100) ViewGroup.GONE else ViewGroup.VISIBLE
        }
    }

    override fun onPermissionRequest(request: android.webkit.PermissionRequest) {
        if (permissionInterceptor?.intercept(request.origin?.toString(), request.resources, "onPermissionRequest") != true) {
            request.deny()
        }
    }
}

class WebLifeCycle internal constructor(private val webView: WebView) {
    fun onPause() = webView.onPause()

    fun onResume() = webView.onResume()

    fun onDestroy() {
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.destroy()
    }
}

class AgentWeb private constructor(val webView: WebView) {
    val webLifeCycle = WebLifeCycle(webView)

    companion object {
        fun with(fragment: Fragment) = Builder(fragment)
    }

    class Builder internal constructor(private val fragment: Fragment) {
        private var parent: ViewGroup? = null
        private var layoutParams: ViewGroup.LayoutParams? = null
        private var indicator = false
        private var chromeClient = WebChromeClient()

        fun setAgentWebParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent
            this.layoutParams = layoutParams
        }

        fun useDefaultIndicator() = apply { indicator = true }

        fun setWebChromeClient(client: WebChromeClient) = apply {
            client.permissionInterceptor = chromeClient.permissionInterceptor
            chromeClient = client
        }

        fun setPermissionInterceptor(interceptor: PermissionInterceptor) = apply {
            chromeClient.permissionInterceptor = interceptor
        }

        fun createAgentWeb(): AgentWeb {
            val parent = checkNotNull(parent) { "setAgentWebParent comes first" }
            val context = fragment.requireContext()
            if (indicator) {
                chromeClient.indicator = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
                    parent.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }
            val webView = WebView(context)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = chromeClient
            parent.addView(webView, layoutParams)
            return AgentWeb(webView)
        }
    }

    /**
     * Returns this same object with nothing prepared. In the library, createAgentWeb gives a
     * PreAgentWeb, and ready() on that leads to go().
     */
    fun ready() = this

    fun go(url: String): AgentWeb {
        webView.loadUrl(url)
        return this
    }

    /** Goes back in the page's history; false when there is none. */
    fun back(): Boolean {
        if (!webView.canGoBack()) return false
        webView.goBack()
        return true
    }
}
