/*
 * Sets a FestivalPresenter's mSessionHolder from a provider. FestivalPresenter_Factory runs it on
 * every presenter it constructs, and create only wraps the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FestivalPresenter_MembersInjector implements MembersInjector<FestivalPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public FestivalPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<FestivalPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new FestivalPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(FestivalPresenter instance) {
    // A null presenter fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes one fresh get() from the provider.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
