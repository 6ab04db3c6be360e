/*
 * Gives fragments one CompositeDisposable for their subscriptions and empties it when the view is
 * destroyed, so no subscription outlives the view it updates. Subclasses must implement
 * onInternetReconnected.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata.base

import android.support.v4.app.Fragment
import android.view.View

import io.reactivex.disposables.CompositeDisposable

/**
 * Base for fragments that keep Rx subscriptions in one composite and react to coming back from
 * the no-internet screen.
 */
abstract class BaseFragment : Fragment() {

    open var mCompositeDisposable = CompositeDisposable()

    abstract fun onInternetReconnected()

    /** The fragment's view; throws when it has none yet or any more. */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the composite usable, so subscriptions added after the
        // view is recreated still run.
        mCompositeDisposable.clear()
    }
}
