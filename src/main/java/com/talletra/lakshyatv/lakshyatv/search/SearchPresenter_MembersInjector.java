/*
 * Sets a SearchPresenter's session field from a provider after the presenter has been constructed.
 * An injector of this type matches what SearchPresenter_Factory takes to finish each presenter it
 * creates.
 */
package com.talletra.lakshyatv.lakshyatv.search;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public SearchPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<SearchPresenter> create(
      Provider<SessionHolder> mSessionHolderProvider) {
    return new SearchPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(SearchPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
   // The provider is queried on every call, so repeated injection can assign a different
   // SessionHolder.
   instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
