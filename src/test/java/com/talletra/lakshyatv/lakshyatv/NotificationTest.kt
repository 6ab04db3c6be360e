/*
 * Tests of the notification list, its paging and refresh, read marking, the screen each post type
 * opens, the video details screen, and the failure and empty messages. The fixture gives twelve
 * posts marked to notify, and notifications() opens the list and waits for its first page of ten.
 * Marks made through call() on the server show up as row colours: white for read, shedulecolor for
 * unread. FailingNotificationTest and NoNotificationTest swap the data so that the list call fails
 * or returns nothing.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.android.youtube.player.YouTubePlayerView
import com.talletra.lakshyatv.lakshyatv.festival.EventActivity
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationDetailsActivity
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationTest : ServerTest() {

    /**
     * Newest first, the list reads Live katha (20 Dec), Diwali (19), Ekadashi (18), then Event 1
     * to Event 9 (16 down to 8 Dec). These twelve fill a page of ten plus two. The last video has
     * no notify mark, so it is not in the list.
     */
    override fun data() = mapOf("posts" to listOf(
            video("Live katha", "2026-12-20 10:00:00", "notify" to true),
            post("lakshya_festival", "Diwali at the ashram", "2026-12-19 10:00:00", "notify" to true),
            post("vrat-katha", "Ekadashi vrat", "2026-12-18 10:00:00", "notify" to true)) +
            (1..9).map { post("post", "Event $it", "2026-12-%02d 10:00:00".format(17 - it), "notify" to true) } +
            listOf(video("Other video", "2026-11-01 10:00:00")))

    /**
     * Read anew on each use, so it gives the current refresh token.
     */
    private val regiId get() = AppApplication.refreshtoken.setrefreshtoken

    /**
     * Each call opens a fresh NotificationActivity. A click on a row finishes the activity, so the
     * loop in aNotificationOpensTheScreenOfItsType needs a new one each time.
     */
    private fun notifications(): Pair<NotificationActivity, RecyclerView> {
        val activity = Robolectric.setupActivity(NotificationActivity::class.java)
        waitFor("the notifications") { activity.findViewById<RecyclerView>(R.id.rvNewsFeeds)?.adapter?.itemCount == 10 }
        return activity to activity.findViewById(R.id.rvNewsFeeds)
    }

    private fun background(row: View) = (row.findViewById<View>(R.id.llscheduledFeed).background as ColorDrawable).color

    @Test
    fun notificationsTellReadFromUnreadAndComeAPageAtATime() {
        val main = main()
        main.findViewById<View>(R.id.llnotification).performClick()
        assertEquals(NotificationActivity::class.java.name, started(main).component!!.className)

        call("lakhsyapi/noti_read_status", "regi_id" to regiId, "post_id" to "1002", "post_type" to "lakshya_festival")
        val (activity, list) = notifications()
        assertEquals(listOf("Live katha", "2026-12-20 10:00:00"), texts(row(list, 0)))
        assertEquals(activity.resources.getColor(R.color.shedulecolor), background(row(list, 0)))
        assertEquals(activity.resources.getColor(R.color.white), background(row(list, 1)))
        // Binding row 9 asks for page two, bringing 12 rows. A swipe refresh goes back to page
        // one.
        row(list, 9)
        waitFor("the second page") { list.adapter?.itemCount == 12 }
        swipe(activity.findViewById(R.id.slNewsFeeds))
        waitFor("the first page again") { list.adapter?.itemCount == 10 }
    }

    @Test
    fun readAllMarksEveryNotificationReadAndReloads() {
        val (activity, _) = notifications()
        activity.findViewById<View>(R.id.ivnotiSearchIcon).performClick()
        waitFor("the reloaded list") {
            val list = activity.findViewById<RecyclerView>(R.id.rvNewsFeeds)
            list.adapter?.itemCount == 10 && background(row(list, 0)) == activity.resources.getColor(R.color.white)
        }
        val answer = call("lakhsyapi/get_notification_list", "regi_id" to regiId, "page" to "1", "count" to "20")
        assertTrue(answer.getAsJsonArray("data").all { it.asJsonObject["is_read"].asString == "1" })
    }

    @Test
    fun aNotificationOpensTheScreenOfItsType() {
        val expected = listOf(NotificationDetailsActivity::class.java, FestivalActivity::class.java, VratKathaActivity::class.java, EventActivity::class.java)
        for ((position, type) in expected.withIndex()) {
            val (activity, list) = notifications()
            row(list, position).findViewById<View>(R.id.llscheduledFeed).performClick()
            val opened = started(activity)
            assertEquals(type.name, opened.component!!.className)
            assertEquals("0", opened.getStringExtra("flag"))
            assertEquals("0", opened.getStringExtra(if (position == 0) "isread" else "is_read"))
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun aVideoNotificationPlaysItsVideoListsOthersAndIsMarkedRead() {
        val intent = Intent().putExtra("postid", "1001").putExtra("title", "Live katha").putExtra("sharevideolinkurl", "u")
                .putExtra("isread", "0").putExtra("flag", "0")
        val controller = Robolectric.buildActivity(NotificationDetailsActivity::class.java, intent).setup()
        val details = controller.get()
        assertTrue(details.mCompositeDisposable.size() > 0)
        val player = details.findViewById<YouTubePlayerView>(R.id.player)
        waitFor("the video") { player.screenText == "Playing video VLivekatha" }
        waitFor("the header and the videos") { details.findViewById<RecyclerView>(R.id.rvallvideo).adapter?.itemCount == 3 }
        waitFor("the read mark") {
            call("lakhsyapi/get_notification_list", "regi_id" to regiId, "page" to "1", "count" to "1")
                    .getAsJsonArray("data")[0].asJsonObject["is_read"].asString == "1"
        }
        details.onBackPressed()
        assertEquals(NotificationActivity::class.java.name, started(details).component!!.className)
        controller.pause().stop().destroy()
        assertTrue(details.mCompositeDisposable.isDisposed)
        val shared = Robolectric.buildActivity(NotificationDetailsActivity::class.java, Intent(intent).putExtra("flag", "2")).setup().get()
        shared.onBackPressed()
        assertEquals(MainActivity::class.java.name, started(shared).component!!.className)
    }

    @Test
    fun leavingNotificationsMarksTheTabOfTheScreenShown() {
        val main = main()
        main.findViewById<View>(R.id.llvideo).performClick()
        main.findViewById<View>(R.id.llnotification).performClick()
        val activity = Robolectric.setupActivity(NotificationActivity::class.java)
        activity.onBackPressed()
        waitFor("the video tab marked") {
            main.findViewById<TextView>(R.id.txtvideo).currentTextColor == main.resources.getColor(R.color.selectedcolor)
        }
        assertEquals(main.resources.getColor(R.color.white), main.findViewById<TextView>(R.id.txtnotification).currentTextColor)
    }
}

@RunWith(RobolectricTestRunner::class)
class FailingNotificationTest : ServerTest() {

    // A notification whose id is not a number: the server can't answer the list.
    override fun data() = mapOf("posts" to listOf(mapOf("id" to "x", "post_type" to "post", "notify" to true)))

    @Test
    fun aFailedListShowsTheMessage() {
        val activity = Robolectric.setupActivity(NotificationActivity::class.java)
        waitFor("the message") { activity.findViewById<TextView>(R.id.tvNoItem)?.text == "Something unexpected happen" }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutNoItem).visibility)
    }

    @Test
    fun settingsThatCannotBeSentCloseTheirSpinner() {
        val main = main()
        stopServerNow()
        main.findViewById<android.support.design.widget.NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.action_notification, 0)
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.allnotification).performClick()
        assertTrue(main.dialogshow.isShowing)
        waitFor("the spinner to close") { !main.dialogshow.isShowing }
    }
}

@RunWith(RobolectricTestRunner::class)
class NoNotificationTest : ServerTest() {

    @Test
    fun noNotificationsSaySo() {
        val activity = Robolectric.setupActivity(NotificationActivity::class.java)
        waitFor("the message") { activity.findViewById<TextView>(R.id.tvNoItem)?.text == "No notification available" }
    }
}
