/*
 * Fills a ScheduleFragment's presenter field, then its session field, from providers given once
 * through create or the constructor. Both fields are assigned directly on the fragment, so they
 * must stay visible within this package. This also means a rename in ScheduleFragment breaks this
 * class.
 */
package com.talletra.lakshyatv.lakshyatv.schedule;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFragment_MembersInjector implements MembersInjector<ScheduleFragment> {
    private final Provider<SchedulePresenter> mPresenterProvider;
    private final Provider<SessionHolder> mSessionHolderProvider;

    public ScheduleFragment_MembersInjector(Provider<SchedulePresenter> mPresenterProvider,
                                            Provider<SessionHolder> mSessionHolderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<ScheduleFragment> create(
            Provider<SchedulePresenter> mPresenterProvider,
            Provider<SessionHolder> mSessionHolderProvider) {
        return new ScheduleFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
    }

    @Override
    public void injectMembers(ScheduleFragment instance) {
        // Throws on a null fragment before either get call, so no presenter or session value is
        // produced for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = mPresenterProvider.get();
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
