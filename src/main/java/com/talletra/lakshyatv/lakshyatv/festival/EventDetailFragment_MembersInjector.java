/*
 * Supplies an EventDetailFragment with its EventPresenter and SessionHolder after the fragment
 * already exists. The providers are kept from construction or create. Each injectMembers call asks
 * both providers for a value and assigns the results directly to the fragment's fields, presenter
 * first and then session holder.
 */
package com.talletra.lakshyatv.lakshyatv.festival;

import com.talletra.lakshyatv.fragment.EventPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventDetailFragment_MembersInjector implements MembersInjector<EventDetailFragment> {
  private final Provider<EventPresenter> mPresenterProvider;
  private final Provider<SessionHolder> mSessionHolderProvider;

  public EventDetailFragment_MembersInjector(
      Provider<EventPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<EventDetailFragment> create(
      Provider<EventPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new EventDetailFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(EventDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches from the provider again, so injecting the same fragment twice replaces
    // both fields with whatever the providers return at that moment.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
