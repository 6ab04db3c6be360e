/*
 * At start-up the application installs the crash screen, initialises the Facebook and Mobile Ads
 * SDKs, opens the AppData and SessionData preference files, and makes sure a registration id
 * exists before building the component. The companion exposes the running instance and the shared
 * prefs as static state, which is usable only after onCreate has run.
 */
package com.talletra.lakshyatv.lakshyatv

import android.app.Application
import android.content.Context

import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.facebook.FacebookSdk
import com.google.android.gms.ads.MobileAds
import com.talletra.lakshyatv.lakshyatv.activity.CustomErrorActivity
import com.talletra.lakshyatv.lakshyatv.commons.extensions.getPrefInstance
import com.talletra.lakshyatv.lakshyatv.commons.pref.Prefs
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder
import com.talletra.lakshyatv.lakshyatv.injection.component.AppComponent
import com.talletra.lakshyatv.lakshyatv.injection.component.DaggerAppComponent
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule

import io.reactivex.subjects.PublishSubject

import java.util.UUID

/**
 * Builds the app's Dagger component against the API base URL of the base_url setting, and holds
 * what the screens share: the preferences, the device's registration id and the subject through
 * which screens tell MainActivity what to show ("schedule", "noti").
 */
class AppApplication : Application() {

    lateinit var mComponent: AppComponent

    /**
     * A PublishSubject keeps no earlier values, so a screen that subscribes after an emission
     * misses it.
     */
    val notificationPublishSubject: PublishSubject<String> = PublishSubject.create()

    override fun onCreate() {
        super.onCreate()
        // instance is set first, so getInstance and getApplicationContext already work for
        // anything the following setup triggers.
        instance = this
        CustomActivityOnCrash.install(this)
        CaocConfig.Builder.create()
                .errorActivity(CustomErrorActivity::class.java)
                .restartActivity(SplashActivity::class.java)
                .apply()
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.sdkInitialize(this)
        MobileAds.initialize(this, getString(R.string.app_id))

        prefs = Prefs(getPrefInstance(this, "AppData"))
        // The registration id that the server keys a device's notifications and quiz answers by.
        val session = SessionHolder(getPrefInstance(this, "SessionData"))
        // A new UUID is generated only when the stored id is empty, so a device keeps the same id
        // across launches until its SessionData preferences are cleared.
        if (session.refreshedToken.isEmpty()) session.refreshedToken = UUID.randomUUID().toString()
        // The id is copied into a static holder so that code without a SessionHolder, such as
        // VideoPresenter.noti_read_status, can send it.
        refreshtoken.setrefreshtoken = session.refreshedToken

        // The component is built last, after prefs and the registration id are in place.
        // mComponent is lateinit, so reading it before this line throws.
        mComponent = DaggerAppComponent.builder()
                .retrofitModule(RetrofitModule(getString(R.string.base_url)))
                .build()
    }

    companion object {
        private var instance: AppApplication? = null

        lateinit var prefs: Prefs

        fun getInstance(): AppApplication? = instance

        /**
         * Throws a NullPointerException if it is called before onCreate has set instance.
         */
        fun getApplicationContext(): Context = instance!!.applicationContext
    }

    object refreshtoken {
        var setrefreshtoken: String = ""
    }
}
