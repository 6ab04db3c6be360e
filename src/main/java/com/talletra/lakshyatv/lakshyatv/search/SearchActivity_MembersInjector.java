/*
 * Fills a SearchActivity's presenter and session fields from two Dagger providers once the
 * activity object already exists. The static create method only wraps the providers. injectMembers
 * asks each provider for a value on every call, so whether instances are shared depends on how the
 * providers are scoped.
 */
package com.talletra.lakshyatv.lakshyatv.search;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public SearchActivity_MembersInjector(
      Provider<SearchPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new SearchActivity_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // A null target fails fast with a NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
   instance.mPresenter = mPresenterProvider.get();
   instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
