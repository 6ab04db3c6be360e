/*
 * Sets the SessionHolder field of a HomePresenter from a single provider. It matches the
 * MembersInjector type that HomePresenter_Factory takes and applies after the constructor runs.
 */
package com.talletra.lakshyatv.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public HomePresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<HomePresenter> create(
      Provider<SessionHolder> mSessionHolderProvider) {
    return new HomePresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on every call, so a presenter injected twice triggers a second fetch.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
