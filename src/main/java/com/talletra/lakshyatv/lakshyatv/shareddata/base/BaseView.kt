package com.talletra.lakshyatv.lakshyatv.shareddata.base

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

/**
 * View Interface contains common methods
 * throughout the application for all activities
 */
interface BaseView {

    /**
     * Provides Context
     */
    val mContext: Context?

    /**
     * Provides CompositeDisposable to dispose
     * all the disposables at once
     */
    val mCompositeDisposable: CompositeDisposable

    /**
     * Handles progress visibility
     */
    fun showProgress(visibility: Boolean)

    /**
     * Handles If there is no internet exists
     */
    fun handleNoInternet()

    /**
     * Show or Hide the Content as part of the View
     */
    fun showContent(visibility: Boolean)

    /**
     * Shows empty state view with the entered message
     */
    fun showEmptyView(visibility: Boolean = true, message: String = "")
}
