/*
 * Provides one SessionHolder backed by the preferences file named "SessionData". The !! throws if
 * the application instance has not been set yet, so the component has to be built after that
 * happens.
 */
package com.talletra.lakshyatv.lakshyatv.injection.module

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getPrefInstance
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class SessionHolderModule() {

    @Provides
    @Singleton
    fun provideUserHolder(): SessionHolder {

        return SessionHolder(getPrefInstance(AppApplication.getInstance()!!, "SessionData"))
    }


}
