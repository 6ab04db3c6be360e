/*
 * Gives subclass activities a shared RxJava container that is cleared and disposed in onDestroy, a
 * callback for when a screen started for result with REQUEST_CODE_NO_INTERNET comes back, and a
 * helper that configures a shared toolbar layout. setupToolbar finds views in the current content
 * view, so it only has an effect once a layout containing R.id.toolbar has been set.
 */
package com.talletra.lakshyatv.lakshyatv

import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.talletra.lakshyatv.lakshyatv.commons.extensions.gone
import com.talletra.lakshyatv.lakshyatv.commons.extensions.isVisible
import com.talletra.lakshyatv.lakshyatv.commons.extensions.visible

import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity :AppCompatActivity() {
    open val mCompositeDisposable = CompositeDisposable()
    companion object {
        const val REQUEST_CODE_NO_INTERNET = 1001
    }
    abstract fun onInternetReconnected()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code must equal the request code itself (1001), so a returning screen that
        // sets RESULT_OK (-1) does not trigger onInternetReconnected.
        if (requestCode == REQUEST_CODE_NO_INTERNET && REQUEST_CODE_NO_INTERNET == resultCode) {
            onInternetReconnected()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
        // clear() disposes the current subscriptions; dispose() then also makes the container
        // dispose anything added to it later.
        mCompositeDisposable.dispose()
    }
    override fun onStart() {
        super.onStart()
    }
    fun setupToolbar(
        title: String = "",
        isTitleCenter: Boolean = false,
        isBackVisible: Boolean = false,
        isSearchTextVisible: Boolean = false,
        isSearchVisible: Boolean = true,
        hideTitles: Boolean = false,
        isquiz:Boolean = false
    ) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Without a toolbar in the layout the whole method does nothing; with one, every other id
        // used below must also exist, or the property access on the missing view throws.
        toolbar?.let {
            findViewById<TextView>(R.id.tvToolbarTitle).visibility = isTitleCenter.isVisible()
            findViewById<TextView>(R.id.tvToolbarTitle).text = title
            findViewById<ImageView>(R.id.icBack).visibility = isBackVisible.isVisible()
            findViewById<ImageView>(R.id.ivSearchIcon).visibility = isSearchVisible.isVisible()
            findViewById<EditText>(R.id.etSearchText).visibility = isSearchTextVisible.isVisible()
            setSupportActionBar(toolbar)
            // Runs after the visibility set from isTitleCenter, so hideTitles wins over it.
            if (hideTitles) findViewById<TextView>(R.id.tvToolbarTitle).gone()
            // The quiz variant hides the main toolbar and search icon, overriding isSearchVisible,
            // and copies the title into the alternate layout. llActionIcon is left unchanged here,
            // so it keeps whatever visibility it had before.
            if (isquiz) {
                findViewById<ImageView>(R.id.ivSearchIcon).gone()
                findViewById<ImageView>(R.id.ivnotiSearchIcon).visible()
                findViewById<LinearLayout>(R.id.innerlayout).visible()
                findViewById<RelativeLayout>(R.id.maintoolbar).gone()
                findViewById<TextView>(R.id.tvnotiToolbarTitle).text = title
            } else {
                findViewById<LinearLayout>(R.id.llActionIcon).visible()
                findViewById<ImageView>(R.id.ivnotiSearchIcon).gone()
                findViewById<LinearLayout>(R.id.innerlayout).gone()
                findViewById<RelativeLayout>(R.id.maintoolbar).visible()
            }
        }

    }




}
