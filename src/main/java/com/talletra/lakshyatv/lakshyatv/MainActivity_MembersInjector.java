/*
 * Fills the SessionHolder and NotificationPresenter fields of an existing MainActivity from two
 * providers. The constructor and the static create method only store the providers, and nothing is
 * fetched until injectMembers runs. That call reads each provider once and writes the results
 * straight into the activity's fields, so those fields must be visible from this package.
 */
package com.talletra.lakshyatv.lakshyatv;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SessionHolder> mSessionHolderProvider;
  private final Provider<NotificationPresenter> mPresenterProvider;

  public MainActivity_MembersInjector(
      Provider<SessionHolder> mSessionHolderProvider,
      Provider<NotificationPresenter> mPresenterProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SessionHolder> mSessionHolderProvider,
      Provider<NotificationPresenter> mPresenterProvider) {
    return new MainActivity_MembersInjector(mSessionHolderProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejecting null first means neither provider is asked for a value when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSessionHolder = mSessionHolderProvider.get();
    instance.mPresenter = mPresenterProvider.get();
  }
}
