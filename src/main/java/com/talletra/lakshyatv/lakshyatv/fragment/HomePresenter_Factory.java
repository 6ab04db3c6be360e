/*
 * Builds a HomePresenter in two stages: the constructor receives an EndPoints value from the api
 * provider, then the stored members injector fills its remaining fields before the presenter is
 * returned. Each get call yields a newly constructed presenter.
 */
package com.talletra.lakshyatv.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;
  private final Provider<EndPoints> mApiProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<EndPoints> mApiProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public HomePresenter get() {
    // Field injection runs only after the constructor returns, so the HomePresenter constructor
    // cannot rely on mSessionHolder, which is still unset at that point.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector, new HomePresenter(mApiProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<EndPoints> mApiProvider) {
    return new HomePresenter_Factory(homePresenterMembersInjector, mApiProvider);
  }
}
