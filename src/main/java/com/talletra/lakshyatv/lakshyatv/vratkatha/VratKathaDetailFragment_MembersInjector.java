/*
 * Assigns a VratKathaDetailFragment's presenter and session fields from Dagger providers after the
 * fragment instance exists. The presenter type comes from a package other than the fragment's own.
 * create only wraps the two providers, and injectMembers must run before the fragment reads either
 * field.
 */
package com.talletra.lakshyatv.lakshyatv.vratkatha;

import com.talletra.lakshyatv.fragment.VratKathaPresenter;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VratKathaDetailFragment_MembersInjector implements MembersInjector<VratKathaDetailFragment> {
  private final Provider<VratKathaPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public VratKathaDetailFragment_MembersInjector(
      Provider<VratKathaPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<VratKathaDetailFragment> create(
      Provider<VratKathaPresenter> mPresenterProvider,
      Provider<SessionHolder> mSessionHolderProvider) {
    return new VratKathaDetailFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(VratKathaDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
   // The presenter is set before the session holder, and each provider is consulted once per
   // injection.
   instance.mPresenter = mPresenterProvider.get();
   instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
