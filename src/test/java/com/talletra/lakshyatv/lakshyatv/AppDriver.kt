/*
 * Drives the whole app under Robolectric from a text script. It starts a stub API server on port
 * 8765 and launches the splash activity. Then, for each script line, it runs one command, lets the
 * main looper run and prints what is on screen. Activities live on the driver's own stack of
 * controllers. follow opens every activity started inside the app, prints intents aimed elsewhere
 * and unwinds finished ones, so current always means the top of that stack. The server stops even
 * if reading the script throws.
 */
package com.talletra.lakshyatv.lakshyatv

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.talletra.lakshyatv.stub.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

/**
 * The README's start: runs the API replacement with stubs/server/data.json and the app under
 * Robolectric as a device would, from the launcher intent on, following each activity the app
 * starts. It reads commands from the file named by -Ddriver.script, or from standard input:
 *   tap ID | type ID TEXT | menu ITEM_ID | scroll ID | back | rotate | wait [MS] | png FILE
 * and after each prints the current activity and the texts on its screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppDriver {
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Computed on every read, so it follows pushes and pops. Reading it with an empty stack
     * throws.
     */
    private val current get() = stack.last().get()

    @Test
    fun run() {
        val data = Paths.get("stubs/server/data.json").toAbsolutePath()
        // Images are served from the images folder next to the JSON file.
        val server = ApiServer(String(Files.readAllBytes(data)), data.parent.resolve("images"))
        server.start(8765)
        ServerTest.installChuckProvider()
        try {
            open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(APP, "$APP.SplashActivity"))
            // The splash video plays to its end.
            shadowOf(current.findViewById<VideoView>(R.id.videoview)).onCompletionListener.onCompletion(null)
            // Settling after the completion gives the splash time to start its next activity,
            // which follow then opens.
            settle(1500)
            val script = System.getProperty("driver.script")
            // An empty or unset property falls back to standard input, so commands can also be
            // typed by hand.
            val input = if (script.isNullOrEmpty()) System.`in`.bufferedReader() else File(script).bufferedReader()
            input.lineSequence().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                println("> $line")
                try {
                    // With limit 3 the third word keeps the rest of the line, so type can enter
                    // text that has spaces.
                    command(line.split(" ", limit = 3))
                } catch (e: Exception) {
                    // A failing command is printed and the script goes on, still settling and
                    // reporting.
                    println("error: $e")
                }
                // wait 500 settles for 500 ms, a bare wait for 3000 ms, and every other command
                // for 1500 ms.
                settle(if (line.startsWith("wait")) line.substringAfter(" ", "3000").toLong() else 1500)
            }
        } finally {
            server.stop()
        }
    }

    private fun command(words: List<String>) {
        // words[1] is read without a check, so a command missing its ID ends up as an error line.
        when (words[0]) {
            "tap" -> find(words[1]).performClick()
            "type" -> (find(words[1]) as TextView).text = words.getOrElse(2) { "" }
            "menu" -> current.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(id(words[1]), 0)
            "scroll" -> (find(words[1]) as RecyclerView).let { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1); it.scrollBy(0, 1) }
            "back" -> current.onBackPressed()
            "rotate" -> {
                // Switches to the opposite of the current orientation and replays the
                // configuration change through the top controller, which recreates that activity.
                val landscape = current.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                RuntimeEnvironment.setQualifiers(if (landscape) "+port" else "+land")
                stack.last().configurationChange()
            }
            "wait" -> Unit
            "png" -> png(File(words[1]))
            else -> println("unknown command: ${words[0]}")
        }
    }

    /** Runs the main looper for a while, the app's calls being answered meanwhile, then reports. */
    private fun settle(millis: Long) {
        // Each round moves the looper's clock on by 20 ms and also sleeps 20 ms of real time, so
        // the server thread's answers can arrive between rounds. At least one round runs, even for
        // 0.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        report()
    }

    /** Opens each activity of the app that was started, and drops each one that finished. */
    private fun follow() {
        while (stack.isNotEmpty()) {
            // Only the current activity's started intents are read. Each opened activity becomes
            // current, so its own starts are read on the next pass.
            val next = shadowOf(current).nextStartedActivity ?: break
            if (next.component?.packageName == APP) open(next)
            else println("intent: ${next.action} ${next.dataString ?: ""} ${next.extras?.keySet()?.joinToString { "$it=${next.extras?.get(it)}" } ?: ""}")
        }
        while (stack.size > 1 && current.isFinishing) {
            // Only finished activities above the first are removed, so the stack is never emptied
            // here and current keeps a value.
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().resume()
        }
    }

    private fun open(intent: Intent) {
        // The previous activity is paused and stopped, as on a device, before setup creates,
        // starts and resumes the new one.
        if (stack.isNotEmpty()) stack.last().pause().stop()
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    /**
     * The most recent shown dialog that is still showing. Commands and reports look there first.
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * getIdentifier returns 0 for a name that is not an id in the app's package.
     */
    private fun id(name: String) = current.resources.getIdentifier(name, "id", APP)

    /**
     * A view in an open dialog wins over a view with the same id in the activity.
     */
    private fun find(name: String): View = dialog()?.findViewById(id(name)) ?: current.findViewById(id(name))
            ?: throw IllegalArgumentException("no view $name on screen")

    private fun report() {
        println("activity: ${current.javaClass.simpleName}")
        println("screen: " + ServerTest.texts(current.window.decorView).filter { it.isNotBlank() }.joinToString(" | "))
        dialog()?.let { println("dialog: " + ServerTest.texts(it.window!!.decorView).filter { t -> t.isNotBlank() }.joinToString(" | ")) }
    }

    private fun png(file: File) {
        val view = dialog()?.window?.decorView ?: current.window.decorView
        // Both sizes are at least 1 because createBitmap rejects 0, which is the size of a view
        // not yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument has no effect. An existing file is overwritten.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("png: ${file.absolutePath}")
    }

    companion object {
        /**
         * The app's package, used to build the launcher intent and to decide which started intents
         * are opened.
         */
        private const val APP = "com.talletra.lakshyatv.lakshyatv"
    }
}
