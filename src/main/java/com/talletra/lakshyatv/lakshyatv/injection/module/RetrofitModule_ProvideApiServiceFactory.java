/*
 * Supplies the EndPoints instance for injection by fetching a Retrofit from its provider on each
 * get() call and passing it to RetrofitModule.provideApiService.
 */
package com.talletra.lakshyatv.lakshyatv.injection.module;

import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideApiServiceFactory implements Factory<EndPoints> {
  private final RetrofitModule module;
  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideApiServiceFactory(RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EndPoints get() {
    // A Retrofit is requested from the provider on every call, and nothing is cached here. If the
    // module returns null, a NullPointerException with the message below is thrown instead.
    return Preconditions.checkNotNull(module.provideApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EndPoints> create(RetrofitModule module, Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideApiServiceFactory(module, retrofitProvider);
  }
}
