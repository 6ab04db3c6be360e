/*
 * Sets mSessionHolder on an OurshowPresenter that OurshowPresenter_Factory has just constructed,
 * taking the value from the stored provider.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OurshowPresenter_MembersInjector implements MembersInjector<OurshowPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public OurshowPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<OurshowPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new OurshowPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(OurshowPresenter instance) {
    // A null presenter is rejected with NullPointerException before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched on every call, and nothing is cached in this injector.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
