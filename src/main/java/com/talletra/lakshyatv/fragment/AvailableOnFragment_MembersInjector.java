/*
 * Fills an AvailableOnFragment's presenter and session holder by assigning the fields directly
 * from two providers, so those fields must stay settable from this package. The static create
 * builds an injector from the same pair of providers.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvailableOnFragment_MembersInjector implements MembersInjector<AvailableOnFragment> {
  private final Provider<AvailableOnPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public AvailableOnFragment_MembersInjector(
      Provider<AvailableOnPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<AvailableOnFragment> create(
      Provider<AvailableOnPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new AvailableOnFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(AvailableOnFragment instance) {
    // A null target fails at once, before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injectMembers call, presenter first and session holder
    // second.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
