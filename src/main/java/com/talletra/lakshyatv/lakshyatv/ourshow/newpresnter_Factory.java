/*
 * Produces a new newpresnter on each get() call. The constructor takes an EndPoints from
 * mApiProvider, and then newpresnterMembersInjector fills its mSessionHolder field.
 */
package com.talletra.lakshyatv.lakshyatv.ourshow;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class newpresnter_Factory implements Factory<newpresnter> {
  private final MembersInjector<newpresnter> newpresnterMembersInjector;

  private final Provider<EndPoints> mApiProvider;

  public newpresnter_Factory(MembersInjector<newpresnter> newpresnterMembersInjector, Provider<EndPoints> mApiProvider) {
    this.newpresnterMembersInjector = newpresnterMembersInjector;
    this.mApiProvider = mApiProvider;
  }

  @Override
  public newpresnter get() {
    // The order matters because the injector works on the constructed object. The value returned
    // is that same instance after injection.
    return MembersInjectors.injectMembers(newpresnterMembersInjector, new newpresnter(mApiProvider.get()));
  }

  public static Factory<newpresnter> create(MembersInjector<newpresnter> newpresnterMembersInjector, Provider<EndPoints> mApiProvider) {
    return new newpresnter_Factory(newpresnterMembersInjector, mApiProvider);
  }
}
