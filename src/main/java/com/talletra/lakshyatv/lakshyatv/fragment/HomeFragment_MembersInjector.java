/*
 * Sets the HomePresenter and SessionHolder fields on a HomeFragment. The constructor and create
 * just keep the providers. injectMembers checks that the target is non-null, then pulls one value
 * from each provider and assigns it, so the fragment can rely on both fields only after this call.
 */
package com.talletra.lakshyatv.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;
  private final Provider<SessionHolder> mSessionHolderProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment goes straight to the fields, so they cannot be private or final in HomeFragment.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
