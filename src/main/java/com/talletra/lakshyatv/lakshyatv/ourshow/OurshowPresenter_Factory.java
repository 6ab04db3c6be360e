/*
 * Creates a new OurshowPresenter on each get() call. An EndPoints from mApiProvider goes to the
 * constructor, and the members injector then sets the remaining fields, including mSessionHolder.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OurshowPresenter_Factory implements Factory<OurshowPresenter> {
  private final MembersInjector<OurshowPresenter> ourshowPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public OurshowPresenter_Factory(MembersInjector<OurshowPresenter> ourshowPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.ourshowPresenterMembersInjector = ourshowPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public OurshowPresenter get() {
    // Construction comes before field injection because the injector needs an existing object. The
    // same instance is returned once injection completes.
    return MembersInjectors.injectMembers(ourshowPresenterMembersInjector, new OurshowPresenter(mApiProvider.get()));
  }

  public static Factory<OurshowPresenter> create(MembersInjector<OurshowPresenter> ourshowPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new OurshowPresenter_Factory(ourshowPresenterMembersInjector, mApiProvider);
  }
}
