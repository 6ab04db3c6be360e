/*
 * Starts a seeded ApiServer around each test of its subclasses. Before each test it merges the
 * subclass's data() over default lists and settings, serializes them with Gson and serves them on
 * port 8765 with the image folder. After the test it stops the server and restores the default
 * time zone. The helpers open screens, read started intents and visible texts, post forms to the
 * server directly, and build posts whose ids restart for every test. waitFor advances the main
 * looper while the app's background calls to the server complete.
 */
package com.talletra.lakshyatv.lakshyatv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider
import com.talletra.lakshyatv.stub.ApiServer
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.util.Calendar
import java.util.TimeZone

/**
 * Runs each test against the API replacement on the port of the app's base_url setting, started
 * with the test's own data.
 */
abstract class ServerTest {
    private lateinit var server: ApiServer

    /** The data the server starts with: posts, categories, quizzes and settings. */
    open fun data(): Map<String, Any> = mapOf()

    @Before
    fun startServer() {
        val all = mutableMapOf<String, Any>("posts" to listOf<Any>(), "categories" to listOf<Any>(), "quizzes" to listOf<Any>(),
                "settings" to mapOf("embedded_code" to "https://www.youtube.com/watch?v=LIVE1", "session_ads_display" to "2",
                        "session_ad_time_interval" to "60000", "quiz_visible_or_not" to "1", "quiz_result_visible_or_not" to "1"))
        // nextId lives in the companion object, so without this reset ids would keep rising from
        // test to test. data() runs after the reset, so the first post of each test gets id 1001.
        nextId = 1000
        // putAll replaces whole keys. A subclass that returns "settings" loses every default
        // setting its map lacks, and one that returns only posts keeps the empty categories and
        // quizzes.
        all.putAll(data())
        // Resolved against the working directory of the test run.
        server = ApiServer(Gson().toJson(all), Paths.get("stubs/server/images").toAbsolutePath())
        // call() posts to this same port.
        server.start(8765)
        installChuckProvider()
    }

    @After
    fun stopServer() {
        server.stop()
        // middayClock changes the JVM-wide default zone, so it is put back for the next test.
        TimeZone.setDefault(zone)
    }

    private val zone = TimeZone.getDefault()

    /** Sets the clock's time zone so that it is 12:30 here, whatever the time of day. */
    fun middayClock() {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Minutes from the current UTC time to 12:30. At 09:45 UTC the offset is 750 - 585 = 165,
        // giving GMT+02:45. At 20:00 UTC it is 750 - 1200 = -450, giving GMT-07:30. It always lies
        // between -689 and +750.
        val offset = 12 * 60 + 30 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE)
        // The sign is written separately from the absolute hours and minutes, so -450 becomes
        // -07:30 rather than a negative minute part.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)))
    }

    /**
     * Stops the server mid-test so that the app's following calls fail.
     */
    fun stopServerNow() = server.stop()

    /** MainActivity as the splash opens it. */
    fun main(shareintent: String = "false"): MainActivity =
            Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("shareintent", shareintent)).setup().get()

    /** Our Show picked from the drawer, once its list has this many rows. */
    fun ourShow(main: MainActivity, rows: Int): RecyclerView {
        main.findViewById<android.support.design.widget.NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.action_ourshow, 0)
        waitFor("$rows rows of Our Show") { main.findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter?.itemCount == rows }
        return main.findViewById(R.id.schedulerecyclerview)
    }

    /** The next activity that this one started, after the main looper ran. */
    fun started(activity: Activity): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        // Consumes the intent, so a second call returns the next one started.
        return shadowOf(activity).nextStartedActivity ?: throw AssertionError("nothing was started")
    }

    /** Runs the main looper until the condition holds, the app's calls being answered meanwhile. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            // Advances the paused looper's clock by 20 ms, running posted and delayed work that
            // falls due, such as results handed over from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // Checked only after a step, so even a condition that is already true costs one step.
            if (condition()) return
            // Real time for the server and the app's background threads, which the looper step
            // does not drive.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Asks the API replacement itself, as the app does: a form POST to one of its calls. */
    fun call(path: String, vararg fields: Pair<String, String>): JsonObject {
        // A multipart form, with each pair as one part.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        fields.forEach { form.addFormDataPart(it.first, it.second) }
        val request = Request.Builder().url("http://127.0.0.1:8765/ciapi/$path").post(form.build()).build()
        // use closes the response; the body must parse as a JSON object.
        return OkHttpClient().newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
    }

    /** Pulls a swipe-to-refresh down: its listener runs as after the gesture. */
    fun swipe(layout: SwipeRefreshLayout) {
        // The listener sits in a private field, so it is read by reflection.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // The spinner is switched on before the listener runs, as after a real pull.
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * The row at a position of a list, scrolled into view. The jump's scroll callback runs inside
     * a layout pass, so a page that it asks for can arrive with no layout to follow; scrolling on,
     * as a finger does (here by nothing), lays out what the adapter changed meanwhile.
     */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        var row: RecyclerView.ViewHolder? = null
        waitFor("row $position") { list.scrollBy(0, 0); row = list.findViewHolderForAdapterPosition(position); row != null }
        // Not null here, because waitFor throws on time-out instead of returning.
        return row!!.itemView
    }

    /** The texts of every row of a list, each row scrolled into view to be bound. */
    fun rowTexts(list: RecyclerView): List<List<String>> = (0 until (list.adapter?.itemCount ?: 0)).map { texts(row(list, it)) }

    companion object {
        /** The texts a view shows, its children's included. */
        fun texts(view: View): List<String> = when {
            // An invisible or gone view hides its whole subtree.
            view.visibility != View.VISIBLE -> listOf()
            // Also covers TextView subclasses such as Button and EditText.
            view is TextView -> listOf(view.text.toString())
            // Depth first, in child order.
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }

        /** Android installs the app's content providers at start; Robolectric does so on first use. */
        fun installChuckProvider() {
            Robolectric.setupContentProvider(ChuckContentProvider::class.java, "com.talletra.lakshyatv.lakshyatv.chuck.provider")
        }

        /**
         * Shared by all tests in the JVM and reset by startServer.
         */
        private var nextId = 1000

        /**
         * The id is raised before use and post_url is built afterwards, so both carry the same
         * number. extra is added last, so its pairs override defaults with the same key.
         */
        fun post(type: String, title: String, date: String = "2026-12-01 10:00:00", vararg extra: Pair<String, Any>): Map<String, Any> =
                mapOf("id" to ++nextId, "post_type" to type, "title" to title, "date" to date, "content" to "<p>$title</p>",
                        "post_url" to "https://lakshyatv.app/p/$nextId", "thumbnail_images" to mapOf("full" to "", "thumbnail" to "")) + extra

        /**
         * A schedule post whose first tag title is the programme and whose first category title is
         * the time.
         */
        fun slot(programme: String, time: String) = post("schedule", programme, "2026-12-01 10:00:00",
                "tags" to listOf(mapOf("title" to programme)), "categories" to listOf(mapOf("title" to time)))

        /**
         * video_link_txt ends in V plus the title without spaces, for example VFirstvideo for
         * "First video". The spread extra can override any field.
         */
        fun video(title: String, date: String = "2026-12-01 10:00:00", vararg extra: Pair<String, Any>) =
                post("video", title, date, "video_link_txt" to "https://www.youtube.com/watch?v=V$title".replace(" ", ""),
                        "video_duration" to "10:00", *extra)
    }
}
