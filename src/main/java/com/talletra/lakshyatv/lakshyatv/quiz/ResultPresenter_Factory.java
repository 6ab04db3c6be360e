/*
 * Supplies ResultPresenter instances. The EndPoints provider feeds the constructor, and the stored
 * members injector then fills the remaining fields. The finished presenter is what get returns.
 */
package com.talletra.lakshyatv.lakshyatv.quiz;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResultPresenter_Factory implements Factory<ResultPresenter> {
    private final MembersInjector<ResultPresenter> resultPresenterMembersInjector;

    private final Provider<EndPoints> mApiProvider;

    public ResultPresenter_Factory(
            MembersInjector<ResultPresenter> resultPresenterMembersInjector,
            Provider<EndPoints> mApiProvider) {
        this.resultPresenterMembersInjector = resultPresenterMembersInjector;
        this.mApiProvider = mApiProvider;
    }

    @Override
    public ResultPresenter get() {
        // Because the injector runs after construction, ResultPresenter's constructor can use the
        // EndPoints value but cannot rely on injected fields such as mSessionHolder.
        // MembersInjectors.injectMembers returns the instance it was given.
        return MembersInjectors.injectMembers(
                resultPresenterMembersInjector, new ResultPresenter(mApiProvider.get()));
    }

    public static Factory<ResultPresenter> create(
            MembersInjector<ResultPresenter> resultPresenterMembersInjector,
            Provider<EndPoints> mApiProvider) {
        return new ResultPresenter_Factory(resultPresenterMembersInjector, mApiProvider);
    }
}
