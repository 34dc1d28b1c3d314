/*
 * Shows a full-screen splash that asks for one page of ads on an IO coroutine while a second
 * coroutine records daily activity. If any ad comes back, it shows one ad, reveals a skip button
 * after WAIT_TIME and runs a countdown. Otherwise it waits out whatever remains of WAIT_TIME. Ad
 * click, skip, countdown end and the no-ad path all call jumpMain, which the jumped flag lets
 * navigate only once.
 */
package com.ralsalio.sprout.main.ui.activity

import android.content.Intent
import android.os.Bundle
import coil.Coil
import coil.request.ImageRequest
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ralsalio.sprout.base.ui.BaseActivity
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.ActivitySplashBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.user.ui.activity.AccountOperationActivity
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ViewUtil
import kotlinx.coroutines.delay

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Serves both as the minimum splash time when no ad is shown and as the delay before the skip
     * button appears.
     */
    var WAIT_TIME = 600L

    private var jumped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CoroutineUtil.launchIO {
            val beginTime = System.currentTimeMillis()
            try {
                val response = Retrofit.adService.getAdList(1)
                if (response.data.isEmpty()) {
                    // An empty list is thrown so it reuses the catch fallback path.
                    throw Exception()
                }
                CoroutineUtil.withMain {
                    // sortedBy is ascending, so the ad with the smallest priority value wins.
                    val adDto = response.data.sortedBy { it.priority }[0]
                    ViewUtil.visible(binding.layoutAd)
                    val loader = Coil.imageLoader(binding.adImg.context)
                    val request = ImageRequest.Builder(binding.adImg.context)
                        .data(adDto.imgContent)
                        .target(binding.adImg)
                        .crossfade(200)
                        .build()
                    loader.enqueue(request)
                    binding.adImg.setOnClickListener {
                        // An empty or "-1" link makes the image inert, with no click report and no
                        // navigation.
                        if (adDto.linkUrl.isNullOrEmpty() || adDto.linkUrl == "-1") {
                            return@setOnClickListener
                        }
                        CoroutineUtil.launchIO {
                            Retrofit.adService.reportAdClick(adDto.id!!)
                        }
                        jumpMain()
                        BrowserActivity.start(this@SplashActivity, adDto.linkUrl)
                    }
                    delay(WAIT_TIME)
                    ViewUtil.visible(binding.adSkip)
                    binding.adSkip.setOnClickListener {
                        jumpMain()
                    }
                    // Shows 3, 2, 1, 0 for a second each, so navigation happens about four seconds
                    // after the skip button appears.
                    for (i in 3 downTo 0) {
                        binding.adSkipText.text = "跳过 $i"
                        delay(1000L)
                    }
                    jumpMain()
                }
                // Returning here skips the fallback delay below.
                return@launchIO
            } catch (e: Exception) {
                // No ad available or loading failed: fall back to the plain splash delay
            }
            val endTime = System.currentTimeMillis()
            // If the request took 250 ms, the wait is 350 ms. Past 600 ms the value goes negative,
            // and delay returns immediately.
            val delayTime = WAIT_TIME - (endTime - beginTime)
            delay(delayTime)
            CoroutineUtil.withMain {
                jumpMain()
            }
        }

        CoroutineUtil.launchIO {
            Retrofit.accountService.addDailyActivity()
        }
    }

    override fun setupImmersion() {
        ImmersionBar.with(this)
            .fullScreen(true)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    fun jumpMain() {
        if (jumped) {
            return
        }

        // An empty token sends the user to the account screen instead of the main screen.
        val intent = if (UserInfo.token.isEmpty()) {
            Intent(this, AccountOperationActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }

        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
        // jumped is set only after finish, but every caller runs on the main thread, so later
        // calls still see it.
        jumped = true
    }
}
