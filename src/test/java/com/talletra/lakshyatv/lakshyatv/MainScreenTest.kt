/*
 * Tests of MainActivity and the splash screen: the bottom tabs, drawer items, the
 * notification-settings dialog, back handling, the forced-update dialog, the social icons and the
 * crash handler. Small helpers read the toolbar title, report which tab text has the selected
 * colour, and run a drawer menu item as if picked from the open drawer. updateRule sets the
 * Firebase Remote Config defaults that decide whether the update dialog appears. Several checks
 * read AppApplication.prefs.sethomevalue, which the tabs write and back handling reads.
 */
package com.talletra.lakshyatv.lakshyatv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.view.View
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talletra.lakshyatv.lakshyatv.activity.AboutActivity
import com.talletra.lakshyatv.lakshyatv.activity.ContactActivity
import com.talletra.lakshyatv.lakshyatv.commons.helper.ForceUpdateChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest : ServerTest() {

    private fun title(main: MainActivity) = main.findViewById<TextView>(R.id.tvToolbarTitle).text.toString()

    /**
     * Returns one flag per tab in the order home, video, schedule, notification. A flag is true
     * where that tab's text colour equals selectedcolor; at start the result is [true, false,
     * false, false].
     */
    private fun tabColors(main: MainActivity) = listOf(R.id.txthome, R.id.txtvideo, R.id.txtschedule, R.id.txtnotification)
            .map { main.findViewById<TextView>(it).currentTextColor == main.resources.getColor(R.color.selectedcolor) }

    /**
     * The drawer is opened before the menu action runs, so the tests can then check that picking
     * an item closes it.
     */
    private fun drawer(main: MainActivity, item: Int) {
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(item, 0)
        waitFor { true }
    }

    /**
     * With no fetched values, Remote Config getters return these defaults, so they alone decide
     * whether an update is asked for.
     */
    private fun updateRule(required: Boolean, version: String) = FirebaseRemoteConfig.getInstance().setDefaults(mapOf(
            ForceUpdateChecker.KEY_UPDATE_REQUIRED to required, ForceUpdateChecker.KEY_CURRENT_VERSION to version,
            ForceUpdateChecker.KEY_UPDATE_URL to "https://lakshyatv.app/update"))

    @Test
    fun aSplashOpenedWithDataOpensTheQuiz() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse("https://lakshyatv.app/quiz"))).setup().get()
        shadowOf(splash.findViewById<android.widget.VideoView>(R.id.videoview)).onCompletionListener.onCompletion(null)
        val main = Robolectric.buildActivity(MainActivity::class.java, started(splash)).setup().get()
        assertEquals("QUIZ", main.findViewById<TextView>(R.id.tvnotiToolbarTitle).text)
        assertEquals("quiz", AppApplication.prefs.sethomevalue)
        // With no updateRule call, these values are the defaults MainActivity sets itself.
        assertEquals(false, FirebaseRemoteConfig.getInstance().getBoolean(ForceUpdateChecker.KEY_UPDATE_REQUIRED))
        assertEquals("3.2.1", FirebaseRemoteConfig.getInstance().getString(ForceUpdateChecker.KEY_CURRENT_VERSION))
    }

    @Test
    fun aClosedMainScreenNoLongerFollowsTheAppsEvents() {
        val closed = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("shareintent", "false")).setup().destroy().get()
        val main = main()
        (main.application as AppApplication).notificationPublishSubject.onNext("schedule")
        assertEquals("SCHEDULE", title(main))
        assertEquals("LAKSHYA TV", title(closed))
    }

    @Test
    fun anUpdateIsAskedForOnlyWhenRequiredForAnotherVersion() {
        updateRule(true, "1.0")
        main()
        assertNull(ShadowDialog.getLatestDialog())
        updateRule(false, "9.9")
        main()
        assertNull(ShadowDialog.getLatestDialog())
        updateRule(true, "9.9")
        val main = main()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.setCancelable(true)
        // The positive button opens the update URL from the rule, and the negative button finishes
        // the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("https://lakshyatv.app/update", started(main).dataString)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("the app to close") { main.isFinishing }
    }

    @Test
    fun theBottomBarSwapsScreensAndMarksItsTab() {
        val main = main()
        assertEquals(listOf(true, false, false, false), tabColors(main))
        main.findViewById<View>(R.id.llvideo).performClick()
        assertEquals("YOUTUBE VIDEO", title(main))
        assertEquals(listOf(false, true, false, false), tabColors(main))
        assertEquals("video", AppApplication.prefs.sethomevalue)
        waitFor { true }
        val videoScreen = main.supportFragmentManager.findFragmentById(R.id.container)
        // A second tap on the tab already shown keeps the same fragment instance in the container
        // instead of replacing it.
        main.findViewById<View>(R.id.llvideo).performClick()
        waitFor { true }
        assertTrue(videoScreen === main.supportFragmentManager.findFragmentById(R.id.container))
        main.findViewById<View>(R.id.llschedule).performClick()
        assertEquals("SCHEDULE", title(main))
        assertEquals(listOf(false, false, true, false), tabColors(main))
        waitFor { true }
        // The schedule screen puts an AdView in the BannerAd container.
        assertTrue(main.findViewById<ViewGroup>(R.id.BannerAd).getChildAt(0) is AdView)
        main.findViewById<View>(R.id.llhome).performClick()
        assertEquals("LAKSHYA TV", title(main))
        assertEquals("home", AppApplication.prefs.sethomevalue)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndTheDrawerCloses() {
        val main = main()
        val screens = listOf(R.id.action_festival to "FESTIVALS", R.id.action_vratkatha to "VRAT KATHA",
                R.id.action_availableon to "AVAILABLE ON", R.id.action_ourshow to "OUR SHOW")
        for ((item, name) in screens) {
            drawer(main, item)
            assertEquals(name, title(main))
            assertEquals(listOf(false, false, false, false), tabColors(main))
            assertFalse(main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        }
        val started = listOf(R.id.action_aboutus, R.id.action_contactus, R.id.action_rateus, R.id.action_shareapp).map { drawer(main, it); started(main) }
        assertEquals(AboutActivity::class.java.name, started[0].component!!.className)
        assertEquals(ContactActivity::class.java.name, started[1].component!!.className)
        assertEquals("market://details?id=com.talletra.lakshyatv.lakshyatv", started[2].dataString)
        assertEquals(Intent.ACTION_CHOOSER, started[3].action)
        assertTrue(started[3].getParcelableExtra<Intent>(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("details?id=com.talletra.lakshyatv.lakshyatv"))
    }

    @Test
    fun notificationSettingsFollowTheMasterSwitchAndSendTheFlags() {
        val main = main()
        drawer(main, R.id.action_notification)
        val dialog = ShadowDialog.getLatestDialog()
        val switches = listOf(R.id.allnotification, R.id.textnotification, R.id.videonotification, R.id.textvratkatha)
                .map { dialog.findViewById<CompoundButton>(it) }
        assertTrue(switches.all { it.isChecked && it.isEnabled })
        val regiId = AppApplication.refreshtoken.setrefreshtoken
        // Sends a settings call that leaves txt_noti out and returns the reply. The reply must
        // still carry txt_noti as "1" after only the video switch was turned off.
        fun stored() = call("lakhsyapi/notification_setting", "regi_id" to regiId, "main_noti_status" to "1", "fest_noti" to "1",
                "saint_noti" to "1", "tmpl_noti" to "1", "video_noti" to "1", "vrat_noti" to "1")

        switches[0].performClick()
        assertTrue(switches.all { !it.isChecked } && switches.drop(1).all { !it.isEnabled })
        waitFor("the flags stored off") { main.mSessionHolder.allNotification == false && !main.mSessionHolder.videoNotification }

        switches[0].performClick()
        assertTrue(switches.all { it.isChecked && it.isEnabled })
        waitFor("the flags stored on") { main.mSessionHolder.allNotification && main.mSessionHolder.videoNotification }
        switches[2].performClick()
        waitFor("the video flag off") { !main.mSessionHolder.videoNotification }
        assertTrue(main.mSessionHolder.textNotification && main.mSessionHolder.vratkathaNotification)
        assertEquals("1", stored().getAsJsonObject("data")["txt_noti"].asString)

        dialog.findViewById<View>(R.id.ivcloseIcon).performClick()
        assertFalse(dialog.isShowing)
        // Reopening the dialog reads the stored flags, so the video switch stays off. The back key
        // closes the dialog.
        drawer(main, R.id.action_notification)
        val again = ShadowDialog.getLatestDialog()
        assertFalse(again.findViewById<CompoundButton>(R.id.videonotification).isChecked)
        again.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertFalse(again.isShowing)
    }

    @Test
    fun backLeavesHomeOnTheSecondPressReturnsToTheQuizAfterSubmitAndOtherwiseHome() {
        val main = main()
        main.findViewById<View>(R.id.llschedule).performClick()
        main.onBackPressed()
        assertEquals("LAKSHYA TV", title(main))
        main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        main.onBackPressed()
        assertEquals("Press back again to exit the app", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        // In quiz mode, back after a submit goes to the quiz again and stores "quiz".
        val quiz = main("true")
        AppApplication.prefs.sethomevalue = "submit"
        quiz.onBackPressed()
        assertEquals("quiz", AppApplication.prefs.sethomevalue)
        assertEquals("QUIZ", quiz.findViewById<TextView>(R.id.tvnotiToolbarTitle).text)
    }

    @Test
    fun comingBackFromNotificationsMarksTheTabOfTheTitle() {
        val main = main()
        main.findViewById<View>(R.id.llschedule).performClick()
        main.findViewById<View>(R.id.llnotification).performClick()
        assertEquals(listOf(false, false, false, true), tabColors(main))
        shadowOf(main).receiveResult(started(main), Activity.RESULT_OK, null)
        assertEquals(listOf(false, false, true, false), tabColors(main))
    }

    @Test
    fun socialIconsOpenMailAndPages() {
        val main = main()
        main.findViewById<View>(R.id.imgconnectmail).performClick()
        assertEquals("mailto:contact@mail.example", started(main).dataString)
        for (icon in listOf(R.id.imgconnectyoutube, R.id.imgconnectlinkedin, R.id.imgconnecttwitter, R.id.imgconnectfb,
                R.id.imgconnectsharechat, R.id.imgconnecthello, R.id.imgconnecttelegram)) {
            main.findViewById<View>(icon).performClick()
            val page = started(main)
            assertEquals(Intent.ACTION_VIEW, page.action)
            assertTrue(page.dataString!!.startsWith("http"))
        }
    }

    @Test
    fun theCrashScreenIsInstalledAtStart() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("cat.ereza.customactivityoncrash"))
        assertEquals(com.talletra.lakshyatv.lakshyatv.activity.CustomErrorActivity::class.java,
                cat.ereza.customactivityoncrash.CustomActivityOnCrash.getConfig().errorActivityClass)
    }
}
