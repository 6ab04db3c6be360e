/*
 * Supplies VratKathaPresenter instances. Each get() constructs a presenter with the EndPoints from
 * mApiProvider, then runs the members injector to fill its injected fields; create merely pairs
 * the injector with the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VratKathaPresenter_Factory implements Factory<VratKathaPresenter> {
  private final MembersInjector<VratKathaPresenter> vratKathaPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public VratKathaPresenter_Factory(
      MembersInjector<VratKathaPresenter> vratKathaPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.vratKathaPresenterMembersInjector = vratKathaPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public VratKathaPresenter get() {
    // The presenter's injected fields are unset until injectMembers has run on the new instance.
    return MembersInjectors.injectMembers(
        vratKathaPresenterMembersInjector, new VratKathaPresenter(mApiProvider.get()));
  }

  public static Factory<VratKathaPresenter> create(
      MembersInjector<VratKathaPresenter> vratKathaPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new VratKathaPresenter_Factory(vratKathaPresenterMembersInjector, mApiProvider);
  }
}
