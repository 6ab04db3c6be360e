/*
 * Injects the same two dependencies as the HomeFragment injector, a HomePresenter and a
 * SessionHolder, into a HomeNewFragment. The providers are stored at construction, and every
 * injectMembers call fetches from both and overwrites the fragment's fields. A null target throws
 * before any fetch.
 */
package com.talletra.lakshyatv.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewFragment_MembersInjector implements MembersInjector<HomeNewFragment> {
  private final Provider<HomePresenter> mPresenterProvider;
  private final Provider<SessionHolder> mSessionHolderProvider;

  public HomeNewFragment_MembersInjector(
      Provider<HomePresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<HomeNewFragment> create(
      Provider<HomePresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new HomeNewFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(HomeNewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values already in these fields, including any the fragment set itself, are overwritten
    // without checks.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
