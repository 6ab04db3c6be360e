/*
 * Creates SchedulePresenter objects. On each call to get, it pulls an EndPoints value from the
 * provider for the constructor. It then lets the stored members injector set the remaining fields
 * on that same object before returning it.
 */
package com.talletra.lakshyatv.lakshyatv.schedule;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SchedulePresenter_Factory implements Factory<SchedulePresenter> {
    private final MembersInjector<SchedulePresenter> schedulePresenterMembersInjector;

    private final Provider<EndPoints> mApiProvider;

    public SchedulePresenter_Factory(MembersInjector<SchedulePresenter> schedulePresenterMembersInjector,
                                     Provider<EndPoints> mApiProvider) {
        this.schedulePresenterMembersInjector = schedulePresenterMembersInjector;
        this.mApiProvider = mApiProvider;
    }

    @Override
    public SchedulePresenter get() {
        // The constructor runs before field injection. Code in SchedulePresenter's constructor may
        // use the EndPoints argument, but fields set by the injector, such as mSessionHolder, are
        // not yet assigned there.
        return MembersInjectors.injectMembers(
                schedulePresenterMembersInjector, new SchedulePresenter(mApiProvider.get()));
    }

    public static Factory<SchedulePresenter> create(
            MembersInjector<SchedulePresenter> schedulePresenterMembersInjector,
            Provider<EndPoints> mApiProvider) {
        return new SchedulePresenter_Factory(schedulePresenterMembersInjector, mApiProvider);
    }
}
