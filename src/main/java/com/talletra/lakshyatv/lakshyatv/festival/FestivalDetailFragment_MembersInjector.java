/*
 * Gives a FestivalDetailFragment its FestivalPresenter and SessionHolder, in the same shape as the
 * event fragment's injector but with a different presenter type. The two providers are stored
 * untouched. Only injectMembers reads them, once each per call, and it writes the results into the
 * fragment's fields.
 */
package com.talletra.lakshyatv.lakshyatv.festival;

import com.talletra.lakshyatv.fragment.FestivalPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FestivalDetailFragment_MembersInjector implements MembersInjector<FestivalDetailFragment> {
  private final Provider<FestivalPresenter> mPresenterProvider;
  private final Provider<SessionHolder> mSessionHolderProvider;

  public FestivalDetailFragment_MembersInjector(
      Provider<FestivalPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<FestivalDetailFragment> create(
      Provider<FestivalPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new FestivalDetailFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(FestivalDetailFragment instance) {
    // A null target fails with NullPointerException before either provider is read, so no
    // dependency is obtained without somewhere to put it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
