/*
 * Populates a MoreVideoFragment with a VideoPresenter and a SessionHolder, drawing each from its
 * own provider every time injectMembers is invoked. The same two field types are injected in the
 * same way into NotificationDetailsActivity and OurShowDetailsActivity.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.fragment.VideoPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreVideoFragment_MembersInjector implements MembersInjector<MoreVideoFragment> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public MoreVideoFragment_MembersInjector(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<MoreVideoFragment> create(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new MoreVideoFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(MoreVideoFragment instance) {
    // A null fragment is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are assigned directly, so they must be non-private and visible from this
    // package. The presenter is written first, then the session holder.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
