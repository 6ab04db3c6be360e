/*
 * Sets an EventPresenter's mSessionHolder from a provider. EventPresenter_Factory applies it to
 * every presenter it constructs.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventPresenter_MembersInjector implements MembersInjector<EventPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public EventPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<EventPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new EventPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(EventPresenter instance) {
    // Null is refused before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked exactly once per injection.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
