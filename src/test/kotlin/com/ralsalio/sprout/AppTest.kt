package com.ralsalio.sprout

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.main.ui.activity.MainActivity
import com.ralsalio.sprout.main.ui.fragment.HomeFragment
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.UserQueryRespDTO
import com.ralsalio.sprout.start.Driver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Each test runs the app against the API server stand-in, reset to its seed data. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = Driver.server()

    @Before
    fun resetServer() {
        server.reset()
        handOnLostPost()
        UserInfo.clearUserInfo()
        Driver.pass(100)
    }

    @After
    fun leaveApp() = Driver.finishAll()

    /**
     * Robolectric empties the main looper when a test ends, so a user that an IO thread posted just
     * then is lost, and LiveData posts nothing more while a post is pending. The lost one is handed
     * on here, so that the reset below takes.
     */
    private fun handOnLostPost() {
        val liveData = UserInfo::class.java.getDeclaredField("userInfoLiveData").also { it.isAccessible = true }.get(UserInfo)
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).also { it.isAccessible = true }
        if (field("mPendingData").get(liveData) !== field("NOT_SET").get(null)) {
            (field("mPostValueRunnable").get(liveData) as Runnable).run()
        }
    }

    /** Signs in as the seed user [id] the way the app keeps a session: its token and user. */
    fun signIn(id: Long = 1): UserQueryRespDTO {
        UserInfo.token = server.tokenOf(id)
        val user = runBlocking { Retrofit.accountService.getSelfInfo() }.data!!
        UserInfo.updateUserInfo(user)
        Driver.pass(100)
        return user
    }

    /** Opens MainActivity, taps the home tile [tile] and gives the activity it starts. */
    fun openFromHome(tile: HomeFragment.() -> View): Activity {
        val main = Driver.start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        val home = main.supportFragmentManager.fragments.single() as HomeFragment
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        home.tile().tap()
        return Driver.followStarted()!!
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Today's log file, where the app writes HTTP lines and uncaught exceptions. */
    fun logFile() = File(RuntimeEnvironment.getApplication().filesDir, "logs/" + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) + ".log")

    fun waitForToast(text: String) = Driver.waitUntil { toast() == text }

    fun Activity.texts() = Driver.texts(window.decorView)

    fun View.tap() {
        performClick()
        Driver.pass(50)
    }
}
