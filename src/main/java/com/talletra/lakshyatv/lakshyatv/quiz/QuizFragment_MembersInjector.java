/*
 * Fills the presenter and session fields of a QuizFragment that already exists, using two
 * providers handed in once and reused on every call to injectMembers. Callers get an instance
 * through create or the constructor, then pass each fragment in. The fields are set by direct
 * assignment, so QuizFragment must keep mPresenter and mSessionHolder visible within this package.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragment_MembersInjector implements MembersInjector<QuizFragment> {
    private final Provider<QuizPresenter> mPresenterProvider;
    private final Provider<SessionHolder> mSessionHolderProvider;

    public QuizFragment_MembersInjector(Provider<QuizPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<QuizFragment> create(
            Provider<QuizPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
        return new QuizFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
    }

    @Override
    public void injectMembers(QuizFragment instance) {
        // A null fragment throws here, before either provider is asked for a value, so nothing is
        // fetched for a missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
