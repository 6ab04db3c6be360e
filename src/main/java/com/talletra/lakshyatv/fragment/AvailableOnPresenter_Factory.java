/*
 * Builds AvailableOnPresenter in two steps: first it constructs the presenter with the EndPoints
 * from mApiProvider, then it runs the members injector to set the injected fields. create only
 * pairs the injector with the provider and builds nothing.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AvailableOnPresenter_Factory implements Factory<AvailableOnPresenter> {
  private final MembersInjector<AvailableOnPresenter> availableOnPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public AvailableOnPresenter_Factory(
      MembersInjector<AvailableOnPresenter> availableOnPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.availableOnPresenterMembersInjector = availableOnPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public AvailableOnPresenter get() {
    // The constructor runs before field injection, so mSessionHolder is still unset inside it.
    // MembersInjectors.injectMembers returns the same instance it injected.
    return MembersInjectors.injectMembers(
        availableOnPresenterMembersInjector, new AvailableOnPresenter(mApiProvider.get()));
  }

  public static Factory<AvailableOnPresenter> create(
      MembersInjector<AvailableOnPresenter> availableOnPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new AvailableOnPresenter_Factory(availableOnPresenterMembersInjector, mApiProvider);
  }
}
