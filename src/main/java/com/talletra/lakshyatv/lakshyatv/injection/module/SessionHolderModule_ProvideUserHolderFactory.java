/*
 * Supplies the SessionHolder for injection by handing each get() call to
 * SessionHolderModule.provideUserHolder, which takes no arguments.
 */
package com.talletra.lakshyatv.lakshyatv.injection.module;

import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionHolderModule_ProvideUserHolderFactory implements Factory<SessionHolder> {
  private final SessionHolderModule module;

  public SessionHolderModule_ProvideUserHolderFactory(SessionHolderModule module) {
    this.module = module;
  }

  @Override
  public SessionHolder get() {
    // The module is asked again on every call and nothing is cached here. A null result throws
    // NullPointerException rather than being injected.
    return Preconditions.checkNotNull(module.provideUserHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionHolder> create(SessionHolderModule module) {
    return new SessionHolderModule_ProvideUserHolderFactory(module);
  }
}
