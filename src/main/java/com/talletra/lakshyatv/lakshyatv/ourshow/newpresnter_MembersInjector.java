/*
 * Assigns the mSessionHolder field of a newpresnter using the stored provider, as
 * newpresnter_Factory does right after construction.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class newpresnter_MembersInjector implements MembersInjector<newpresnter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public newpresnter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<newpresnter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new newpresnter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(newpresnter instance) {
    // Null input throws NullPointerException instead of being ignored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each call, so injecting the same object again may replace the
    // field with a different instance.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
