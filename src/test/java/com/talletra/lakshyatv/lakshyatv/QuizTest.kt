/*
 * Drives the quiz screen that MainActivity opens when its shareintent extra is "true", and
 * ResultPageActivity, against the server seeded by data(). The data holds three banners and three
 * quizzes: the one without participants is the open question, and the other two are past quizzes
 * with results. Each test clicks views, polls through waitFor until the server's answer reaches
 * the views, and checks texts, visibility, snackbars, dialogs and started intents. Some tests post
 * to the server directly with call(), to record a participation beforehand or to read back what
 * the app sent. stopServerNow() makes the app's next call fail.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.quiz.QuizFragment
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPageActivity
import com.talletra.lakshyatv.lakshyatv.viewpager.AutoScrollViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizTest : ServerTest() {

    /**
     * Builds one quiz in the server's field names, always with the same four options.
     * result_declare_date is the first ten characters of date, the part before the time.
     */
    private fun quiz(id: String, question: String, answer: String, date: String, vararg participants: Map<String, String>) =
            mapOf("ID" to id, "quiz_name" to "Daily quiz", "question" to question, "option1" to "Holi", "option2" to "Diwali",
                    "option3" to "Navratri", "option4" to "Pongal", "ans" to answer, "quiz_date_time" to date,
                    "result_declare_date" to date.substring(0, 10), "participants" to participants.toList())

    /**
     * A participant whose regi_id is the name itself and whose right_ans is the option it gave.
     * The results test expects only participants whose right_ans equals the quiz's ans to be
     * listed.
     */
    private fun player(name: String, city: String, answer: String) = mapOf("regi_id" to name, "name" to name,
            "mobile_number" to "9000000000", "city_name" to city, "address" to "Main road", "right_ans" to answer)

    /**
     * One quiz-que banner for the quiz screen and two quiz-result banners for the results page,
     * counted as 1 and 2 below. Quiz 3 has no participants and is the question shown. Quizzes 2
     * and 1 are the past ones the results pager holds.
     */
    override fun data() = mapOf(
            "posts" to listOf(post("banner", "Quiz banner", "2026-12-01 10:00:00", "banner_type" to "quiz-que"),
                    post("banner", "Result banner", "2026-12-01 10:00:00", "banner_type" to "quiz-result"),
                    post("banner", "Result banner 2", "2026-12-02 10:00:00", "banner_type" to "quiz-result")),
            "quizzes" to listOf(quiz("3", "Festival of lights?", "2", "2026-12-15 09:00:00"),
                    quiz("2", "Day of Janmashtami?", "1", "2026-12-14 09:00:00", player("Asha", "Surat", "1"), player("Ravi", "Pune", "3")),
                    quiz("1", "Days of Navratri?", "3", "2026-11-13 09:00:00", player("Kiran", "Delhi", "3"))))

    private fun quizScreen(): MainActivity {
        val main = main("true")
        // The fragment's views may not be inflated on the first polls, hence the safe call. The
        // question text shows that the server's quiz reached the screen.
        waitFor("the question") { main.findViewById<TextView>(R.id.queation)?.text == "Festival of lights?" }
        return main
    }

    /**
     * The snackbar's text is looked for among all visible texts under the window's decor view.
     */
    private fun snack(main: MainActivity, message: String) = waitFor("the snack $message") { texts(main.window.decorView).contains(message) }

    /**
     * Only VISIBLE counts; both INVISIBLE and GONE give false.
     */
    private fun visible(main: MainActivity, id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theQuizShowsItsBannersAndTheQuestion() {
        val main = quizScreen()
        assertEquals("QUIZ", main.findViewById<TextView>(R.id.tvnotiToolbarTitle).text)
        // Of the three banners only the quiz-que one belongs on the quiz screen, so the pager
        // holds 1.
        assertEquals(1, main.findViewById<AutoScrollViewPager>(R.id.vpTopTenContent).adapter!!.count)
        assertEquals(listOf("1. Holi", "2. Diwali", "3. Navratri", "4. Pongal"),
                listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4).map { main.findViewById<TextView>(it).text.toString() })
        // This device has not answered quiz 3, so the result layout stays hidden.
        assertFalse(visible(main, R.id.resultlauyout))
    }

    @Test
    fun aDeviceThatAnsweredSeesTheResultLayout() {
        // Records an answer to quiz 3 under the regi_id the app itself sends, so the app finds
        // this device among the participants when the screen opens.
        call("quizapi/add_quiz_participate", "regi_id" to AppApplication.refreshtoken.setrefreshtoken, "name" to "A", "mobile_number" to "1",
                "city_name" to "C", "address" to "D", "quiz_id" to "3", "right_ans" to "2", "device_type" to "1")
        val main = main("true")
        waitFor("the result layout") { visible(main, R.id.resultlauyout) }
        assertFalse(visible(main, R.id.mainlayout))
    }

    @Test
    fun optionsAreChosenOneAtATimeAndSubmitNeedsOne() {
        val main = quizScreen()
        val options = listOf(R.id.option1, R.id.option2, R.id.option3, R.id.option4).map { main.findViewById<TextView>(it) }
        val white = main.resources.getColor(R.color.white)
        // Submitting with no option chosen only shows a snackbar.
        main.findViewById<View>(R.id.btnsubmit).performClick()
        snack(main, "Please Select the Option")
        // Choosing option 2 and then option 3 leaves only option 3 in white text, so a new choice
        // replaces the previous one.
        options[1].performClick()
        options[2].performClick()
        assertEquals(listOf(false, false, true, false), options.map { it.currentTextColor == white })
        // Clicking the chosen option again clears the choice.
        options[2].performClick()
        assertEquals(listOf(false, false, false, false), options.map { it.currentTextColor == white })
        options[1].performClick()
        // With option 2 chosen, submit shows the form and stores "submit" in prefs.sethomevalue.
        main.findViewById<View>(R.id.btnsubmit).performClick()
        assertTrue(visible(main, R.id.submitlayout))
        assertEquals("submit", AppApplication.prefs.sethomevalue)
    }

    @Test
    fun theFormIsCheckedInOrderAndThenTheAnswerIsSent() {
        val main = quizScreen()
        main.findViewById<View>(R.id.option2).performClick()
        main.findViewById<View>(R.id.btnsubmit).performClick()
        val fields = listOf(R.id.entername to "Meena", R.id.entermobilenumber to "9000000001", R.id.entercityname to "Jaipur", R.id.enteraddress to "Ashram road")
        val messages = listOf("Please Enter Name", "Please Enter Mobile Number", "Please Enter City Name", "Please Enter Address")
        // Each round clicks submit with the remaining fields blank, expects the message for the
        // first of them, then fills that field. This proves the checks run in the order name,
        // mobile number, city, address.
        for ((field, message) in fields.zip(messages)) {
            main.findViewById<View>(R.id.btnresultsubmit).performClick()
            snack(main, message)
            main.findViewById<EditText>(field.first).setText(field.second)
        }
        main.findViewById<View>(R.id.btnresultsubmit).performClick()
        waitFor("the result layout") { visible(main, R.id.resultlauyout) }
        // Reads back what the server stored for this device: option2 was chosen, so given_ans is
        // "2".
        val answer = call("quizapi/get_quiz_data", "regi_id" to AppApplication.refreshtoken.setrefreshtoken)
        assertEquals("2", answer.getAsJsonObject("data")["given_ans"].asString)
    }

    @Test
    fun aSubmissionThatFailsClosesItsDialogAndSaysSo() {
        val main = quizScreen()
        main.findViewById<View>(R.id.option2).performClick()
        main.findViewById<View>(R.id.btnsubmit).performClick()
        // All fields are filled, so the form passes its checks and reaches the network call.
        listOf(R.id.entername, R.id.entermobilenumber, R.id.entercityname, R.id.enteraddress).forEach { main.findViewById<EditText>(it).setText("Meena") }
        stopServerNow()
        main.findViewById<View>(R.id.btnresultsubmit).performClick()
        // The failed call shows a snackbar with "error" and dismisses the static
        // QuizFragment.dialog. The form stays visible.
        snack(main, "error")
        assertFalse(QuizFragment.dialog.isShowing)
        assertTrue(visible(main, R.id.submitlayout))
    }

    @Test
    fun theQuizIsSharedAndTheChannelsOpen() {
        val main = quizScreen()
        main.findViewById<View>(R.id.share_click).performClick()
        // The chooser is not necessarily started on the click itself, so this polls until one is
        // queued before started() takes it.
        waitFor("the share") { org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null }
        val chooser = started(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the part of the stream URI before its last slash is compared, so the image's file
        // name does not matter.
        assertEquals("content://com.talletra.lakshyatv.lakshyatv/files/quiz.png".substringBeforeLast('/'),
                share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().substringBeforeLast('/'))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.label_app_url)))
        // Each channel button starts a view intent. started() takes them one after the other.
        main.findViewById<View>(R.id.youtube_click).performClick()
        assertTrue(started(main).dataString!!.startsWith("https://www.youtube.com/channel/"))
        main.findViewById<View>(R.id.facebook_click).performClick()
        assertEquals("https://www.facebook.com/examplepage", started(main).dataString)
    }

    @Test
    fun bothTermsLinksOpenTheTermsAndTheIconClosesThem() {
        val main = quizScreen()
        for (link in listOf(R.id.txttermandcondition, R.id.txttermandcondition1)) {
            main.findViewById<View>(link).performClick()
            // Both links open a dialog; getLatestDialog picks the one just opened on each round.
            val terms = ShadowDialog.getLatestDialog()
            assertTrue(terms.isShowing)
            terms.findViewById<View>(R.id.ivcloseIcon).performClick()
            assertFalse(terms.isShowing)
        }
    }

    @Test
    fun resultsShowEachPastQuizWithItsWinnersAndMoveByArrows() {
        val main = quizScreen()
        main.findViewById<View>(R.id.ivnotiSearchIcon).performClick()
        // The results page is built from the very intent the toolbar icon started.
        val results = Robolectric.buildActivity(ResultPageActivity::class.java, started(main)).setup().get()
        val pager = results.findViewById<ViewPager>(R.id.detailpager)
        // Quiz 3 has no result yet, so only the two past quizzes become pages.
        waitFor("the past quizzes") { pager.adapter?.count == 2 }
        assertEquals(2, results.findViewById<AutoScrollViewPager>(R.id.vpTopTenContent).adapter!!.count)
        val first = pager.getChildAt(0)
        // The first page is the newer past quiz: question, right answer, result date, a month
        // label and one numbered winner line with name and city. The participant who answered 3 is
        // not listed.
        assertEquals(listOf("Day of Janmashtami?", "1", "2026-12-14", "Dec 2026", "1. Asha - Surat"),
                texts(first).filter { it.isNotEmpty() })
        // The next arrow moves the pager one page on.
        first.findViewById<View>(R.id.imv_result_next).performClick()
        waitFor("the next quiz") { pager.currentItem == 1 }
        results.onBackPressed()
        assertTrue(results.isFinishing)
    }

    @Test
    fun resultsLetGoOfTheirSpinnerWhenTheServerCannotBeReached() {
        // Stopped before the activity is built, so its first call fails.
        stopServerNow()
        val results = Robolectric.buildActivity(ResultPageActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getShownDialogs().contains(results.dialog))
        // After the failure the spinner dialog must be dismissed, not left showing.
        waitFor("the spinner to close") { !results.dialog.isShowing }
    }
}
