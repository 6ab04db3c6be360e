/*
 * Sets the session holder field of an AvailableOnPresenter from a provider. The presenter's
 * factory runs this right after constructing it, and create only wraps the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableOnPresenter_MembersInjector implements MembersInjector<AvailableOnPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public AvailableOnPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<AvailableOnPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new AvailableOnPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(AvailableOnPresenter instance) {
    // A null presenter is refused with a NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call assigns a fresh get() result to the lateinit field.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
