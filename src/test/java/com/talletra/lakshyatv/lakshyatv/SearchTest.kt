/*
 * Tests SearchActivity, which takes its search type from the searchtype extra. The server data
 * holds twelve numbered Diwali festival posts, a Holi festival post, a vrat-katha post and a
 * video. Typed text fetches suggestions from three letters on, and a suggestion opens the screen
 * of the search type. The search icon fetches full results into a two-column grid, ten per page,
 * and the next page loads when the last row comes into view. Background work is awaited by
 * sleeping, and results posted to the main thread by waitFor.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talletra.lakshyatv.lakshyatv.festival.FestivalActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.search.SearchActivity
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest : ServerTest() {

    /**
     * The day counts down as the number rises, so "Diwali 1" is the newest post and "Diwali 12"
     * the oldest.
     */
    override fun data() = mapOf("posts" to
            (1..12).map { post("festival", "Diwali $it", "2026-10-%02d 10:00:00".format(30 - it)) } +
            listOf(post("festival", "Holi", "2026-03-01 10:00:00"), post("vrat-katha", "Diwali vrat", "2026-10-01 10:00:00"),
                    video("Diwali bhajan", "2026-10-01 10:00:00")))

    private fun search(type: String): SearchActivity {
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("searchtype", type)).setup().get()
        Thread.sleep(300)   // the text watcher is attached on a background thread
        // waitFor runs one looper step before checking, so a condition of true only drains what
        // was posted meanwhile.
        waitFor { true }
        return search
    }

    private fun type(search: SearchActivity, text: String) {
        // Setting the text fires the activity's text watcher, as typing would.
        search.findViewById<EditText>(R.id.etSearchText).setText(text)
    }

    private fun suggestions(search: SearchActivity) = search.findViewById<RecyclerView>(R.id.rvSearchResult)

    @Test
    fun theToolbarSearchOpensSearchForTheScreenShown() {
        val main = main()
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.action_festival, 0)
        main.findViewById<View>(R.id.ivSearchIcon).performClick()
        val opened = started(main)
        assertEquals(SearchActivity::class.java.name, opened.component!!.className)
        assertEquals("festival", opened.getStringExtra("searchtype"))
    }

    @Test
    fun threeLettersListMatchingPostsAndTheNewestTypingWins() {
        val search = search("festival")
        type(search, "Ho")
        // Two letters fetch nothing. The pause gives any request time to return before the count
        // is checked.
        Thread.sleep(500)
        waitFor { true }
        assertEquals(0, suggestions(search).adapter!!.itemCount)
        // "Diw" is overtaken at once by "Hol". After the Holi suggestion arrives the test waits
        // again, so a late answer for "Diw" must not replace it.
        type(search, "Diw")
        type(search, "Hol")
        waitFor("the suggestions") { suggestions(search).adapter!!.itemCount == 1 }
        Thread.sleep(500)
        waitFor { true }
        assertEquals(listOf(listOf("Holi")), rowTexts(suggestions(search)))
        // A festival suggestion opens FestivalActivity with the post's title as the title extra.
        row(suggestions(search), 0).performClick()
        val opened = started(search)
        assertEquals(FestivalActivity::class.java.name, opened.component!!.className)
        assertEquals("Holi", opened.getStringExtra("title"))
    }

    @Test
    fun aSuggestionOpensTheScreenOfTheSearchType() {
        // A new activity per type: the vratkatha search matches only the vrat-katha post, the home
        // search only the video.
        for ((type, screen) in listOf("vratkatha" to VratKathaActivity::class.java, "home" to OurShowDetailsActivity::class.java)) {
            val search = search(type)
            type(search, "Diwali")
            waitFor("the $type suggestion") { suggestions(search).adapter!!.itemCount == 1 }
            row(suggestions(search), 0).performClick()
            assertEquals(screen.name, started(search).component!!.className)
        }
    }

    @Test
    fun resultsComeAsAGridAPageAtATimeForTheSameTerm() {
        val search = search("festival")
        type(search, "diwali")
        search.findViewById<View>(R.id.ivSearchIcon).performClick()
        // Twelve posts match, but only the first page of ten arrives.
        waitFor("the first page") { search.findViewById<RecyclerView>(R.id.rvSearchItems)?.adapter?.itemCount == 10 }
        // The heading quotes the term as typed, followed by a trailing space.
        assertEquals("Search Results for: \"diwali\" ", search.findViewById<TextView>(R.id.tvSearchResult).text.toString())
        val results = search.findViewById<RecyclerView>(R.id.rvSearchItems)
        assertEquals(2, (results.layoutManager as GridLayoutManager).spanCount)
        // Bringing the tenth row into view asks for the next page of the same term, which adds the
        // last two.
        row(results, 9)
        waitFor("the second page") { results.adapter?.itemCount == 12 }
        // Results come newest first, so the last row is the oldest post.
        assertEquals(listOf("Diwali 12"), texts(row(results, 11)))
    }

    @Test
    fun nothingMatchingSaysSo() {
        val search = search("home")
        type(search, "zzz")
        search.findViewById<View>(R.id.ivSearchIcon).performClick()
        waitFor("the message") { texts(search.window.decorView).contains("No result found") }
    }
}
