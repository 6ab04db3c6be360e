/*
 * Gives a VratKathaFragment its presenter and session holder by assigning the fields directly from
 * two providers, so both must remain visible to this package and settable. The static create
 * builds the injector from those providers.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VratKathaFragment_MembersInjector implements MembersInjector<VratKathaFragment> {
  private final Provider<VratKathaPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public VratKathaFragment_MembersInjector(
      Provider<VratKathaPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<VratKathaFragment> create(
      Provider<VratKathaPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new VratKathaFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(VratKathaFragment instance) {
    // A null fragment fails immediately, with neither provider called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter first, then session holder, each from one get() per call.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
