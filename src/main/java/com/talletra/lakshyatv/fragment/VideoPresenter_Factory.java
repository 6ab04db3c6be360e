/*
 * Supplies VideoPresenter instances. Each get() constructs a presenter with the EndPoints from
 * mApiProvider and then applies the members injector, while create only stores the injector and
 * provider.
 */
package com.talletra.lakshyatv.fragment;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final MembersInjector<VideoPresenter> videoPresenterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public VideoPresenter_Factory(
      MembersInjector<VideoPresenter> videoPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.videoPresenterMembersInjector = videoPresenterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public VideoPresenter get() {
    // The constructor runs first and field injection second, so mSessionHolder is unavailable
    // inside the constructor.
    return MembersInjectors.injectMembers(
        videoPresenterMembersInjector, new VideoPresenter(mApiProvider.get()));
  }

  public static Factory<VideoPresenter> create(
      MembersInjector<VideoPresenter> videoPresenterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new VideoPresenter_Factory(videoPresenterMembersInjector, mApiProvider);
  }
}
