/*
 * Robolectric tests that drive the home, video, schedule, our-show, more-video, player and live
 * screens against a fake server, whose posts and categories each test class sets by overriding
 * data(). Each test opens an activity and waits until a list's adapter reaches an expected count,
 * because every load is asynchronous. Only then does it check row texts, background colours or the
 * intent a click started. Asserting before the waitFor would read an empty or half-filled list.
 * OurShowPagingTest swaps in twelve categories so the our-show list is long enough to page, then
 * cuts the network.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.youtube.player.YouTubePlayerView
import com.talletra.lakshyatv.lakshyatv.fragment.YoutubeLiveVideoActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.MoreVideoActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest : ServerTest() {

    /**
     * The fixture has two home banners, one our-shows banner, three schedule slots, twelve videos
     * and one category. Video dates run 30 - it, so Video 1 is 29 Nov and Video 12 is 18 Nov,
     * which makes Video 1 the newest. The "%02d" format keeps the day two digits wide. The tests
     * below expect the category's post ids 1017 and 1018 to come back as Video 11 and Video 12.
     */
    override fun data() = mapOf(
            "posts" to listOf(post("banner", "Banner A", "2026-12-01 10:00:00", "banner_type" to "home"),
                    post("banner", "Banner B", "2026-12-02 10:00:00", "banner_type" to "home"),
                    post("banner", "Show banner", "2026-12-02 10:00:00", "banner_type" to "our-shows"),
                    slot("Morning Aarti", "09:00 AM - 10:00 AM"), slot("Satsang", "12:00 PM - 01:00 PM"),
                    slot("Evening Bhajan", "03:00 PM - 04:00 PM")) +
                    (1..12).map { video("Video $it", "2026-11-%02d 10:00:00".format(30 - it)) },
            "categories" to listOf(mapOf("term_id" to "7", "name" to "Bhajan", "slug" to "bhajan", "post_ids" to listOf(1017, 1018))))

    /**
     * middayClock() is called first so the slot rows depend on time. Home's upcoming row then
     * holds only Evening Bhajan: Morning Aarti is over and Satsang, on air from 12:00, is left out
     * here but listed on the schedule tab.
     */
    @Test
    fun homeShowsBannersUpcomingSlotsAndPagesOfVideos() {
        middayClock()
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        // Twelve rows are the banner row, the schedule row and a page of ten videos. The second
        // page adds the last two videos, giving 14.
        waitFor("the first page") { list.adapter?.itemCount == 12 }
        assertEquals(2, row(list, 0).findViewById<AutoScrollViewPager>(R.id.vpTopTenContent).adapter!!.count)
        assertEquals(listOf("Evening Bhajan", "03:00 PM - 04:00 PM"), texts(row(list, 1).findViewById(R.id.schedulerecyclerview)))
        assertEquals("Video 1", texts(row(list, 2))[0])
        // The stored date "2026-11-27 10:00:00" of Video 3 is split into the day "27 Nov 2026" and
        // the time "10:00".
        assertEquals(listOf("Video 3", "27 Nov 2026", "10:00"), texts(row(list, 4)))
        assertEquals(listOf("Video 4", "26 Nov 2026", "10:00"), texts(row(list, 5)))   // an ad row above its video

        row(list, 11)                  // the end of a full page asks for the next one
        waitFor("the second page") { list.adapter?.itemCount == 14 }
        // A swipe refresh drops the loaded pages and loads page one again, so the count falls from
        // 14 back to 12.
        swipe(main.findViewById(R.id.slscheduleFeeds))
        waitFor("page one again") { list.adapter?.itemCount == 12 }
    }

    @Test
    fun homeRowsOpenThePlayerTheScheduleMoreVideosAndLive() {
        val main = main()
        val list = main.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        // The live button clicked below needs AppApplication.prefs.livetvurl, so the wait also
        // covers that value being filled.
        waitFor("the videos and the live URL") { list.adapter?.itemCount == 12 && AppApplication.prefs.livetvurl != "" }
        row(list, 2).findViewById<View>(R.id.morevideolayout).performClick()
        val player = started(main)
        assertEquals(OurShowDetailsActivity::class.java.name, player.component!!.className)
        // The player receives a full watch URL built from the id the server gives for Video 1.
        assertEquals("https://www.youtube.com/watch?v=VVideo1", player.getStringExtra("videourl"))

        row(list, 0).findViewById<View>(R.id.youtube_live).performClick()
        assertEquals("https://www.youtube.com/watch?v=LIVE1", started(main).getStringExtra("videourl"))
        val schedule = row(list, 1)
        schedule.findViewById<View>(R.id.lllivetvchannel).performClick()
        // The live-channel tile leaves the app through an ACTION_VIEW intent instead of naming one
        // of its activities.
        assertEquals(Intent.ACTION_VIEW, started(main).action)
        schedule.findViewById<View>(R.id.llyoutubelive).performClick()
        assertEquals(YoutubeLiveVideoActivity::class.java.name, started(main).component!!.className)
        schedule.findViewById<View>(R.id.morevideo).performClick()
        assertEquals(MoreVideoActivity::class.java.name, started(main).component!!.className)
        // "More schedule" switches tabs inside MainActivity instead of starting an activity, so
        // the check is on the toolbar title.
        schedule.findViewById<View>(R.id.moreschedule).performClick()
        waitFor("the schedule tab") { main.findViewById<TextView>(R.id.tvToolbarTitle).text == "SCHEDULE" }
    }

    /**
     * At midday only the slot on air (Satsang) and later ones are listed. The on-air row gets
     * shedulecolor and later rows get channel_color, and only a tap on the on-air row opens the
     * live player.
     */
    @Test
    fun scheduleTabListsTheSlotOnAirAndLaterOnesAndOpensTheOneOnAir() {
        middayClock()
        val main = main()
        main.findViewById<View>(R.id.llschedule).performClick()
        waitFor("the slots") { main.findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter?.itemCount == 2 }
        val list = main.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        assertEquals(listOf(listOf("Satsang", "12:00 PM - 01:00 PM"), listOf("Evening Bhajan", "03:00 PM - 04:00 PM")), rowTexts(list))
        val onAir = row(list, 0).findViewById<View>(R.id.llscheduledFeed)
        assertEquals(main.resources.getColor(R.color.shedulecolor), (onAir.background as ColorDrawable).color)
        assertEquals(main.resources.getColor(R.color.channel_color), (row(list, 1).findViewById<View>(R.id.llscheduledFeed).background as ColorDrawable).color)
        onAir.performClick()
        assertEquals(YoutubeLiveVideoActivity::class.java.name, started(main).component!!.className)
    }

    /**
     * The video tab loads ten rows per page. Binding row 9, the last of the first page, asks for
     * the rest, giving 12.
     */
    @Test
    fun videoTabPagesThroughTheVideosAndATapOpensOne() {
        val main = main()
        main.findViewById<View>(R.id.llvideo).performClick()
        waitFor("the first page") { main.findViewById<RecyclerView>(R.id.festivalrecyclerview)?.adapter?.itemCount == 10 }
        val list = main.findViewById<RecyclerView>(R.id.festivalrecyclerview)
        row(list, 9)
        waitFor("the second page") { list.adapter?.itemCount == 12 }
        row(list, 0).findViewById<View>(R.id.morevideolayout).performClick()
        val player = started(main)
        assertEquals(OurShowDetailsActivity::class.java.name, player.component!!.className)
        assertEquals("Video 1", player.getStringExtra("title"))
    }

    /**
     * The player is opened directly with the extras the list rows send.
     */
    @Test
    fun playerPlaysTheVideoListsTheOthersAndGoesFullScreenInLandscape() {
        val intent = Intent().putExtra("postid", "1001").putExtra("title", "Video 1").putExtra("sharevideolinkurl", "u")
                .putExtra("videourl", "https://www.youtube.com/watch?v=abc123")
        val controller = Robolectric.buildActivity(OurShowDetailsActivity::class.java, intent).setup()
        val player = controller.get()
        // Subscriptions are added to mCompositeDisposable during setup; the end of the test checks
        // that destroy disposes them.
        assertTrue(player.mCompositeDisposable.size() > 0)
        // The view shows the id taken from the v= parameter of the watch URL.
        assertEquals("Playing video abc123", player.findViewById<YouTubePlayerView>(R.id.player).screenText)
        val list = player.findViewById<RecyclerView>(R.id.rvallvideo)
        // Row 0 of the 11 rows is a header holding only the current title, and the other videos
        // follow.
        waitFor("the other videos") { list.adapter?.itemCount == 11 }
        assertEquals(listOf("Video 1"), texts(row(list, 0)))
        assertEquals("Video 2", texts(row(list, 2))[0])
        RuntimeEnvironment.setQualifiers("+land")      // the device turns: the same activity lays itself out again
        // configurationChange returning the same instance shows the activity handles orientation
        // itself instead of being recreated.
        assertEquals(player, controller.configurationChange().get())
        // In landscape the text and list block is hidden and the player fills the height. Turning
        // back to portrait shows the block again.
        assertEquals(View.GONE, player.findViewById<View>(R.id.llVideoContent).visibility)
        val screen = player.findViewById<View>(R.id.player)
        assertTrue(screen.isShown)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.layoutParams.height)
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.llVideoContent).visibility)
        controller.pause().stop().destroy()
        assertTrue(player.mCompositeDisposable.isDisposed)
    }

    /**
     * MoreVideoActivity takes the category from the "postId" extra. "7" lists only that category's
     * two videos, while "0" pages through all videos ten at a time.
     */
    @Test
    fun moreVideoListsTheVideosOfACategoryOrAll() {
        val intent = Intent().putExtra("postId", "7").putExtra("title", "Bhajan").putExtra("slag", "bhajan")
        val more = Robolectric.buildActivity(MoreVideoActivity::class.java, intent).setup().get()
        val list = more.findViewById<RecyclerView>(R.id.schedulerecyclerview)
        waitFor("the category's videos") { list.adapter?.itemCount == 2 }
        assertEquals(listOf("Video 11", "Video 12"), rowTexts(list).map { it[0] })

        val all = Intent().putExtra("postId", "0").putExtra("title", "YOUTUBE VIDEO").putExtra("slag", "")
        val allVideos = Robolectric.buildActivity(MoreVideoActivity::class.java, all).setup().get()
        waitFor("a page of all videos") { allVideos.findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter?.itemCount == 10 }
    }

    @Test
    fun ourShowListsBannersCategoriesAndThenAllVideos() {
        val main = main()
        val list = ourShow(main, 3)       // banners, categories and all videos
        assertEquals(1, row(list, 0).findViewById<AutoScrollViewPager>(R.id.vpTopTenContent).adapter!!.count)
        assertEquals(listOf("Bhajan", "More", "Video 11", "Video 12"), texts(row(list, 1)))
        assertEquals(listOf("All videos", "More", "Video 1"), texts(row(list, 2)).take(3))
        assertEquals(5, row(list, 2).findViewById<RecyclerView>(R.id.schedulerecyclerview).adapter!!.itemCount)
        row(list, 1).findViewById<RecyclerView>(R.id.schedulerecyclerview).let { row(it, 0).performClick() }
        // A tap on the first video of the Bhajan row starts the player for Video 11.
        assertEquals("Video 11", started(main).getStringExtra("title"))
    }

    @Test
    fun liveVideoPlaysTheUrlItIsGiven() {
        val live = Robolectric.buildActivity(YoutubeLiveVideoActivity::class.java,
                Intent().putExtra("videourl", "https://www.youtube.com/watch?v=kckfvUPTr54")).setup().get()
        assertEquals("Playing video kckfvUPTr54", (live.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
                .getChildAt(0).let { (it as YouTubePlayerView).screenText })
    }

    @Test
    fun aFailedCallShowsTheMessage() {
        val main = main()
        stopServerNow()
        main.findViewById<View>(R.id.llvideo).performClick()
        waitFor("the failure message") { main.findViewById<TextView>(R.id.tvNoItem).text == "Something unexpected happen" }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutNoItem).visibility)
    }
}

@RunWith(RobolectricTestRunner::class)
class OurShowPagingTest : ServerTest() {

    override fun data() = mapOf("posts" to listOf(video("Video 1")),
            "categories" to (1..12).map { mapOf("term_id" to "$it", "name" to "Category $it", "slug" to "c$it", "post_ids" to listOf(1001)) })

    @Test
    fun scrollingOnOfflineSaysSoWithoutPilingUpLoadingRows() {
        val main = main()
        val list = ourShow(main, 11)      // the banner row and a page of categories
        // Clearing the active network makes the connectivity check report offline before the next
        // page is asked for.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        row(list, 10)
        waitFor("the offline message") { texts(main.window.decorView).contains(main.getString(R.string.err_no_internet)) }
        // Another scroll at the end while offline must not append a loading row. The count is read
        // after waitFor, so anything the scroll queued has had its chance, and it must still be
        // 11.
        list.scrollBy(0, 1)
        waitFor { true }
        assertEquals(11, list.adapter!!.itemCount)
    }
}
