/*
 * Fills the two injected fields of a NotificationDetailsActivity, a VideoPresenter and a
 * SessionHolder. Each is pulled from its own provider whenever injectMembers runs.
 */
package com.talletra.lakshyatv.lakshyatv.notification;

import com.talletra.lakshyatv.fragment.VideoPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDetailsActivity_MembersInjector implements MembersInjector<NotificationDetailsActivity> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public NotificationDetailsActivity_MembersInjector(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  /**
   * Only wraps the two providers without checking them. A null provider fails later, when
   * injectMembers calls get() on it.
   */
  public static MembersInjector<NotificationDetailsActivity> create(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new NotificationDetailsActivity_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(NotificationDetailsActivity instance) {
    // A null target is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the session holder, and neither is read here. The order matters
    // only if a provider's get() has side effects.
    instance.mPresenter = mPresenterProvider.get();
    // Like mPresenter above, mSessionHolder must be non-private and reachable from this package
    // for this assignment to compile.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
