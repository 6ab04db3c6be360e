/*
 * Injects a NotificationPresenter into the mPresenter field of a NotificationFragment, asking the
 * stored provider for one on every injectMembers call.
 */
package com.talletra.lakshyatv.lakshyatv.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<NotificationPresenter> mPresenterProvider;

  public NotificationFragment_MembersInjector(Provider<NotificationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NotificationFragment> create(Provider<NotificationPresenter> mPresenterProvider) {
    return new NotificationFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // A null target is refused with NullPointerException rather than silently skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so making mPresenter private would stop this assignment from
    // compiling.
    instance.mPresenter = mPresenterProvider.get();
  }
}
