/*
 * Gives a VideoFragment its VideoPresenter and session holder by direct field assignment from two
 * providers, so those fields must stay settable from this package. create builds the injector from
 * the same providers.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<SessionHolder> mSessionHolderProvider;

  public VideoFragment_MembersInjector(
      Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<VideoFragment> create(
      Provider<VideoPresenter> mPresenterProvider, Provider<SessionHolder> mSessionHolderProvider) {
    return new VideoFragment_MembersInjector(mPresenterProvider, mSessionHolderProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injection alone does not attach the fragment to the presenter. The presenter's injectView
    // still has to run before it fetches anything.
    instance.mPresenter = mPresenterProvider.get();
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
