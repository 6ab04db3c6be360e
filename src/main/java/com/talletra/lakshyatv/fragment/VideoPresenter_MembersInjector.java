/*
 * Sets a VideoPresenter's mSessionHolder from a provider. VideoPresenter_Factory applies it to
 * every presenter it constructs.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPresenter_MembersInjector implements MembersInjector<VideoPresenter> {
  private final Provider<SessionHolder> mSessionHolderProvider;

  public VideoPresenter_MembersInjector(Provider<SessionHolder> mSessionHolderProvider) {
    this.mSessionHolderProvider = mSessionHolderProvider;
  }

  public static MembersInjector<VideoPresenter> create(Provider<SessionHolder> mSessionHolderProvider) {
    return new VideoPresenter_MembersInjector(mSessionHolderProvider);
  }

  @Override
  public void injectMembers(VideoPresenter instance) {
    // A null presenter is rejected before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider get() per injection.
    instance.mSessionHolder = mSessionHolderProvider.get();
  }
}
