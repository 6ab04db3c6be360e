/*
 * Builds NotificationPresenter instances in two steps. The constructor receives an EndPoints from
 * mApiProvider, and then the members injector fills the fields the constructor does not take, such
 * as mSessionHolder. Each get() call yields a new presenter.
 */
package com.talletra.lakshyatv.lakshyatv.notification;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NotificationPresenter_Factory implements Factory<NotificationPresenter> {
  private final MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public NotificationPresenter_Factory(MembersInjector<NotificationPresenter> notificationPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.notificationPresenterMembersInjector = notificationPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public NotificationPresenter get() {
    // Construction must come first because the injector needs a live instance to work on. The
    // injected object itself is returned, so callers see both the constructor and the field
    // dependencies set.
    return MembersInjectors.injectMembers(notificationPresenterMembersInjector, new NotificationPresenter(mApiProvider.get()));
  }

  public static Factory<NotificationPresenter> create(MembersInjector<NotificationPresenter> notificationPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new NotificationPresenter_Factory(notificationPresenterMembersInjector, mApiProvider);
  }
}
