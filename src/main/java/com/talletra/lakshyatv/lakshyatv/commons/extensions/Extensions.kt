/*
 * Provides shared Kotlin extensions and top-level helpers for showing and hiding views,
 * connectivity checks, logging, time and date text, image loading with Picasso, and reading API
 * answers with one Gson instance. Several helpers come in pairs: an extension plus a plain
 * function or property with its own @JvmName, so Java callers get distinct names for the same
 * logic.
 */
package com.talletra.lakshyatv.lakshyatv.commons.extensions

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.support.design.widget.Snackbar
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.talletra.lakshyatv.lakshyatv.notification.NotificationResponse
import com.talletra.lakshyatv.lakshyatv.quiz.Get_Quiz_Data
import com.talletra.lakshyatv.lakshyatv.quiz.ResultDataResponse
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import retrofit2.Response

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

fun getPrefInstance(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * true maps to VISIBLE and false to GONE, never INVISIBLE, so a hidden view takes up no layout
 * space.
 */
fun Boolean.isVisible(): Int = if (this) View.VISIBLE else View.GONE

@JvmName("isVisibleOf")
fun isVisible(visibility: Boolean): Int = visibility.isVisible()

/**
 * The getter is renamed so that its JVM name does not collide with the isVisible(boolean) function
 * above.
 */
val Boolean.isVisible: Int
    @JvmName("getIsVisible") get() = isVisible()

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.snack(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

fun Activity.hideKeyboard() {
    // With no focused view there is no window token to pass, so the call returns without doing
    // anything.
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * A null receiver, a missing ConnectivityManager, or no active network all give false. Only a
 * network reported as connected gives true.
 */
fun Context?.isInternetAvailable(): Boolean {
    val manager = this?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

@JvmName("isInternetAvailableFor")
fun isInternetAvailable(context: Context?): Boolean = context.isInternetAvailable()

fun log(message: String) {
    Log.d("LakshyaTV", message)
}

/** How long a banner slider waits before it moves on, in milliseconds: 4 to 6 seconds. */
fun getRandom(): Long = 4000L + Random().nextInt(2001)

/**
 * Each read draws a new value from a new Random. For example, nextInt returning 1500 gives 5500.
 */
val random: Long
    @JvmName("randomInterval") get() = getRandom()

/** The video id of a YouTube URL: the v parameter of a watch URL, or the last path segment. */
fun String.idFromUrl(): String {
    val uri = Uri.parse(this)
    // A ".../watch?v=abc" URL gives "abc" from the query, and ".../abc" gives "abc" from the last
    // path segment. The input itself comes back only when neither exists.
    return uri.getQueryParameter("v") ?: uri.lastPathSegment ?: this
}

/** "hh:mm AM" (or "hh:mm PM") to "HH:mm". */
fun String.convertTimeFormate(): String =
        SimpleDateFormat("HH:mm", Locale.US).format(SimpleDateFormat("hh:mm a", Locale.US).parse(trim())!!)

/**
 * For example, "02:30 PM" gives "14:30". Text that does not match "hh:mm a" makes parse throw, and
 * the exception reaches the caller.
 */
@JvmName("convertTimeFormateOf")
fun convertTimeFormate(time: String): String = time.convertTimeFormate()

/** A post's "yyyy-MM-dd HH:mm:ss" date as "dd MMM yyyy". */
fun String.newchangeToLocalDateFormate(): String =
        SimpleDateFormat("dd MMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this)!!)

/** A result's "yyyy-MM-dd" date as "MMM yyyy"; a date that does not parse is shown as it is. */
fun convertmonthFormate(date: String): CharSequence = try {
    // Locale.US keeps the month abbreviation in English whatever the device locale is, for example
    // "Mar".
    SimpleDateFormat("MMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)
} catch (e: Exception) {
    date
}

fun ImageView.loadImage(url: String?, width: Int? = null, height: Int? = null, defaultImageRes: Int = 0,
                        isFit: Boolean = false, rotation: Int = 0) {
    // A null or empty url skips Picasso entirely. The fallback drawable is set if one is given;
    // otherwise the view keeps whatever it showed before.
    if (url.isNullOrEmpty()) {
        if (defaultImageRes != 0) setImageResource(defaultImageRes)
        return
    }
    val request = Picasso.with(context).load(url)
    // The same resource serves as the placeholder while loading and as the image on failure. A
    // value of 0 sets neither.
    if (defaultImageRes != 0) request.placeholder(defaultImageRes).error(defaultImageRes)
    // An explicit width and height take precedence over isFit. Both paths use centerCrop, so the
    // image fills the box and its edges are cropped.
    if (width != null && height != null) request.resize(width, height).centerCrop()
    else if (isFit) request.fit().centerCrop()
    // The rotation is in degrees, and 0 skips it.
    if (rotation != 0) request.rotate(rotation.toFloat())
    request.into(this)
}

fun ImageView.BigloadImage(url: String?) {
    // This loads with no placeholder, error image or resizing. A null or empty url leaves the view
    // unchanged.
    if (!url.isNullOrEmpty()) Picasso.with(context).load(url).into(this)
}

/**
 * One Gson instance is shared by all the readers below.
 */
private val gson = Gson()

/** The data array of a list answer, each element read as the model's class. */
fun Response<CommonPaginationResponse>.getObjectList(model: Any): Any {
    val list = ArrayList<Any?>()
    // Elements are read as the runtime class of model, which serves only as a type sample. A null
    // body, null data or non-array data yields an empty list.
    body()?.data?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { list.add(gson.fromJson(it, model.javaClass)) }
    return list
}

@JvmName("getObjectListOf")
fun getObjectList(response: Response<CommonPaginationResponse>, model: Any): Any = response.getObjectList(model)

/**
 * These three readers call body()!!, so a response without a body throws a NullPointerException
 * rather than returning an empty result.
 */
fun Response<Get_Quiz_Data>.getQuizObject(model: Any): Any = gson.fromJson(body()!!.data, model.javaClass)

fun Response<ResultDataResponse>.getResultObjectList(model: Any): Any = gson.fromJson(body()!!.data, model.javaClass)

fun Response<NotificationResponse>.getnotificationObject(model: Any): Any = gson.fromJson(body()!!.data, model.javaClass)
