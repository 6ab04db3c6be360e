/*
 * Builds SearchPresenter instances for Dagger in two steps. The constructor receives an EndPoints
 * taken from mApiProvider, then the supplied members injector sets the presenter's remaining
 * fields. Each get call creates a new presenter and asks the provider again.
 */
package com.talletra.lakshyatv.lakshyatv.search;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<EndPoints> mApiProvider) {
    this.searchPresenterMembersInjector = searchPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public SearchPresenter get() {
    // Injection runs only after construction, so injected fields are still unset inside
    // SearchPresenter's constructor.
    return MembersInjectors.injectMembers(
        searchPresenterMembersInjector, new SearchPresenter(mApiProvider.get()));
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> searchPresenterMembersInjector,
      Provider<EndPoints> mApiProvider) {
    return new SearchPresenter_Factory(searchPresenterMembersInjector, mApiProvider);
  }
}
