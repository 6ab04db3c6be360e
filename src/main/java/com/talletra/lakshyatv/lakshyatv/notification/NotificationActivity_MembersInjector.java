/*
 * Fills the presenter field of an existing NotificationActivity, taking a NotificationPresenter
 * from the stored provider each time injectMembers runs.
 */
package com.talletra.lakshyatv.lakshyatv.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<NotificationPresenter> mPresenterProvider;

  public NotificationActivity_MembersInjector(Provider<NotificationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NotificationActivity> create(Provider<NotificationPresenter> mPresenterProvider) {
    return new NotificationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Fails fast with NullPointerException, so the provider is never asked for a value when there
    // is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so mPresenter cannot be private and must be visible within
    // this package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
