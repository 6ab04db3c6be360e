/*
 * Sets the mSessionHolder field on an already built NotificationPresenter.
 * NotificationPresenter_Factory runs this right after it constructs the presenter with its
 * EndPoints.
 */
package com.talletra.lakshyatv.lakshyatv.notification;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public NotificationPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<NotificationPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new NotificationPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(NotificationPresenter instance) {
    // A null presenter is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection takes whatever SessionHolder the provider returns at that moment, and nothing
    // is cached in this class.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
