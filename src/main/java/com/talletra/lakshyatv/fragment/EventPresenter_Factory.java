/*
 * Supplies EventPresenter instances. Each get() constructs one with the EndPoints from
 * mApiProvider and then hands it to the members injector for field injection, while the static
 * create only pairs the injector with the provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EventPresenter_Factory implements Factory<EventPresenter> {
  private final MembersInjector<EventPresenter> eventPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public EventPresenter_Factory(
      MembersInjector<EventPresenter> eventPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.eventPresenterMembersInjector = eventPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public EventPresenter get() {
    // Each get() yields a new presenter, and its injected fields stay unset until injectMembers
    // has run on it.
    return MembersInjectors.injectMembers(
        eventPresenterMembersInjector, new EventPresenter(mApiProvider.get()));
  }

  public static Factory<EventPresenter> create(
      MembersInjector<EventPresenter> eventPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new EventPresenter_Factory(eventPresenterMembersInjector, mApiProvider);
  }
}
