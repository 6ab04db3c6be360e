/*
 * Injects a TestFragment with a newpresnter presenter and a SessionHolder, each fetched from its
 * own provider when injectMembers runs.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFragment_MembersInjector implements MembersInjector<TestFragment> {
  private final Provider<newpresnter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public TestFragment_MembersInjector(Provider<newpresnter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  /**
   * Only stores the providers, so neither is checked for null until injectMembers calls get() on
   * it.
   */
  public static MembersInjector<TestFragment> create(Provider<newpresnter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new TestFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(TestFragment instance) {
    // A null fragment throws NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is written before the session holder, and both are direct assignments to
    // non-private fields.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
