/*
 * Shows a daily quiz screen. A presenter first delivers banner posts for an auto-scrolling slider,
 * then the current question. The fragment shows the four options, or the result panel if the
 * question was already answered or has no id. Tapping an option toggles a single selection held in
 * right_ans. Submit swaps the question panel for a contact form whose fields are checked in order
 * before the presenter receives them with the quiz id and chosen option. Share buttons send a
 * bundled image with fixed text; the image URI is cached in AppConstants.APICode.uri, and while it
 * is null the nested someTask writes the file off the main thread and shares from onPostExecute.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.R
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getRandom
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.snack
import com.talletra.lakshyatv.lakshyatv.commons.pref.AppConstants
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.fragment.PostsItem
import com.talletra.lakshyatv.lakshyatv.fragment.SliderAdapter
import com.talletra.lakshyatv.lakshyatv.shareddata.base.BaseFragment
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import com.facebook.FacebookSdk
import com.jakewharton.rxbinding2.view.clicks

import kotlinx.android.synthetic.main.quiz_fragment_layout.*
import kotlinx.android.synthetic.main.termdialogbox.*

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

/**
 * Implements the presenter's view callbacks. The presenter is handed this fragment in
 * onViewCreated and calls back into the methods below.
 */
class QuizFragment : BaseFragment(),
    QuizPresenter.FragmentView {
    @Inject
    lateinit var mPresenter: QuizPresenter
    private var isLoading: Boolean = false
    @Inject
    lateinit var mSessionHolder: SessionHolder
    private var fm: FragmentManager? = null
    private var ontimeload = false
    /**
     * Selection flags for the four options. Each click handler clears the other three, so at most
     * one is true, and it matches the number in right_ans.
     */
    private var optionvalue1 = false
    var optionvalue2 = false
    var optionvalue3 = false
    var optionvalue4 = false

    /**
     * Holds the last question delivered by setquestionList. It starts as an empty quizquation
     * until the presenter responds.
     */
    var itemList1 = quizquation()
    private var headerPosts: ArrayList<PostsItem> = ArrayList()
    private var videoitem: ArrayList<PostsItem> = ArrayList()
    private var videoid = ""
    private var titlename = ""
    /**
     * Id of the displayed question. It is copied only when a question is actually shown, and it is
     * sent back with the participant form.
     */
    private var quizid = ""
    /**
     * Chosen option as "1" to "4", or empty when nothing is selected. Submit refuses to proceed
     * while it is empty.
     */
    private var right_ans = ""
    /*
    * Overrides to handle Internet Connectivity check
    * */
    override val mContext: Context? get() {
        return context
    }

    override fun onInternetReconnected() {
    }

    override fun handleNoInternet() {
    }

    fun showErrorSnack(message: String) {

    }

    override fun resetPaginationFlag() {
    }

    /**
     * Called after the participant form has been sent. Hides both the question and the form and
     * leaves only the result panel visible.
     */
    override fun addparticipaent(sucess: String) {
        resultlauyout.visibility=View.VISIBLE
        submitlayout.visibility=View.GONE
        mainlayout.visibility=View.GONE
    }

    /**
     * Only a question with given_ans "0" and a non-empty quizid is shown. For example, given_ans
     * "3" or an empty quizid goes straight to the result panel, so an answered quiz is not offered
     * again.
     */
    override fun setquestionList(itemList: quizquation, resetFlag: Boolean, isFromSwipe: Boolean) {
        itemList1=itemList
        if (itemList.given_ans =="0" && itemList.quizid!="") {
            mainlayout.visibility = View.VISIBLE
            queation.text = itemList.question
            // Options are numbered 1 to 4 in the same order as the values the click handlers store
            // in right_ans.
            option1.text = "1. " + itemList.option1
            option2.text = "2. " + itemList.option2
            option3.text = "3. " + itemList.option3
            option4.text = "4. " + itemList.option4
            quizid = itemList.quizid
        }
        else
        {
            resultlauyout.visibility = View.VISIBLE
            submitlayout.visibility = View.GONE
            mainlayout.visibility = View.GONE
        }
    }

    /**
     * Second step of the load chain. The banner list from fetchhomebanner fills the slider, and
     * only then is the quiz question requested, so question callbacks arrive after the pager is
     * set up.
     */
    override fun setquizavailableornot(
        itemList: ArrayList<PostsItem>,
        resetFlag: Boolean,
        isFromSwipe: Boolean
    ) {
        sliderAdapter = SliderAdapter(
            activity,
            itemList
        )
        // Position 0 selects the single entry of sliderDuration and sliderStartOffset; any other
        // position is out of range for those one-element arrays.
        initPager(vpTopTenContent, sliderAdapter!!, 0, ciTopTenContent)

        mPresenter.fetchquizquestion()
    }

    /**
     * Binds the adapter and indicator, then starts endless auto-scrolling with an interval from
     * getRandom. With pos 0 the scroll duration factor is 5.0 and the start offset is 1000. Any
     * exception, including a null pager or indicator, is printed, and the slider stays configured
     * only as far as it got.
     */
    internal fun initPager(
        viewPager: AutoScrollViewPager?,
        pageAdapter: SliderAdapter,
        pos: Int,
    indic:CircleIndicator?) {
        try {
            viewPager!!.adapter = pageAdapter
            indic!!.setViewPager(viewPager)
            viewPager!!.interval = getRandom()
            viewPager!!.setCycle(true);
            viewPager.setStopScrollWhenTouch(true)
            viewPager.setAutoScrollDurationFactor(sliderDuration[pos].toDouble())
            viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT)
            viewPager.startAutoScroll(sliderStartOffset[pos])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
    * Overrides to handle Progress Bar
    * */
    override fun showProgress(visibility: Boolean) {
        pbquizItems.visibility = visibility.isVisible()
    }

    /**
     * Shows or hides the shared progress dialog. That dialog is assigned in setupUi, so this must
     * not be called before setupUi has run.
     */
    override fun showContent(visibility: Boolean) {
        if (visibility)
            dialog.show()
        else
            dialog.dismiss()
    }

    /**
     * Only the visible case does anything: the message appears as a snackbar. A false flag is
     * ignored.
     */
    override fun showEmptyView(visibility: Boolean, message: String) {
        if (visibility) rlscheduleContent.snack(message)
    }


    /*
    * Overrides to handle Interactions
    * */


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.quiz_fragment_layout, container, false)

    /**
     * The order matters. Injection fills mPresenter and mSessionHolder, the presenter gets this
     * view, and setupUi creates the dialog and click handlers. Only then is the banner fetch
     * started, whose callback leads to the question fetch. If context is null, the whole setup is
     * skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            (it.applicationContext as AppApplication).mComponent.inject(this);
            mPresenter.injectView(this)
            // The session token is set before the first presenter request below is made.
            mSessionHolder.setACCESS_TOKEN("YOUR_ACCESS_TOKEN")
            setupUi()
            mPresenter.fetchhomebanner()
        }
    }

    /**
     * Creates the progress dialog and subscribes every click stream. Its last step records whether
     * one messaging package is present, which the share handlers and someTask read later.
     */
    private fun setupUi() {
        dialog = ProgressDialogshow.progressDialog(activity!!)
        // Each option button toggles. Tapping the selected one clears every flag and right_ans.
        // Tapping any other marks it selected, resets the other three to the default border and
        // black text, and stores its number in right_ans.
        option1.clicks()
            .subscribe {
                if (optionvalue1)
                {
                    option1.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option1.setTextColor(resources.getColor(R.color.black))
                    optionvalue1 = false
                    optionvalue3 = false
                    optionvalue2 = false
                    optionvalue4 = false
                    right_ans = ""
                }
                else
                {
                    right_ans = "1"
                    option1.background = resources.getDrawable(R.drawable.select_question_border)
                    option1.setTextColor(resources.getColor(R.color.white))

                    option2.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option3.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option4.background = resources.getDrawable(R.drawable.buttonnewborder)

                    optionvalue1 = true
                    optionvalue3 = false
                    optionvalue2 = false
                    optionvalue4 = false

                    option2.setTextColor(resources.getColor(R.color.black))
                    option3.setTextColor(resources.getColor(R.color.black))
                    option4.setTextColor(resources.getColor(R.color.black))

                }
            }
        // Same toggle as the first option, storing "2" when selected.
        option2.clicks()
            .subscribe {
                if (optionvalue2)
                {
                    option2.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option2.setTextColor(resources.getColor(R.color.black))
                    optionvalue2 = false
                    optionvalue1 = false
                    optionvalue4 = false
                    optionvalue3 = false
                    right_ans = ""
                }
                else
                {
                    option2.background = resources.getDrawable(R.drawable.select_question_border)
                    option2.setTextColor(resources.getColor(R.color.white))
                    option1.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option3.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option4.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option1.setTextColor(resources.getColor(R.color.black))
                    option3.setTextColor(resources.getColor(R.color.black))
                    option4.setTextColor(resources.getColor(R.color.black))
                    optionvalue2=true
                    optionvalue1 = false
                    optionvalue4 = false
                    optionvalue3 = false
                    right_ans = "2"
                }
            }
        // Same toggle, storing "3" when selected.
        option3.clicks()
            .subscribe {
                if (optionvalue3)
                {
                    option3.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option3.setTextColor(resources.getColor(R.color.black))
                    optionvalue3 = false
                    optionvalue1 = false
                    optionvalue2 = false
                    optionvalue4 = false
                    right_ans = ""
                }
                else
                {
                    option3.background = resources.getDrawable(R.drawable.select_question_border)
                    option3.setTextColor(resources.getColor(R.color.white))
                    option2.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option1.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option4.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option1.setTextColor(resources.getColor(R.color.black))
                    option2.setTextColor(resources.getColor(R.color.black))
                    option4.setTextColor(resources.getColor(R.color.black))
                    optionvalue3=true
                    optionvalue1 = false
                    optionvalue2 = false
                    optionvalue4 = false
                    right_ans = "3"
                }
                }
        // Same toggle, storing "4" when selected.
        option4.clicks()
            .subscribe {
                if (optionvalue4)
                {
                    option4.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option4.setTextColor(resources.getColor(R.color.black))
                    optionvalue4 = false
                    optionvalue1 = false
                    optionvalue2 = false
                    optionvalue3 = false
                    right_ans = ""
                }
                else
                {
                    option4.background = resources.getDrawable(R.drawable.select_question_border)
                    option4.setTextColor(resources.getColor(R.color.white))
                    option1.setTextColor(resources.getColor(R.color.black))
                    option2.setTextColor(resources.getColor(R.color.black))
                    option3.setTextColor(resources.getColor(R.color.black))
                    option2.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option3.background = resources.getDrawable(R.drawable.buttonnewborder)
                    option1.background = resources.getDrawable(R.drawable.buttonnewborder)
                    optionvalue4=true
                    optionvalue1 = false
                    optionvalue2 = false
                    optionvalue3 = false
                    right_ans = "4"
                }
            }

        // Submit moves on only when an option is chosen. It hides the question, shows the contact
        // form and records "submit" in the app preferences; the answer itself is sent later with
        // the form.
        btnsubmit.clicks()
            .subscribe {
                if (right_ans == "") {
                    rlscheduleContent.snack("Please Select the Option")
                } else {
                    submitlayout.visibility = View.VISIBLE
                    mainlayout.visibility = View.GONE
                    AppApplication.prefs.sethomevalue = "submit"

                }
            }
        // Fields are checked in the order name, mobile, city, address, and only the first empty
        // one is reported. A field holding only spaces counts as filled by this check. When all
        // are filled, the presenter sends them with quizid and right_ans, and its success callback
        // is addparticipaent.
        btnresultsubmit.clicks()
            .subscribe {
                val yname = entername.text.toString()
                val ynumber = entermobilenumber.text.toString()
                val ycity = entercityname.text.toString()
                val yaddress = enteraddress.text.toString()

                if (yname == "") {
                    rlscheduleContent.snack("Please Enter Name")
                } else if (ynumber == "") {
                    rlscheduleContent.snack("Please Enter Mobile Number")
                } else if (ycity == "") {
                    rlscheduleContent.snack("Please Enter City Name")
                } else if (yaddress == "") {
                    rlscheduleContent.snack("Please Enter Address")
                } else {
                    mPresenter.send_quiz_participate(yname,ynumber,ycity,yaddress,quizid,right_ans)
                }
            }

        // If the image URI was made earlier, it is shared right away. Otherwise someTask runs in
        // "share" mode: it writes the image, stores its URI and opens the same chooser from
        // onPostExecute.
        share_click.clicks()
            .subscribe {
                val uriComponent = AppConstants.APICode.uri
                if (uriComponent != null) {
                    // The message is built in a fresh buffer each time, so repeated shares do not
                    // pile up text. It joins a fixed Gujarati text, the app URL string and a
                    // sign-off string.
                    sbShareData = StringBuffer()

                    sbShareData!!.append("\n")
                    sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
                    sbShareData!!.append("\n\n")
                    sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
                    sbShareData!!.append("\n")
                    sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
                    sbShareData!!.append("\n")
                    sbShareData!!.append(
                        FacebookSdk.getApplicationContext().getResources()
                            .getString(R.string.label_share_sent_from_dl)
                    )

                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    intent.putExtra(
                        Intent.EXTRA_STREAM,
                        AppConstants.APICode.uri
                    )
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        sbShareData.toString()
                    )
                    intent.type = "image/*"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity?.startActivity(
                        Intent.createChooser(
                            intent,
                            "Share Quiz..."
                        )
                    )
                } else
                    someTask("share",this.activity!!).execute()

            }


        // Sends the same message and image as the share button, but aimed at one messaging
        // package. It uses the package checked at the end of setupUi when found, otherwise the
        // alternate package. A null URI defers to someTask with mode "whatsapp", which makes the
        // same choice.
        whatsapp_click.clicks()
                .subscribe {
                val uriComponent =  AppConstants.APICode.uri
                        if (uriComponent != null) {
                            if (isAppInstalled) {
                                sbShareData = StringBuffer()

                                sbShareData!!.append("\n")
                                sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
                                sbShareData!!.append("\n\n")
                                sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
                                sbShareData!!.append("\n")
                                sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
                                sbShareData!!.append("\n")
                                sbShareData!!.append(
                                        FacebookSdk.getApplicationContext().getResources()
                                                .getString(R.string.label_share_sent_from_dl)
                                )

                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                intent.putExtra(
                                        Intent.EXTRA_STREAM,
                                        AppConstants.APICode.uri
                                )
                                intent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        sbShareData.toString()
                                )
                                intent.type = "image/*"
                                intent.setPackage("com.whatsapp")
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity?.startActivity(
                                        Intent.createChooser(
                                                intent,
                                                "Share Quiz..."
                                        )
                                )

                            } else {
                                sbShareData = StringBuffer()

                                sbShareData!!.append("\n")
                                sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
                                sbShareData!!.append("\n\n")
                                sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
                                sbShareData!!.append("\n")
                                sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
                                sbShareData!!.append("\n")
                                sbShareData!!.append(
                                        FacebookSdk.getApplicationContext().getResources()
                                                .getString(R.string.label_share_sent_from_dl)
                                )

                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                intent.putExtra(
                                        Intent.EXTRA_STREAM,
                                        AppConstants.APICode.uri
                                )
                                intent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        sbShareData.toString()
                                )
                                intent.type = "image/*"
                                intent.setPackage("com.whatsapp.w4b")
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity?.startActivity(
                                        Intent.createChooser(
                                                intent,
                                                "Share Quiz..."
                                        )
                                )
                            }
                        }
                else {
                            someTask("whatsapp",this.activity!!).execute()
                }

                }

        // Searches activities that handle a bare ACTION_SEND for a package name starting with the
        // YouTube prefix. The first match becomes the explicit target and stops the loop. If none
        // matches, the channel page is opened with a plain view intent instead.
        youtube_click.clicks()
            .subscribe {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND

                val packageManager = activity?.packageManager

                val resInfos = packageManager?.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

                var isAppInstalled = false

                       for (info in resInfos!!) {
                            val packageName = info.activityInfo.packageName
                            if (packageName.startsWith("com.google.android.youtube")) {
                                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                                isAppInstalled = true
                                 break;
                            }
                        }

                    // On a match, the intent carries the channel address as plain text and is
                    // restricted to the YouTube package.
                    if (isAppInstalled) {
                        intent.putExtra(
                                Intent.EXTRA_TEXT,
                                "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1"
                        )
                        intent.type = "text/plain"
                        intent.setPackage("com.google.android.youtube")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        activity?.startActivity(
                                Intent.createChooser(
                                        intent,
                                        "Share News..."
                                )
                        )
                    } else {
                        val webIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1")
                        )
                        activity?.startActivity(webIntent)
                    }

            }

        // Opens the page with a view intent restricted to a single browser package.
        facebook_click.clicks()
            .subscribe {
                val facintent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/examplepage")
                )
                // facebook link

                facintent.setPackage("com.android.chrome"); //chrome
                startActivity(facintent)
            }
        // Underlines the terms text so it reads as a link. Both terms views open the same kind of
        // dialog.
        txttermandcondition.setPaintFlags(txttermandcondition.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        txttermandcondition.clicks()
            .subscribe {
                // A new dialog is built on every tap and kept in the shared notificationdialog
                // field.
                notificationdialog = termdialog(activity!!)
                notificationdialog!!.show()
            }
        txttermandcondition1.clicks()
            .subscribe {
                notificationdialog = termdialog(activity!!)
                notificationdialog!!.show()
            }

        // Computed once per setupUi and stored in the companion, so someTask, which holds no
        // fragment reference, reads the same result.
        isAppInstalled = isAppInstalled(
                activity!!,
                "com.whatsapp"
        )
    }

    /**
     * Builds a full-screen, centered dialog from the terms layout. Its transparent window
     * background means only the layout's own drawing shows. It cannot be cancelled by back or an
     * outside touch, so the close icon is the only way to dismiss it.
     */
    fun termdialog(context: Context): Dialog {
        val DialogView = LayoutInflater.from(context).inflate(R.layout.termdialogbox, null)

        val dialog = Dialog(context)
        dialog.setContentView(DialogView)
        dialog.setCancelable(false)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val wlmp = dialog.window!!.attributes

        wlmp.gravity = Gravity.CENTER
        dialog.window!!.attributes = wlmp

        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // if button is clicked, close the custom dialog
        dialog.ivcloseIcon.clicks()
            .subscribe {

                dialog.dismiss()
            }
        return dialog
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a missing package, which becomes false.
     * Any other exception is not caught here.
     */
    fun isAppInstalled(
            context: Context,
            packageName: String
    ): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    /**
     * Shared by all fragment instances and the nested someTask: the progress dialog, share text
     * buffer, slider adapter, terms dialog and installed flag.
     */
    companion object {
        private var sbShareData: StringBuffer? = null
        const val Festial_Title: String = "title"
        const val POST_ID: String = "postId"
        /**
         * Reading this before setupUi assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var dialog: Dialog
        private var sliderAdapter: SliderAdapter? = null
        /**
         * One-element arrays indexed by the pager position, so only position 0 is valid.
         */
        private val sliderDuration = intArrayOf(5)
        private val sliderStartOffset = intArrayOf(1000)
        var notificationdialog: Dialog? = null

        /**
         * True when the first messaging package was found at the last setupUi run; false routes
         * shares to the alternate package.
         */
        var isAppInstalled = false
        fun newInstance(instance: Int, context: Context): QuizFragment {

            val fragment = QuizFragment()

            val args = Bundle()

            return fragment
        }
    }

/**
 * Writes the bundled quiz image to a file in the background and publishes its content URI in
 * AppConstants.APICode.uri. It then opens a share chooser on the main thread. Mode "share" sends
 * to any app; any other mode targets a messaging package chosen by isAppInstalled.
 */
class someTask(
    str: String,
    activity: FragmentActivity
    ): AsyncTask<Void, Void, String?>() {

    var valuecheck: String = str
    var ac: FragmentActivity = activity

    /**
     * Decodes the drawable, overwrites quiz.png in the app's files directory as a PNG at quality
     * 100, and builds a FileProvider URI for it. A write failure is only logged: the URI is still
     * stored and "success" is still returned, so the result never varies.
     */
    override fun doInBackground(vararg params: Void): String? {

        val icon: Bitmap = BitmapFactory.decodeResource(
            FacebookSdk.getApplicationContext().getResources(),
            R.drawable.quizshareimage
        )

        val file =
            File(FacebookSdk.getApplicationContext().getFilesDir(), "quiz.png")
        try {
            val stream: OutputStream = FileOutputStream(file)
            icon.compress(
                Bitmap.CompressFormat.PNG,
                100,
                stream
            )
            stream.flush()
            stream.close()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "Error writing bitmap", e)
        }

        // The authority must match a provider declared for the app. getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        AppConstants.APICode.uri = FileProvider.getUriForFile(
            FacebookSdk.getApplicationContext(),
            "com.talletra.lakshyatv.lakshyatv",
            file
        )
        return "success"

    }


    /**
     * Runs on the main thread before doInBackground and shows the shared progress dialog that the
     * fragment created in setupUi.
     */
    override fun onPreExecute() {
        super.onPreExecute()
        dialog.show()
    }

    /**
     * Runs on the main thread once the file and URI are ready. It dismisses the dialog and builds
     * the same message text as the fragment's buttons.
     */
    override fun onPostExecute(result: String?) {

        super.onPostExecute(result)
        dialog.dismiss()
        // Only the exact mode "share" opens an unrestricted chooser; "whatsapp" or any other
        // string takes the messaging branch.
        if(valuecheck == "share")
        {
            sbShareData = StringBuffer()

            sbShareData!!.append("\n")
            sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
            sbShareData!!.append("\n\n")
            sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
            sbShareData!!.append("\n")
            sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
            sbShareData!!.append("\n")
            sbShareData!!.append(
                FacebookSdk.getApplicationContext().getResources()
                    .getString(R.string.label_share_sent_from_dl)
            )

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(
                Intent.EXTRA_STREAM,
                AppConstants.APICode.uri
            )
            intent.putExtra(
                Intent.EXTRA_TEXT,
                sbShareData.toString()
            )
            intent.type = "image/*"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ac?.startActivity(
                Intent.createChooser(
                    intent,
                    "Share Quiz..."
                )
            )
        }
        else
        {
            // Reads the flag recorded by the fragment's setupUi; false sends to the alternate
            // package.
            if (QuizFragment.isAppInstalled) {
                sbShareData = StringBuffer()

                sbShareData!!.append("\n")
                sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
                sbShareData!!.append("\n\n")
                sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
                sbShareData!!.append("\n")
                sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
                sbShareData!!.append("\n")
                sbShareData!!.append(
                    FacebookSdk.getApplicationContext().getResources()
                        .getString(R.string.label_share_sent_from_dl)
                )

                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppConstants.APICode.uri
                )
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    sbShareData.toString()
                )
                intent.type = "image/*"
                intent.setPackage("com.whatsapp")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ac?.startActivity(
                    Intent.createChooser(
                        intent,
                        "Share Quiz..."
                    )
                )

            } else {
                sbShareData = StringBuffer()

                sbShareData!!.append("\n")
                sbShareData!!.append("મેં આ કવીઝ કોન્ટેસ્ટ માં ભાગ લીધેલ છે")
                sbShareData!!.append("\n\n")
                sbShareData!!.append("જો તમે પણ આ કવીઝ કોન્ટેસ્ટ માં ભાગ લઇ ઇનામો જીતવા માંગતા હોયતો\nઆજેજ અહીં ક્લિક કરો.")
                sbShareData!!.append("\n")
                sbShareData!!.append(FacebookSdk.getApplicationContext().getResources().getString(R.string.label_app_url))
                sbShareData!!.append("\n")
                sbShareData!!.append(
                    FacebookSdk.getApplicationContext().getResources()
                        .getString(R.string.label_share_sent_from_dl)
                )

                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    AppConstants.APICode.uri
                )
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    sbShareData.toString()
                )
                intent.type = "image/*"
                intent.setPackage("com.whatsapp.w4b")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ac?.startActivity(
                    Intent.createChooser(
                        intent,
                        "Share Quiz..."
                    )
                )
            }
        }

    }

    }

}
