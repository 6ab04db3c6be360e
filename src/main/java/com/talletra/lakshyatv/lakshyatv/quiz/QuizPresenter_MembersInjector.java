/*
 * Sets mSessionHolder on a QuizPresenter that already exists, taking the value from a provider
 * stored at construction. QuizPresenter_Factory accepts a MembersInjector of this type and applies
 * it right after calling the presenter constructor.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizPresenter_MembersInjector
        implements MembersInjector<QuizPresenter> {

    private final Provider<SessionHolder> mSessionHolderProvider;

    public QuizPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<QuizPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
        return new QuizPresenter_MembersInjector(mSessionHolderProvider);
    }

    @Override
    public void injectMembers(QuizPresenter instance) {
        // A null presenter throws here, and the session provider is not consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
