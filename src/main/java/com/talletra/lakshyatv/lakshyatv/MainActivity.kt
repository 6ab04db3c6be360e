/*
 * Hosts the app's main screen: a drawer menu, a bottom tab bar and a toolbar around one fragment
 * container. Each tab or drawer item swaps the fragment, retitles the toolbar, recolors the tab
 * icons and shows or hides the banner ad area. The current section is kept as a string in
 * AppApplication.prefs.sethomevalue, which stops repeat tab taps, decides what Back does and is
 * passed to search. When the user returns from the notification screen, or a "noti" event arrives
 * on the application-wide subject, the tab highlight is restored by matching the toolbar title
 * text. The activity is also the notification presenter's view, storing notification flags in
 * SessionHolder and editing them through a dialog, and it is the listener for a forced update
 * prompt.
 */
package com.talletra.lakshyatv.lakshyatv

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.talletra.lakshyatv.fragment.AvailableOnFragment
import com.talletra.lakshyatv.fragment.FestivalFragment
import com.talletra.lakshyatv.fragment.VideoFragment
import com.talletra.lakshyatv.fragment.VratKathaFragment
import com.talletra.lakshyatv.lakshyatv.activity.AboutActivity
import com.talletra.lakshyatv.lakshyatv.activity.ContactActivity
import com.talletra.lakshyatv.lakshyatv.commons.helper.ForceUpdateChecker
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.HomeNewFragment
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationData
import com.talletra.lakshyatv.lakshyatv.notification.NotificationPresenter
import com.talletra.lakshyatv.lakshyatv.quiz.ProgressDialogshow
import com.talletra.lakshyatv.lakshyatv.ourshow.TestFragment
import com.talletra.lakshyatv.lakshyatv.quiz.QuizFragment
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPageActivity
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleFragment
import com.talletra.lakshyatv.lakshyatv.search.SearchActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.jakewharton.rxbinding2.view.clicks

import io.reactivex.rxkotlin.addTo

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.notification_dialog.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class MainActivity : BaseActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        NotificationPresenter.FragmentView, ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * Receives the store URL when an update is required. The dialog gives the user exactly two
     * exits: open that URL, or finish this activity.
     */
    override fun onUpdateNeeded(updateUrl: String) {
        val dialog = AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue reposting.")
                .setPositiveButton("Update",
                        DialogInterface.OnClickListener { dialog, which -> redirectStore(updateUrl) }).setNegativeButton("No, thanks",
                        DialogInterface.OnClickListener { dialog, which -> finish() }).create()
        dialog.show()
        // This is applied after show(). A non-cancelable dialog ignores Back and outside taps, so
        // the user must press one of the two buttons.
        dialog.setCancelable(false)
    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW for it. FLAG_ACTIVITY_NEW_TASK lets the
     * target start in its own task.
     */
    private fun redirectStore(updateUrl: String) {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(viewIntent)
    }

    /**
     * Assigned in onCreate. Like any lateinit, reading it before that throws.
     */
    lateinit var ForceUpdate: ForceUpdateChecker

    companion object {
        /**
         * Shared by every instance of this activity. It is set each time the drawer's notification
         * item is chosen, and onDestroy clears it only when the dialog belongs to the activity
         * being destroyed.
         */
        var notificationdialog: Dialog? = null
    }

    /**
     * Maps each server flag to a boolean: anything other than exactly "0" counts as on. For
     * example, main_noti_status "1" and vrat_noti "0" store allNotification true and
     * vratkathaNotification false. The notification dialog reads these values when it is built,
     * and its item listeners read them to fill in the flags they do not change.
     */
    override fun setNotification(itemList: NotificationData) {

        mSessionHolder.allNotification = itemList.main_noti_status != "0"
        mSessionHolder.videoNotification = itemList.video_noti != "0"
        mSessionHolder.textNotification = itemList.txt_noti != "0"
        mSessionHolder.vratkathaNotification = itemList.vrat_noti != "0"

    }

    /**
     * Gives the presenter this activity as its Context.
     */
    override val mContext: Context? get() {
        return this
    }

    /**
     * This callback is empty, like showEmptyView, onInternetReconnected, showContent,
     * showErrorSnack, resetPaginationFlag and setNewsList below. They have no effect on this
     * screen.
     */
    override fun handleNoInternet() {
    }

    override fun showEmptyView(visibility: Boolean, message: String) {

    }

    override fun onInternetReconnected() {

    }

    /**
     * Shows or dismisses the progress dialog built in onCreate. A call before that assignment
     * throws, because dialogshow is lateinit.
     */
    override fun showProgress(visibility: Boolean) {
        if (visibility) {
            dialogshow.show()
        } else {
            dialogshow.dismiss()
        }

    }

    override fun showContent(visibility: Boolean) {
    }

    override fun showErrorSnack(msg: String) {

    }

    override fun resetPaginationFlag() {
    }

    override fun setNewsList(itemList: ArrayList<PostsItem>, resetFlag: Boolean, isFromSwipe: Boolean) {

    }

    /**
     * Handles drawer items. Section items swap the fragment the way the bottom tabs do, but leave
     * all four tabs unhighlighted because none of these sections has a tab. The remaining items
     * open other screens or the system share and store flows. Every path ends by closing the
     * drawer and returning true, which marks the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_notification -> {
                // Builds a new dialog on each selection and stores it in the shared field,
                // replacing any earlier reference.
                notificationdialog = notificationdialog(this)

                notificationdialog!!.show()
            }
            R.id.action_festival -> {

                // Resets all four tabs to the unselected colors and icons before switching
                // sections.
                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("FESTIVALS", true, false, false, false, false, false)
                val fragment = FestivalFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                // Records the section so that search, Back and the bottom tabs' repeat-tap checks
                // know where the user is.
                AppApplication.prefs.sethomevalue = "festival"

                quiz_icon.visibility=View.GONE
                BannerAd.visibility=View.GONE


            }

            // Follows the same steps as the festival item, with its own title, fragment and
            // section value.
            R.id.action_vratkatha -> {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("VRAT KATHA", true, false, false, false, false, false)
                val fragment = VratKathaFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "vratkatha"

                quiz_icon.visibility=View.GONE
                BannerAd.visibility=View.GONE
            }

            R.id.action_availableon -> {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("AVAILABLE ON", true, false, false, false, false, false)
                val fragment = AvailableOnFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                // The stored value is "availavleon" exactly as written. Anything that compares
                // against this section, including the "searchtype" extra passed to search, must
                // use the same spelling.
                AppApplication.prefs.sethomevalue = "availavleon"

                // Of the drawer sections, only this one also hides the search icon.
                ivSearchIcon.visibility=View.GONE
                quiz_icon.visibility=View.GONE
                BannerAd.visibility=View.GONE
            }
            // Unlike the other drawer sections, this one leaves the quiz icon as it is and shows
            // the banner area.
            R.id.action_ourshow -> {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)


                setupToolbar("OUR SHOW", true, false, false, false, false, false)
                val fragment = TestFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "ourshow"

                // Makes the banner area visible without loading an ad here, so whatever AdView the
                // container already holds stays in place.
                BannerAd.visibility=View.VISIBLE
            }


            // About and contact open as separate activities and leave the section, toolbar and tab
            // state unchanged.
            R.id.action_aboutus -> {
                startActivity<AboutActivity>()
            }

            R.id.action_contactus -> {
                startActivity<ContactActivity>()
            }
            R.id.action_rateus -> {
                val appPackageName = packageName // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market: scheme first. If no app handles it,
                    // ActivityNotFoundException is caught and the same listing opens as a web
                    // page.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                }
            }
            R.id.action_shareapp -> {
                val appPackageName = packageName // getPackageName() from Context or Activity object

                // The share text embeds this app's package name, so the link always points at the
                // installed app's own listing.
                val shareBodyText = "sent from 'Example TV' Install it from Google Play: https://play.google.com/store/apps/details?id=$appPackageName"
                val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText)
                // The chooser asks the user to pick a target app each time, even if a default
                // handler for text/plain exists.
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }

        // Runs for every item, including those that start other activities.
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Injected in onCreate through mComponent. injectView then gives the presenter this activity
     * as its view.
     */
    @Inject
    lateinit var mPresenter: NotificationPresenter

    /**
     * Holds the four notification flags that setNotification writes and the notification dialog
     * reads.
     */
    @Inject
    lateinit var mSessionHolder: SessionHolder


    /**
     * True for two seconds after the first Back press on the home section. A second press within
     * that window exits.
     */
    private var doubleBackToExitPressedOnce = false
    private var isLoading = false
    /**
     * The progress dialog that showProgress toggles. It is created in onCreate after injection.
     */
    lateinit var dialogshow: Dialog
    /**
     * Drives the drawer's hamburger icon. It is synced in onPostCreate and receives configuration
     * changes and menu events.
     */
    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var drawer: DrawerLayout

    var checkvalue: String = ""
    var vikramsavant: String = "2075"

    /**
     * Holds the "shareintent" extra from the launching intent. Only the exact string "true" opens
     * the quiz at start.
     */
    var shareintent: String = ""


    /**
     * Order matters here. setContentView must run before any synthetic view reference, and the
     * inject call must run before anything reads mPresenter or mSessionHolder. The start section
     * is chosen from the "shareintent" extra. After that, the bottom tab, quiz, social icon and
     * update-check handlers are attached, and the notification subscription is attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setupToolbar("LAKSHYA TV", true, false, false, false, false, false)


        // The search screen gets the current section under "searchtype". It is read at tap time,
        // so it follows later section changes.
        ivSearchIcon.clicks().subscribe {
            startActivity<SearchActivity>("searchtype" to AppApplication.prefs.sethomevalue)
        }.addTo(mCompositeDisposable)

        ivnotiSearchIcon.clicks().subscribe {
            startActivity<ResultPageActivity>()
        }.addTo(mCompositeDisposable)

        setSupportActionBar(toolbar)

        drawer = findViewById(R.id.drawer_layout)

        //setup navigation drawer
        toggle = ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close
        )
        // Registering the toggle makes the hamburger icon follow the drawer as it opens and
        // closes.
        drawer.addDrawerListener(toggle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val navigationView = findViewById<NavigationView>(R.id.navigation_view)


        navigationView.setNavigationItemSelectedListener(this)

        // Clearing the tint list keeps drawer icons in their own colors instead of the menu's
        // tint.
        navigationView.itemIconTintList = null

        // A missing extra becomes "", so the comparison below cannot meet null.
        shareintent = intent.getStringExtra("shareintent") ?: ""
        if (shareintent == "true") {
            txthome.setTextColor(resources.getColor(R.color.white))
            txtschedule.setTextColor(resources.getColor(R.color.white))
            txtvideo.setTextColor(resources.getColor(R.color.white))
            txtnotification.setTextColor(resources.getColor(R.color.white))
            home_icon.setImageResource(R.drawable.home)
            schedule_icon.setImageResource(R.drawable.scheduled)
            video_icon.setImageResource(R.drawable.video)
            notification_icon.setImageResource(R.drawable.notification)


            // isquiz = true is the only argument that differs from the other setupToolbar calls;
            // setupToolbar decides what it changes.
            setupToolbar("QUIZ", true, false, false, false, false, isquiz = true)
            val fragment = QuizFragment.newInstance(0, this)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            // Recording "quiz" means the first Back press from here goes to the home section
            // rather than exiting.
            AppApplication.prefs.sethomevalue = "quiz"

            BannerAd.visibility=View.GONE

            ivSearchIcon.visibility=View.GONE
            quiz_icon.visibility=View.GONE



        } else {

            // Default start: the home fragment with its tab highlighted, and the banner area and
            // quiz icon hidden.
            BannerAd.visibility=View.GONE

            val fragment = HomeNewFragment.newInstance(0, this)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            AppApplication.prefs.sethomevalue = "home"
            quiz_icon.visibility=View.GONE
            home_icon.setImageResource(R.drawable.home_select_icon)
            txthome.setTextColor(resources.getColor(R.color.selectedcolor))
        }
        (application as AppApplication).mComponent.inject(this)
        // Needs mPresenter, so it must follow the inject call on the line above.
        mPresenter.injectView(this)


        // Built after injectView. A showProgress call before this line would throw on the
        // lateinit.
        dialogshow = ProgressDialogshow.progressDialog(this)

        // Each section tab first checks the recorded section and does nothing if the user is
        // already there, so repeat taps do not rebuild the fragment or reset the toolbar.
        llvideo.clicks().map { Unit }.subscribe {

            if (!AppApplication.prefs.sethomevalue.equals("video")) {
                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.selectedcolor))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video_select_icon)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("YOUTUBE VIDEO", true, false, false, false, false, false)

                val fragment = VideoFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "video"

                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            }
        }


        llhome.clicks().map { Unit }.subscribe {

            // Restores the app title and the home fragment, both of which the other sections
            // replace.
            if (!AppApplication.prefs.sethomevalue.equals("home")) {
                txthome.setTextColor(resources.getColor(R.color.selectedcolor))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))

                home_icon.setImageResource(R.drawable.home_select_icon)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)


                setupToolbar("LAKSHYA TV", true, false, false, false, false, false)

                val fragment = HomeNewFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "home"
                quiz_icon.visibility=View.GONE
                BannerAd.visibility=View.GONE

            }

        }


        // Besides switching sections, this tab rebuilds the banner. Old views are removed so the
        // container holds exactly one AdView, then a fresh banner with the schedule ad unit is
        // created and loaded.
        llschedule.clicks().map { Unit }.subscribe {

            if (!AppApplication.prefs.sethomevalue.equals("schedule")) {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.selectedcolor))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.schedule_selected_icon)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)


                setupToolbar("SCHEDULE", true, false, false, false, false, false)
                val fragment = ScheduleFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "schedule"

                BannerAd.visibility=View.VISIBLE
                quiz_icon.visibility=View.GONE
                ivSearchIcon.visibility=View.GONE
                BannerAd.removeAllViews()

                // Initialize is called again on every schedule visit, before the AdView is created
                // and loaded.
                MobileAds.initialize(this, getString(R.string.app_id))
                val adView = AdView(this)
                adView.adSize = AdSize.BANNER
                adView.adUnitId = this.resources.getString(R.string.ad_bannerschedule)
                BannerAd.addView(adView)

                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)


            }
        }


        // Unlike the other tabs, this one has no section guard and changes neither sethomevalue
        // nor the fragment. It opens NotificationActivity with request code 2. When that activity
        // returns RESULT_OK, onActivityResult restores the highlight of the section still on
        // screen.
        llnotification.clicks().map { Unit }.subscribe {

            txthome.setTextColor(resources.getColor(R.color.white))
            txtschedule.setTextColor(resources.getColor(R.color.white))
            txtvideo.setTextColor(resources.getColor(R.color.white))
            txtnotification.setTextColor(resources.getColor(R.color.selectedcolor))
            home_icon.setImageResource(R.drawable.home)
            schedule_icon.setImageResource(R.drawable.scheduled)
            video_icon.setImageResource(R.drawable.video)
            notification_icon.setImageResource(R.drawable.notification_select_icon)

            startActivityForResult<NotificationActivity>(2)
            BannerAd.visibility=View.GONE
            quiz_icon.visibility=View.GONE
        }

        // The quiz icon opens the quiz section with no repeat-tap guard, then hides itself, so it
        // cannot be tapped again while the quiz is showing.
        quiz_icon.clicks().map { Unit }.subscribe {

            txthome.setTextColor(resources.getColor(R.color.white))
            txtschedule.setTextColor(resources.getColor(R.color.white))
            txtvideo.setTextColor(resources.getColor(R.color.white))
            txtnotification.setTextColor(resources.getColor(R.color.white))
            home_icon.setImageResource(R.drawable.home)
            schedule_icon.setImageResource(R.drawable.scheduled)
            video_icon.setImageResource(R.drawable.video)
            notification_icon.setImageResource(R.drawable.notification)
            setupToolbar("QUIZ", true, false, false, false, false, isquiz = true)
            val fragment = QuizFragment.newInstance(0, this)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
            AppApplication.prefs.sethomevalue = "quiz"

            // Hides the banner area and the search icon while the quiz is showing.
            BannerAd.visibility=View.GONE
            ivSearchIcon.visibility=View.GONE
            quiz_icon.visibility=View.GONE
        }

        // ACTION_SENDTO with a mailto: URI limits the choice to email apps.
        imgconnectmail.clicks().map { Unit }.subscribe {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:contact@mail.example")
            startActivity(intent)

        }


        imgconnectyoutube.clicks().map { Unit }.subscribe {
            val uri = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"
            val intent = Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri))
            // Each social icon opens its page in one named browser package through setPackage, not
            // in the user's default handler for the link.
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnectlinkedin.clicks().map { Unit }.subscribe {
            val uri = "https://www.instagram.com/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnecttwitter.clicks().map { Unit }.subscribe {
            val uri = "https://twitter.com/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnectfb.clicks().map { Unit }.subscribe {
            val uri = "https://www.facebook.com/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnectsharechat.clicks().map { Unit }.subscribe {
            val uri = "https://sharechat.com/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnecthello.clicks().map { Unit }.subscribe {
            val uri = "http://m.helo-app.com/al/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }
        imgconnecttelegram.clicks().map { Unit }.subscribe {
            val uri = "https://t.me/examplechannel"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            intent.setPackage("com.android.chrome")
            startActivity(intent)
        }

        // clicks on the bottom bar itself are swallowed
        bottomlayput.clicks().map { Unit }.subscribe { }


        // The checker receives this activity twice at construction and again through with(this)
        // and onUpdateNeeded(this). That registers onUpdateNeeded above as the listener before
        // check() runs.
        ForceUpdate = ForceUpdateChecker(this, this)
        ForceUpdate.with(this)
                .onUpdateNeeded(this)
                .check()

        // Subscribes last, after every view and field the handler touches has been set up.
        setupNotificationCallback()
    }


    /**
     * Runs when a started activity returns, such as NotificationActivity from the notification
     * tab. Only RESULT_OK is handled. The notification tab changed the highlight without changing
     * the fragment, so this resets the tab colors, icons, banner and quiz icon to match the
     * section whose title is on the toolbar. A title outside the seven compared here, such as
     * "QUIZ", leaves the views as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            // These literals must equal the titles passed to setupToolbar. Renaming a title means
            // updating this chain and the matching one in setupNotificationCallback.
            if (tvToolbarTitle.text == "LAKSHYA TV") {
                txthome.setTextColor(resources.getColor(R.color.selectedcolor))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))

                home_icon.setImageResource(R.drawable.home_select_icon)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)
                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE


            } else if (tvToolbarTitle.text == "YOUTUBE VIDEO") {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.selectedcolor))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video_select_icon)
                notification_icon.setImageResource(R.drawable.notification)



                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            } else if (tvToolbarTitle.text == "OUR SHOW") {

                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                // OUR SHOW and SCHEDULE both clear the container and load a fresh banner, each
                // with its own ad unit string.
                BannerAd.visibility=View.VISIBLE
                BannerAd.removeAllViews()

                MobileAds.initialize(this, getString(R.string.app_id))
                val adView = AdView(this)
                adView.adSize = AdSize.BANNER
                adView.adUnitId = this.resources.getString(R.string.ad_bannerourshow)
                BannerAd.addView(adView)

                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)

                quiz_icon.visibility=View.GONE

            } else if (tvToolbarTitle.text == "SCHEDULE") {


                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.selectedcolor))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.schedule_selected_icon)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                BannerAd.visibility=View.VISIBLE
                BannerAd.removeAllViews()

                MobileAds.initialize(this, getString(R.string.app_id))
                val adView = AdView(this)
                adView.adSize = AdSize.BANNER
                adView.adUnitId = this.resources.getString(R.string.ad_bannerschedule)
                BannerAd.addView(adView)

                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)

                quiz_icon.visibility=View.GONE
                ivSearchIcon.visibility=View.GONE

            } else if (tvToolbarTitle.text == "FESTIVALS") {


                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            } else if (tvToolbarTitle.text == "VRAT KATHA") {


                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            } else if (tvToolbarTitle.text == "AVAILABLE ON") {


                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)
                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE
                ivSearchIcon.visibility=View.GONE

            }
        }
    }


    /**
     * Syncs the hamburger icon with the drawer's state after restoration has finished.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        toggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The toggle needs configuration changes to redraw its icon correctly.
        toggle.onConfigurationChanged(newConfig)
    }

    /**
     * The toggle consumes a home button tap to open or close the drawer. Other items get the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (toggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Builds the notification settings dialog but does not show it. The checkboxes start from
     * SessionHolder, and each change is sent to the presenter as six "1"/"0" strings. The dialog
     * itself never writes SessionHolder; only setNotification does.
     */
    fun notificationdialog(context: Context): Dialog {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.notification_dialog, null)
        // Given an Activity context, Dialog records that activity as its owner, which onDestroy
        // checks before clearing the shared field.
        val notificationDialog = Dialog(context)
        notificationDialog.setContentView(view)
        notificationDialog.setCancelable(false)
        // A transparent background plus the MATCH_PARENT layout below lets the inflated layout
        // draw its own full-screen backdrop.
        notificationDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogWindow = notificationDialog.window
        val layoutParams = dialogWindow.attributes
        layoutParams.gravity = Gravity.CENTER
        dialogWindow.attributes = layoutParams
        notificationDialog.window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)

        // Initial states are set before any listener is attached, so filling them in sends nothing
        // to the presenter.
        notificationDialog.allnotification.isChecked = mSessionHolder.allNotification
        notificationDialog.textnotification.isChecked = mSessionHolder.textNotification
        notificationDialog.videonotification.isChecked = mSessionHolder.videoNotification
        notificationDialog.textvratkatha.isChecked = mSessionHolder.vratkathaNotification

        // While the master switch is off, the three sub-options start disabled and cannot be
        // tapped.
        if (!notificationDialog.allnotification.isChecked) {
            notificationDialog.textnotification.isEnabled = false
            notificationDialog.videonotification.isEnabled = false
            notificationDialog.textvratkatha.isEnabled = false
        }

        // Master switch: turning it on or off sends six matching flags and moves all three
        // sub-options with it. Setting their isChecked here does not fire their OnClickListeners,
        // which run only on user clicks, so one toggle makes one presenter call, not four.
        notificationDialog.allnotification.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mPresenter.notification_setting("1", "1", "1", "1", "1", "1")
                notificationDialog.textnotification.isChecked = true
                notificationDialog.videonotification.isChecked = true

                notificationDialog.textnotification.isEnabled = true
                notificationDialog.videonotification.isEnabled = true
                notificationDialog.textvratkatha.isEnabled = true

                notificationDialog.textvratkatha.isChecked = true

            } else {
                mPresenter.notification_setting("0", "0", "0", "0", "0", "0")

                notificationDialog.textnotification.isChecked = false
                notificationDialog.videonotification.isChecked = false

                notificationDialog.textnotification.isEnabled = false
                notificationDialog.videonotification.isEnabled = false
                notificationDialog.textvratkatha.isEnabled = false

                notificationDialog.textvratkatha.isChecked = false

            }

        }

        // A sub-option's click listener runs after the checkbox has toggled, so isChecked is
        // already the new state. Each call sends "1" for the master flag, "0" in the third and
        // fourth places, the option's own new state, and the other two options' last stored values
        // from SessionHolder rather than the dialog's checkboxes. Example: turning text on while
        // video is stored on and vrat katha stored off sends ("1","1","0","0","1","0").
        notificationDialog.textnotification.setOnClickListener {

            val video = if (mSessionHolder.videoNotification) "1" else "0"
            val vratkatha = if (mSessionHolder.vratkathaNotification) "1" else "0"

            if (notificationDialog.textnotification.isChecked) {
                mPresenter.notification_setting("1", "1", "0", "0", video, vratkatha)

            } else {
                mPresenter.notification_setting("1", "0", "0", "0", video, vratkatha)

            }
        }
        // Same scheme, with video in the fifth place; text and vrat katha come from SessionHolder.
        notificationDialog.videonotification.setOnClickListener {
            val text = if (mSessionHolder.textNotification) "1" else "0"
            val vratkatha = if (mSessionHolder.vratkathaNotification) "1" else "0"
            if (notificationDialog.videonotification.isChecked) {
                mPresenter.notification_setting("1", text, "0", "0", "1", vratkatha)

            } else {
                mPresenter.notification_setting("1", text, "0", "0", "0", vratkatha)

            }
        }

        // Same scheme, with vrat katha in the sixth place; text and video come from SessionHolder.
        notificationDialog.textvratkatha.setOnClickListener {

            val text = if (mSessionHolder.textNotification) "1" else "0"
            val video = if (mSessionHolder.videoNotification) "1" else "0"


            if (notificationDialog.textvratkatha.isChecked) {
                mPresenter.notification_setting("1", text, "0", "0", video, "1")

            } else {
                mPresenter.notification_setting("1", text, "0", "0", video, "0")

            }
        }



        // Returning true consumes Back, so it dismisses only this dialog and never reaches the
        // activity's onBackPressed. Other keys return false and keep the dialog's default
        // handling; the listener fires on key down and key up alike.
        notificationDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                notificationDialog.dismiss()
                true
            } else {
                false
            }
        }
        // The dialog was made non-cancelable above, so this icon and the Back key listener are its
        // only ways to close.
        notificationDialog.ivcloseIcon.clicks().map { Unit }.subscribe {
            notificationDialog.dismiss()
        }

        // The caller shows the dialog; onNavigationItemSelected also stores it in the shared
        // field.
        return notificationDialog

    }


    /**
     * Listens on the application's notificationPublishSubject for two string events. "schedule"
     * switches to the schedule section and reloads its banner; "noti" restores the tab highlight
     * for the section on screen, as onActivityResult does. Other values are ignored. The
     * subscriber changes views directly, so events must arrive on the main thread.
     */
    private fun setupNotificationCallback() {
        (application as AppApplication).notificationPublishSubject
                .subscribe { type ->
                    if (type == "schedule") {
                        txthome.setTextColor(resources.getColor(R.color.white))
                        txtschedule.setTextColor(resources.getColor(R.color.selectedcolor))
                        txtvideo.setTextColor(resources.getColor(R.color.white))
                        txtnotification.setTextColor(resources.getColor(R.color.white))
                        home_icon.setImageResource(R.drawable.home)
                        schedule_icon.setImageResource(R.drawable.schedule_selected_icon)
                        video_icon.setImageResource(R.drawable.video)
                        notification_icon.setImageResource(R.drawable.notification)


                        setupToolbar("SCHEDULE", true, false, false, false, false, false)
                        val fragment = ScheduleFragment.newInstance(0, this)
                        // commitAllowingStateLoss lets this commit run even after the activity has
                        // saved its state, where commit() would throw. The change may then be lost
                        // if that saved state is restored.
                        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
                        AppApplication.prefs.sethomevalue = "schedule"

                        BannerAd.visibility=View.VISIBLE
                        BannerAd.removeAllViews()

                        MobileAds.initialize(this, getString(R.string.app_id))
                        val adView = AdView(this)
                        adView.adSize = AdSize.BANNER
                        adView.adUnitId = this.resources.getString(R.string.ad_bannerschedule)
                        BannerAd.addView(adView)

                        val adRequest = AdRequest.Builder().build()
                        adView.loadAd(adRequest)

                        quiz_icon.visibility=View.GONE
                        ivSearchIcon.visibility=View.GONE



                    } else if (type == "noti") {
                        // Uses the same title matching as onActivityResult, with two differences:
                        // OUR SHOW only makes the banner area visible without loading an ad, and
                        // SCHEDULE hides the banner area.
                        if (tvToolbarTitle.text == "LAKSHYA TV") {
                            txthome.setTextColor(resources.getColor(R.color.selectedcolor))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))

                            home_icon.setImageResource(R.drawable.home_select_icon)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)
                            BannerAd.visibility=View.GONE
                            quiz_icon.visibility=View.GONE


                        } else if (tvToolbarTitle.text == "YOUTUBE VIDEO") {

                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.selectedcolor))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video_select_icon)
                            notification_icon.setImageResource(R.drawable.notification)



                            BannerAd.visibility=View.GONE
                            quiz_icon.visibility=View.GONE

                        } else if (tvToolbarTitle.text == "OUR SHOW") {

                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)

                            BannerAd.visibility=View.VISIBLE
                            quiz_icon.visibility=View.GONE


                        } else if (tvToolbarTitle.text == "SCHEDULE") {


                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.selectedcolor))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.schedule_selected_icon)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)

                            BannerAd.visibility=View.GONE
                            ivSearchIcon.visibility=View.GONE
                            quiz_icon.visibility=View.GONE

                        } else if (tvToolbarTitle.text == "FESTIVALS") {


                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)
                            BannerAd.visibility=View.GONE
                            quiz_icon.visibility=View.GONE


                        } else if (tvToolbarTitle.text == "VRAT KATHA") {

                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)
                            BannerAd.visibility=View.GONE
                            quiz_icon.visibility=View.GONE


                        } else if (tvToolbarTitle.text == "AVAILABLE ON") {

                            txthome.setTextColor(resources.getColor(R.color.white))
                            txtschedule.setTextColor(resources.getColor(R.color.white))
                            txtvideo.setTextColor(resources.getColor(R.color.white))
                            txtnotification.setTextColor(resources.getColor(R.color.white))
                            home_icon.setImageResource(R.drawable.home)
                            schedule_icon.setImageResource(R.drawable.scheduled)
                            video_icon.setImageResource(R.drawable.video)
                            notification_icon.setImageResource(R.drawable.notification)



                            BannerAd.visibility=View.GONE
                            quiz_icon.visibility=View.GONE
                            ivSearchIcon.visibility=View.GONE


                        }
                    }


                }.addTo(mCompositeDisposable)
    }

    /**
     * The shared dialog field lets go of this activity's dialog with it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (notificationdialog?.ownerActivity === this) notificationdialog = null
    }

    /**
     * What Back does depends on the recorded section. On home, exiting needs two presses within
     * 2000 ms. From "submit", Back returns to the quiz. From any other section, including "quiz",
     * Back goes to home instead of leaving.
     */
    override fun onBackPressed() {

        if (AppApplication.prefs.sethomevalue.equals("home")) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed()
                return
            }
            // Example: presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms show the
            // toast twice, because the reset ran at 2000 ms.
            doubleBackToExitPressedOnce = true
            Toast.makeText(this, "Press back again to exit the app", Toast.LENGTH_SHORT).show()
            // Only this home path closes an open drawer; the other paths swap the fragment and
            // leave the drawer as it is.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
            }
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // reset runs there.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        }else{

            // From "submit", Back rebuilds the quiz fragment and records "quiz", so the next Back
            // goes to home.
            if (AppApplication.prefs.sethomevalue.equals("submit")) {


                txthome.setTextColor(resources.getColor(R.color.white))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))
                home_icon.setImageResource(R.drawable.home)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("QUIZ", true, false, false, false, false, isquiz = true)
                val fragment = QuizFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "quiz"

                BannerAd.visibility=View.GONE
                ivSearchIcon.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            } else {
                // Any other section returns to home with its tab highlighted and the app title
                // restored.
                txthome.setTextColor(resources.getColor(R.color.selectedcolor))
                txtschedule.setTextColor(resources.getColor(R.color.white))
                txtvideo.setTextColor(resources.getColor(R.color.white))
                txtnotification.setTextColor(resources.getColor(R.color.white))

                home_icon.setImageResource(R.drawable.home_select_icon)
                schedule_icon.setImageResource(R.drawable.scheduled)
                video_icon.setImageResource(R.drawable.video)
                notification_icon.setImageResource(R.drawable.notification)

                setupToolbar("LAKSHYA TV", true, false, false, false, false, false)

                val fragment = HomeNewFragment.newInstance(0, this)
                supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
                AppApplication.prefs.sethomevalue = "home"

                BannerAd.visibility=View.GONE
                quiz_icon.visibility=View.GONE

            }

        }

    }


    /**
     * Returns true only if a running process whose name exactly equals packageName has
     * IMPORTANCE_FOREGROUND. A null process list, or no match, gives false.
     */
    fun isAppRunning(context: Context, packageName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfos = manager.getRunningAppProcesses()
        if (procInfos != null) {
            for (processInfo in procInfos) {
                if (processInfo.importance == IMPORTANCE_FOREGROUND && processInfo.processName.equals(packageName)) {
                    return true
                }
            }
        }
        return false
    }


}
