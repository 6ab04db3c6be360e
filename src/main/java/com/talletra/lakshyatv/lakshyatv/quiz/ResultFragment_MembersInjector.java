/*
 * Fills a ResultFragment's presenter and session fields from two providers that are kept for reuse
 * across injections. The presenter is fetched and assigned before the session holder. Because both
 * fields are written directly, ResultFragment must not make them private, and renaming either
 * field means changing this class too.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultFragment_MembersInjector implements MembersInjector<ResultFragment> {
    private final Provider<ResultPresenter> mPresenterProvider;
    private final Provider<SessionHolder> mSessionHolderProvider;

    /**
     * The parameter order matters to callers: the presenter provider comes first and the session
     * provider second. Swapping them would not compile, since their generic types differ.
     */
    public ResultFragment_MembersInjector(
            Provider<ResultPresenter> mPresenterProvider,
            Provider<SessionHolder> mSessionHolderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<ResultFragment> create(
            Provider<ResultPresenter> mPresenterProvider,
            Provider<SessionHolder> mSessionHolderProvider) {
        return new ResultFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
    }

    @Override
    public void injectMembers(ResultFragment instance) {
        // Rejecting null up front means neither provider's get runs for an absent fragment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
