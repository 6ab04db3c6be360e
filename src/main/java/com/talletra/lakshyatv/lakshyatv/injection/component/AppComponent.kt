/*
 * Dagger component scoped as @Singleton and built from RetrofitModule and SessionHolderModule, so
 * the OkHttpClient, Retrofit, EndPoints service and SessionHolder they provide are each created
 * once for each component instance. Each overloaded inject method fills the @Inject fields of the
 * activity or fragment passed to it. The caller has to call inject before it reads any injected
 * field; NotificationActivity does this in onCreate before it hands itself to its presenter.
 */
package com.talletra.lakshyatv.lakshyatv.injection.component

import com.talletra.lakshyatv.fragment.AvailableOnFragment
import com.talletra.lakshyatv.fragment.FestivalFragment
import com.talletra.lakshyatv.fragment.VideoFragment
import com.talletra.lakshyatv.fragment.VratKathaFragment
import com.talletra.lakshyatv.lakshyatv.MainActivity
import com.talletra.lakshyatv.lakshyatv.festival.EventDetailFragment
import com.talletra.lakshyatv.lakshyatv.festival.FestivalDetailFragment
import com.talletra.lakshyatv.lakshyatv.fragment.HomeFragment
import com.talletra.lakshyatv.lakshyatv.fragment.HomeNewFragment
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule
import com.talletra.lakshyatv.lakshyatv.injection.module.SessionHolderModule
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationDetailsActivity
import com.talletra.lakshyatv.lakshyatv.notification.NotificationFragment
import com.talletra.lakshyatv.lakshyatv.ourshow.MoreVideoFragment
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowFragment
import com.talletra.lakshyatv.lakshyatv.ourshow.TestFragment
import com.talletra.lakshyatv.lakshyatv.quiz.QuizFragment
import com.talletra.lakshyatv.lakshyatv.quiz.ResultFragment
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPageActivity
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleActivity
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleFragment
import com.talletra.lakshyatv.lakshyatv.search.SearchActivity
import com.talletra.lakshyatv.lakshyatv.search.SearchFragment
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaDetailFragment

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(RetrofitModule::class, SessionHolderModule::class))
interface AppComponent {

    fun inject(fragment: HomeFragment)
    fun inject(activity: MainActivity)
    fun inject(fragment: QuizFragment)
    fun inject(fragment: HomeNewFragment)
    fun inject(fragment: TestFragment)
    fun inject(fragment: ScheduleFragment)
    fun inject(fragment: FestivalFragment)
    fun inject(fragment: VideoFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: MoreVideoFragment)
    fun inject(fragment: OurShowFragment)
    fun inject(fragment: SearchFragment)
    fun inject(fragment: AvailableOnFragment)
    fun inject(activity: SearchActivity)
    fun inject(activity: NotificationActivity)
    fun inject(activity: NotificationDetailsActivity)
    fun inject(activity: OurShowDetailsActivity)
    fun inject(activity: ScheduleActivity)
    fun inject(activity: ResultPageActivity)
    fun inject(fragment: VratKathaFragment)
    fun inject(fragment: VratKathaDetailFragment)
    fun inject(fragment: ResultFragment)
    fun inject(fragment: FestivalDetailFragment)
    fun inject(fragment: EventDetailFragment)
}
