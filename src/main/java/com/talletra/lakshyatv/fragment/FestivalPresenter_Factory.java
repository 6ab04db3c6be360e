/*
 * Supplies FestivalPresenter instances in two steps: construction with the EndPoints from
 * mApiProvider, then field injection through the members injector. create just pairs the injector
 * with the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FestivalPresenter_Factory implements Factory<FestivalPresenter> {
  private final MembersInjector<FestivalPresenter> festivalPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public FestivalPresenter_Factory(
      MembersInjector<FestivalPresenter> festivalPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.festivalPresenterMembersInjector = festivalPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public FestivalPresenter get() {
    // Until injectMembers returns, the new presenter's injected fields are unset, so its
    // constructor cannot use them.
    return MembersInjectors.injectMembers(
        festivalPresenterMembersInjector, new FestivalPresenter(mApiProvider.get()));
  }

  public static Factory<FestivalPresenter> create(
      MembersInjector<FestivalPresenter> festivalPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new FestivalPresenter_Factory(festivalPresenterMembersInjector, mApiProvider);
  }
}
