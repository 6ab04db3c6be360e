/*
 * Completes a ScheduleActivity by assigning the presenter and session holder fields from two
 * stored providers. The presenter is fetched and assigned first. The providers are fixed at
 * construction and reused on each call to injectMembers. Writing the fields directly requires
 * ScheduleActivity to keep them non-private and under these exact names.
 */
package com.talletra.lakshyatv.lakshyatv.schedule;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
    private final Provider<SchedulePresenter> mPresenterProvider;
    private final Provider<SessionHolder> mSessionHolderProvider;

    public ScheduleActivity_MembersInjector(Provider<SchedulePresenter> mPresenterProvider,
                                            Provider<SessionHolder> mSessionHolderProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSessionHolderProvider = mSessionHolderProvider;
    }

    public static MembersInjector<ScheduleActivity> create(
            Provider<SchedulePresenter> mPresenterProvider,
            Provider<SessionHolder> mSessionHolderProvider) {
        return new ScheduleActivity_MembersInjector(mPresenterProvider, mSessionHolderProvider);
    }

    @Override
    public void injectMembers(ScheduleActivity instance) {
        // Null input throws here, so neither provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // What each provider returns, a shared object or a new one per call, depends on how
            // the providers were built, not on this class.
            instance.mPresenter = mPresenterProvider.get();
            instance.mSessionHolder = mSessionHolderProvider.get();
        }
    }
}
