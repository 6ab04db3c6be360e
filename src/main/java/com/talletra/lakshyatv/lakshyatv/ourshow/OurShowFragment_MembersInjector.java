/*
 * Fills an OurShowFragment with an OurshowPresenter and a SessionHolder, each taken from its
 * stored provider when injectMembers runs.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OurShowFragment_MembersInjector implements MembersInjector<OurShowFragment> {
  private final Provider<OurshowPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public OurShowFragment_MembersInjector(Provider<OurshowPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<OurShowFragment> create(Provider<OurshowPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new OurShowFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(OurShowFragment instance) {
    // A null target is refused up front with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before the session holder. Both are plain field writes, so the
    // fragment has neither value until injection has run.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
