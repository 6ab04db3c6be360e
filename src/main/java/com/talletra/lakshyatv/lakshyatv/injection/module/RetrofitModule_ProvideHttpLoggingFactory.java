/*
 * Dagger factory that asks RetrofitModule.provideHttpLogging for the OkHttpClient each time get
 * runs. It throws NullPointerException with the message shown if that method returns null. create
 * builds one for a given module.
 */
package com.talletra.lakshyatv.lakshyatv.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideHttpLoggingFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideHttpLoggingFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(module.provideHttpLogging(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(RetrofitModule module) {
    return new RetrofitModule_ProvideHttpLoggingFactory(module);
  }
}
