// The start: runs the API server stand-in on a loopback port, points the app at it, and runs the
// app under Robolectric from its launcher activity until the splash has handed over; prints the
// resumed activity and the texts on screen, and saves the screen as target/start.png.
package com.ralsalio.sprout.start

import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

fun main() {
    val result = JUnitCore().run(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("API server stand-in at ${Driver.server().url}")
        val splash = Driver.launch()
        println("launched ${splash.javaClass.simpleName}")
        Driver.waitUntil(20_000) { "跳过 3" in Driver.texts(splash.window.decorView) || splash.isFinishing }
        if (!splash.isFinishing) {
            println("splash ad shown: ${Driver.texts(splash.window.decorView)}")
            Driver.screenshot(splash, File("target/splash.png"))
        }
        Driver.waitUntil(20_000) { splash.isFinishing }
        val next = Driver.followStarted()!!
        Driver.pass(1_000)
        println("resumed ${next.javaClass.name}")
        Driver.texts(next.window.decorView).forEach { println("  text: $it") }
        Driver.screenshot(next, File("target/start.png"))
        println("screen saved to target/start.png")
    }
}
