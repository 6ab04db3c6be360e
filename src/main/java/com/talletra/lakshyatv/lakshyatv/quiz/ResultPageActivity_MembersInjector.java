/*
 * Injects a ResultPageActivity by writing the session holder first and then the presenter into its
 * fields. Both providers are captured once, through create or the constructor, and reused on each
 * injection. The field assignments are direct, so ResultPageActivity has to keep mSessionHolder
 * and mPresenter reachable from this package.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultPageActivity_MembersInjector
        implements MembersInjector<ResultPageActivity> {
    private final Provider<SessionHolder> mSessionHolderProvider;
    private final Provider<ResultPresenter> mPresenterProvider;

    /**
     * Unlike the fragment injectors, this constructor takes the session provider before the
     * presenter provider, and create follows the same order.
     */
    public ResultPageActivity_MembersInjector(Provider<SessionHolder> mSessionHolderProvider,
                                              Provider<ResultPresenter> mPresenterProvider) {
        this.mSessionHolderProvider = mSessionHolderProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ResultPageActivity> create(
            Provider<SessionHolder> mSessionHolderProvider, Provider<ResultPresenter> mPresenterProvider) {
        return new ResultPageActivity_MembersInjector(mSessionHolderProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(ResultPageActivity instance) {
        // Throws on null before any provider is touched, so no presenter or session value is
        // produced.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mSessionHolder = mSessionHolderProvider.get();
            instance.mPresenter = mPresenterProvider.get();
        }
    }
}
