/*
 * Gives a FestivalFragment its presenter and session holder by assigning both fields straight from
 * their providers, so the fields must remain visible to this package and settable. The static
 * create builds the injector from the two providers.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FestivalFragment_MembersInjector implements MembersInjector<FestivalFragment> {
  private final Provider<FestivalPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public FestivalFragment_MembersInjector(
      Provider<FestivalPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<FestivalFragment> create(
      Provider<FestivalPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new FestivalFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(FestivalFragment instance) {
    // Throws before either provider is asked, so a null target triggers no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned first, then the session holder, each from a single get().
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
