/*
 * Follows the app from a launcher start through the splash to MainActivity, and checks the home
 * list MainActivity fills from the server's home banner and two videos. The splash is released by
 * firing its video's completion listener. The MainActivity it started is then built from that very
 * intent. The last test refreshes the home list by a swipe and checks that the refetched videos
 * replace the old ones rather than being added to them.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import android.widget.VideoView
import com.talletra.lakshyatv.lakshyatv.fragment.HomeNewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : ServerTest() {

    override fun data() = mapOf("posts" to listOf(
            post("banner", "Home banner", "2026-12-01 10:00:00", "banner_type" to "home"),
            video("First video", "2026-12-02 10:00:00"), video("Second video", "2026-12-01 10:00:00")))

    @Test
    fun launcherIntentReachesHomeFilledFromTheServer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        val video = splash.findViewById<VideoView>(R.id.videoview)
        // Fires the listener the splash set on its video, as if the video had finished; that is
        // what starts MainActivity.
        shadowOf(video).onCompletionListener.onCompletion(null)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // A launcher start passes shareintent "false", so home opens rather than the quiz.
        assertEquals("false", next.getStringExtra("shareintent"))
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        // Four rows: two leading rows, then the two videos with the newer first.
        waitFor("the home videos") { list.adapter?.itemCount == 4 }
        val rows = rowTexts(list)
        // A video row shows the title, the post date as day, short month name and year, and the
        // duration from video().
        assertEquals(listOf("First video", "02 Dec 2026", "10:00"), rows[2])
        assertEquals("Second video", rows[3][0])
    }

    @Test
    fun mainOpenedWithoutTheShareExtraStartsOnHome() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("LAKSHYA TV", main.findViewById<TextView>(R.id.tvToolbarTitle).text)
    }

    @Test
    fun aSwipeOnAShortHomeListFetchesTheVideosAgainUnderOneScheduleRow() {
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        waitFor("the home videos") { list.adapter?.itemCount == 4 }
        val home = main.supportFragmentManager.findFragmentById(R.id.container) as HomeNewFragment
        // Kept to tell by identity when the swipe's fetch has replaced the list.
        val last = home.itemList1.last()
        swipe(main.findViewById(R.id.slscheduleFeeds))
        waitFor("the videos again") { home.itemList1.last() !== last }
        // After the refetch the list still starts with ids -1 and -2 and holds four items.
        assertEquals(listOf(-1, -2), home.itemList1.map { it!!.id }.take(2))
        assertEquals(4, list.adapter!!.itemCount)
    }
}
