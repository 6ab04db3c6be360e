/*
 * Injects a VideoPresenter into the mPresenter field of an OurShowDetailsActivity and a
 * SessionHolder into its mSessionHolder field. A value is pulled from each provider on every
 * injectMembers call.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.fragment.VideoPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OurShowDetailsActivity_MembersInjector implements MembersInjector<OurShowDetailsActivity> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public OurShowDetailsActivity_MembersInjector(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  /**
   * A static entry point that only wraps the two providers without checking them. A null provider
   * fails only when injectMembers calls get() on it.
   */
  public static MembersInjector<OurShowDetailsActivity> create(Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new OurShowDetailsActivity_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(OurShowDetailsActivity instance) {
    // A null activity throws NullPointerException and leaves both providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
