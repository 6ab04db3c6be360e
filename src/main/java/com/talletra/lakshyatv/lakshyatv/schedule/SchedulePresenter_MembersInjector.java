/*
 * Sets mSessionHolder on an already constructed SchedulePresenter, using a provider stored at
 * construction. SchedulePresenter_Factory takes a MembersInjector of this type and applies it
 * after building each presenter.
 */
package com.talletra.lakshyatv.lakshyatv.schedule;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchedulePresenter_MembersInjector implements MembersInjector<SchedulePresenter> {
    private final Provider<SessionHolder> mSessionHolderProvider;

    public SchedulePresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider){
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<SchedulePresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
        return new SchedulePresenter_MembersInjector(mSessionHolderProvider);
    }

    @Override
    public void injectMembers(SchedulePresenter instance) {
        // A null presenter throws before the session provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
