/*
 * Checks screens that need no server: the about text, the contact screen's intents and map, the
 * crash screen with and without a config, and the maintenance screen. Each test builds the
 * activity with Robolectric, clicks views and reads the intents they started through the
 * activity's shadow.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.widget.Button
import android.widget.TextView
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.android.gms.maps.SupportMapFragment
import com.talletra.lakshyatv.lakshyatv.activity.AboutActivity
import com.talletra.lakshyatv.lakshyatv.activity.ContactActivity
import com.talletra.lakshyatv.lakshyatv.activity.CustomErrorActivity
import com.talletra.lakshyatv.lakshyatv.activity.MaitanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Runs the main looper after the click so that any posted start goes through. Returns the next
     * started intent, which is null if nothing was started.
     */
    private fun click(activity: FragmentActivity, id: Int): Intent {
        activity.findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aboutShowsTheAboutText() {
        val about = Robolectric.setupActivity(AboutActivity::class.java)
        assertEquals(about.getString(R.string.about_us), about.findViewById<TextView>(R.id.abouttxt).text.toString())
    }

    @Test
    fun contactStartsDialMailAndViewIntentsAndMarksTheOffice() {
        val contact = Robolectric.setupActivity(ContactActivity::class.java)
        // Each contact button starts an intent whose data URI is checked: two dial numbers, a
        // mailto sent with ACTION_SENDTO, the website, and a map query with the office's
        // coordinates.
        assertEquals("tel:+91 90000 00001", click(contact, R.id.txtcall).dataString)
        assertEquals("tel:+91 0000 0000002", click(contact, R.id.txtsecondcall).dataString)
        val mail = click(contact, R.id.imgconnectmail)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:info@examplenetwork.example", mail.dataString)
        assertEquals("http://www.examplenetwork.example", click(contact, R.id.websiteclick).dataString)
        assertTrue(click(contact, R.id.txtlocation).dataString!!.contains("q=loc:21.230267,72.902184"))
        // single() requires exactly one marker on the map; the camera must be centred on the
        // office's latitude.
        val map = (contact.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        assertEquals("Example Network", map.markers.single().title)
        assertEquals(21.230267, map.cameraPosition.target.latitude, 0.0)
    }

    @Test
    fun crashScreenShowsTheTraceAndWithoutAConfigFinishes() {
        // The extras use the keys CustomActivityOnCrash reads: a stack trace and a config whose
        // restart activity is the splash.
        val crash = Intent().putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CaocConfig.Builder.create().restartActivity(SplashActivity::class.java).get())
        val error = Robolectric.buildActivity(CustomErrorActivity::class.java, crash).setup().get()
        // The text shown must equal what the library itself extracts from the same intent.
        assertEquals(CustomActivityOnCrash.getStackTraceFromIntent(crash), error.findViewById<TextView>(R.id.error_details).text.toString())
        assertEquals(error.getString(R.string.restart_app), error.findViewById<Button>(R.id.restart_button).text.toString())

        // An intent without the config extra makes the error screen finish at once.
        val bare = Robolectric.buildActivity(CustomErrorActivity::class.java, Intent()).setup().get()
        assertTrue(bare.isFinishing)
    }

    @Test
    fun maintenanceBackFinishesTheTask() {
        val maintenance = Robolectric.setupActivity(MaitanceActivity::class.java)
        maintenance.onBackPressed()
        assertTrue(maintenance.isFinishing)
    }
}
