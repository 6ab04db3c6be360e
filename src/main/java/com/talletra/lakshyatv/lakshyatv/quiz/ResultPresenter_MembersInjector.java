/*
 * Assigns mSessionHolder on an existing ResultPresenter from a stored provider.
 * ResultPresenter_Factory takes a MembersInjector of this type and runs it on each presenter it
 * constructs.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultPresenter_MembersInjector implements MembersInjector<ResultPresenter> {
    private final Provider<SessionHolder> mSessionHolderProvider;

    public ResultPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<ResultPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
        return new ResultPresenter_MembersInjector(mSessionHolderProvider);
    }

    @Override
    public void injectMembers(ResultPresenter instance) {
        // A null presenter throws immediately, so the provider's get is never reached for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
