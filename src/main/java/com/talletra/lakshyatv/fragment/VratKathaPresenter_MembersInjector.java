/*
 * Sets a VratKathaPresenter's mSessionHolder from a provider. VratKathaPresenter_Factory runs it
 * on each presenter it constructs, and create only wraps the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VratKathaPresenter_MembersInjector implements MembersInjector<VratKathaPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public VratKathaPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<VratKathaPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new VratKathaPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(VratKathaPresenter instance) {
    // A null presenter fails with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One fresh provider get() per injection.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
