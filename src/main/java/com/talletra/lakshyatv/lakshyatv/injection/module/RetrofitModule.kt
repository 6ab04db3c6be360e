/*
 * Builds the networking chain used across the app: an OkHttpClient is passed into a Retrofit
 * instance, which then creates the EndPoints service, and each is kept as a singleton. The server
 * address comes from the constructor, so whoever builds the component chooses it.
 */
package com.talletra.lakshyatv.lakshyatv.injection.module

import com.talletra.lakshyatv.lakshyatv.AppApplication
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints
import com.readystatesoftware.chuck.ChuckInterceptor

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule(selectbaseurl: String) {
    /**
     * Read only when provideRetrofit first runs, so changing it later does not reach the cached
     * Retrofit. Retrofit rejects a base URL whose path does not end in a slash.
     */
    var baseurl = selectbaseurl

    @Provides
    @Singleton
    fun provideHttpLogging(): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // At NONE this interceptor passes calls through without logging anything; raising the
        // level turns on output.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        // Chuck is added as an application interceptor and sees each call once. The logging
        // interceptor is a network interceptor and sees every request that goes over the wire,
        // redirects included. Connect, read and write each time out after 30 seconds.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(ChuckInterceptor(AppApplication.getApplicationContext())).connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(interceptor)
                .build()
                return okHttpClient

    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(okHttpClient)
                .build()

    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): EndPoints {

        return retrofit.create(EndPoints::class.java)

    }


}
