/*
 * Robolectric tests of the festival, vrat katha, event and available-on screens against the stub
 * server. Its data holds twelve festivals, so the list needs two pages of ten, plus three vrat
 * kathas, one event and three places. ServerTest helpers start the main activity, wait for
 * conditions, swipe, read row texts and call the API directly. Detail activities are built from
 * intents carrying postId, title, is_read and flag. EmptyFestivalTest runs on ServerTest's own
 * data, not this set.
 */
package com.talletra.lakshyatv.lakshyatv

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.talletra.lakshyatv.lakshyatv.festival.EventActivity
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FestivalTest : ServerTest() {

    /**
     * Festivals 2 to 11 are generated in a loop. Festival 12 and Vrat 3 lack thumbnail_images, so
     * each list also holds a post without thumbnails.
     */
    override fun data() = mapOf("posts" to
            // Festival 1 was also sent as a notification.
            listOf(post("festival", "Festival 1", "2026-10-29 10:00:00", "notify" to true, "content" to "<p>50% off, #1 दीपावली</p>")) +
            (2..11).map { post("festival", "Festival $it", "2026-10-%02d 10:00:00".format(30 - it)) } +
            listOf(post("festival", "Festival 12", "2026-10-18 10:00:00") - "thumbnail_images") +
            (1..2).map { post("vrat-katha", "Vrat $it", "2026-09-%02d 10:00:00".format(30 - it)) } +
            listOf(post("vrat-katha", "Vrat 3", "2026-09-27 10:00:00") - "thumbnail_images") +
            listOf(post("post", "Ashram event", "2026-12-01 10:00:00", "notify" to true),
                    post("available_on", "Cable TV"), post("available_on", "DTH"), post("available_on", "Mobile app")))

    /**
     * Opens a screen the way a drawer tap would, through the menu item's id.
     */
    private fun drawer(main: MainActivity, item: Int) =
            main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(item, 0)

    private fun grid(main: Activity, count: Int): RecyclerView {
        // Waits until the adapter holds exactly count items. With this data, 10 means the first
        // page and 12 means both pages.
        waitFor("$count items") { main.findViewById<RecyclerView>(R.id.festivalrecyclerview)?.adapter?.itemCount == count }
        return main.findViewById(R.id.festivalrecyclerview)
    }

    private fun <T : Activity> detail(type: Class<T>, id: Int, isRead: String, flag: String): T {
        // Every extra is a string except postId, an Int. The tests vary is_read and flag to reach
        // different behaviors.
        val intent = Intent().putExtra("postId", id).putExtra("title", "Detail").putExtra("is_read", isRead).putExtra("flag", flag)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun festivalsShowAGridAPageAtATimeAndReloadOnSwipe() {
        val main = main()
        drawer(main, R.id.action_festival)
        val grid = grid(main, 10)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("Festival 1"), texts(row(grid, 0)))
        // Bringing up row 9, the last of the first page, is expected to load the second page of
        // two.
        row(grid, 9)
        grid(main, 12)
        // A swipe reloads from page 1, so the list goes back to ten items.
        swipe(main.findViewById(R.id.slfestivalFeeds))
        grid(main, 10)
        row(grid, 1).findViewById<View>(R.id.llfestivalFeed).performClick()
        val opened = started(main)
        assertEquals(FestivalActivity::class.java.name, opened.component!!.className)
        assertEquals("Festival 2", opened.getStringExtra("title"))
        // Paging works again after the swipe, and the last row is the post without thumbnails.
        row(grid, 9)
        grid(main, 12)
        assertEquals(listOf("Festival 12"), texts(row(grid, 11)))
    }

    @Test
    fun festivalDetailShowsThePostWithOtherFestivalsAndMarksAnUnreadOneRead() {
        val detail = detail(FestivalActivity::class.java, 1001, "0", "0")
        val related = detail.findViewById<RecyclerView>(R.id.ralatedrecyclerview)
        waitFor("the related festivals") { related.adapter?.itemCount == 10 }
        assertEquals("Festival 1", detail.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The content reaches the WebView unchanged, markup and non-ASCII text included.
        assertEquals("<p>50% off, #1 दीपावली</p>", shadowOf(detail.findViewById<WebView>(R.id.tvfestivaldiscription)).lastLoadDataWithBaseURL.data)
        row(related, 1).findViewById<View>(R.id.llfestivalFeed).performClick()
        assertEquals("Festival 2", started(detail).getStringExtra("title"))
    }

    /**
     * Reads is_read of the first notification for the token held in AppApplication, straight from
     * the server.
     */
    private fun readState(): String = call("lakhsyapi/get_notification_list", "regi_id" to AppApplication.refreshtoken.setrefreshtoken,
            "page" to "1", "count" to "10").getAsJsonArray("data")[0].asJsonObject["is_read"].asString

    @Test
    fun theReadMarkGoesOutOnlyForAnUnreadNotification() {
        // Opening with is_read "1" must leave the server's mark at "0". Only the later opening
        // with "0" may change it to "1".
        for (isRead in listOf("1", "0")) {
            val event = detail(EventActivity::class.java, 1016, isRead, "0")
            waitFor("the event") { shadowOf(event.findViewById<WebView>(R.id.tvfestivaldiscription)).lastLoadDataWithBaseURL != null }
            // The pause gives a read mark, if one were sent, time to reach the server before the
            // state is checked.
            Thread.sleep(200)
            if (isRead == "1") assertEquals("0", readState())
        }
        waitFor("the read mark") { readState() == "1" }
    }

    @Test
    fun backFromADetailFollowsItsFlagAndReadState() {
        // With flag "2", back starts MainActivity and finishes the detail.
        val fromShare = detail(FestivalActivity::class.java, 1001, "3", "2")
        fromShare.onBackPressed()
        assertEquals(MainActivity::class.java.name, started(fromShare).component!!.className)
        assertTrue(fromShare.isFinishing)
        // With flag "0", back goes to NotificationActivity whether is_read is "0" or "1".
        for (isRead in listOf("0", "1")) {
            val fromNotification = detail(VratKathaActivity::class.java, 1013, isRead, "0")
            fromNotification.onBackPressed()
            assertEquals(NotificationActivity::class.java.name, started(fromNotification).component!!.className)
            assertTrue(fromNotification.isFinishing)
        }
        // With flag "1", back starts nothing and only finishes.
        val fromList = detail(EventActivity::class.java, 1016, "3", "1")
        fromList.onBackPressed()
        assertNull(shadowOf(fromList).nextStartedActivity)
        assertTrue(fromList.isFinishing)
    }

    @Test
    fun vratKathaShowsItsGridWithTheBannerAdAndItsDetail() {
        val main = main()
        drawer(main, R.id.action_vratkatha)
        val grid = grid(main, 3)
        assertEquals(listOf("Vrat 1"), texts(row(grid, 0)))
        val fragment = main.supportFragmentManager.findFragmentById(R.id.container)!!
        // Detaching and re-attaching recreates the fragment's view, so the grid must load again
        // and still hold all three items.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        grid(main, 3)
        assertEquals(listOf("Vrat 3"), texts(row(main.findViewById(R.id.festivalrecyclerview), 2)))
        // The banner ad is the first child of the BannerAd container inside the fragment.
        assertTrue((main.findViewById<ViewGroup>(R.id.container).findViewById<ViewGroup>(R.id.BannerAd)).getChildAt(0) is AdView)
        val detail = detail(VratKathaActivity::class.java, 1013, "3", "1")
        waitFor("the vrat katha") { detail.findViewById<TextView>(R.id.tvTitle).text.toString() == "Vrat 1" }
    }

    @Test
    fun availableOnShowsThePlacesInAGrid() {
        val main = main()
        drawer(main, R.id.action_availableon)
        waitFor("the places") { main.findViewById<RecyclerView>(R.id.availablerecyclerview)?.adapter?.itemCount == 3 }
        val grid = main.findViewById<RecyclerView>(R.id.availablerecyclerview)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf(listOf("Cable TV"), listOf("DTH"), listOf("Mobile app")), rowTexts(grid))
    }

    @Test
    fun aDetailThatCannotBeFetchedShowsTheMessageAndRetries() {
        // Id 999 matches no post in this data, and the test expects the fetch to fail.
        val detail = detail(FestivalActivity::class.java, 999, "3", "1")
        waitFor("the message") { detail.findViewById<TextView>(R.id.tvNoItem).text == "Something unexpected happen" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.llNoItem).visibility)
        detail.findViewById<View>(R.id.btnRetry).performClick()
        // A retry that fails again hides the progress bar once more.
        waitFor("the retried call to fail too") { detail.findViewById<View>(R.id.pbNewsDetails).visibility == View.GONE }
    }
}

@RunWith(RobolectricTestRunner::class)
class EmptyFestivalTest : ServerTest() {

    @Test
    fun anEmptyAnswerShowsTheEmptyViewAndAFailedOneItsMessage() {
        val main = main()
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.action_festival, 0)
        waitFor("the empty view") { main.findViewById<View>(R.id.layoutNoItem)?.visibility == View.VISIBLE }
        // With the server stopped, the next call fails outright, so the vrat katha screen shows
        // the failure message in the same no-item layout.
        stopServerNow()
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.action_vratkatha, 0)
        waitFor("the failure message") { main.findViewById<TextView>(R.id.tvNoItem)?.text == "Something unexpected happen" }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutNoItem).visibility)
    }
}
