/*
 * Builds and holds the object graph that fills the injected fields of the app's activities,
 * fragments and presenters. A Builder collects a RetrofitModule and, optionally, a
 * SessionHolderModule; build passes itself to the private constructor, which runs initialize once
 * to wire every provider and members injector into fields. Three singletons sit at the root of the
 * graph: a SessionHolder, and an OkHttpClient feeding a Retrofit feeding an EndPoints service,
 * each wrapped in DoubleCheck so one instance per component is reused. Each presenter provider is
 * built from that presenter's members injector and the EndPoints provider. Each screen's injector
 * takes a presenter provider and, mostly, the SessionHolder provider, and the inject methods only
 * hand a screen to its prepared injector.
 */
package com.talletra.lakshyatv.lakshyatv.injection.component;

import com.talletra.lakshyatv.fragment.AvailableOnFragment;
import com.talletra.lakshyatv.fragment.AvailableOnFragment_MembersInjector;
import com.talletra.lakshyatv.fragment.AvailableOnPresenter;
import com.talletra.lakshyatv.fragment.AvailableOnPresenter_Factory;
import com.talletra.lakshyatv.fragment.AvailableOnPresenter_MembersInjector;
import com.talletra.lakshyatv.fragment.EventPresenter;
import com.talletra.lakshyatv.fragment.EventPresenter_Factory;
import com.talletra.lakshyatv.fragment.EventPresenter_MembersInjector;
import com.talletra.lakshyatv.fragment.FestivalFragment;
import com.talletra.lakshyatv.fragment.FestivalFragment_MembersInjector;
import com.talletra.lakshyatv.fragment.FestivalPresenter;
import com.talletra.lakshyatv.fragment.FestivalPresenter_Factory;
import com.talletra.lakshyatv.fragment.FestivalPresenter_MembersInjector;
import com.talletra.lakshyatv.fragment.VideoFragment;
import com.talletra.lakshyatv.fragment.VideoFragment_MembersInjector;
import com.talletra.lakshyatv.fragment.VideoPresenter;
import com.talletra.lakshyatv.fragment.VideoPresenter_Factory;
import com.talletra.lakshyatv.fragment.VideoPresenter_MembersInjector;
import com.talletra.lakshyatv.fragment.VratKathaFragment;
import com.talletra.lakshyatv.fragment.VratKathaFragment_MembersInjector;
import com.talletra.lakshyatv.fragment.VratKathaPresenter;
import com.talletra.lakshyatv.fragment.VratKathaPresenter_Factory;
import com.talletra.lakshyatv.fragment.VratKathaPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.MainActivity;
import com.talletra.lakshyatv.lakshyatv.MainActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.commons.pref.SessionHolder;
import com.talletra.lakshyatv.lakshyatv.festival.EventDetailFragment;
import com.talletra.lakshyatv.lakshyatv.festival.EventDetailFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.festival.FestivalDetailFragment;
import com.talletra.lakshyatv.lakshyatv.festival.FestivalDetailFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.fragment.HomeFragment;
import com.talletra.lakshyatv.lakshyatv.fragment.HomeFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.fragment.HomeNewFragment;
import com.talletra.lakshyatv.lakshyatv.fragment.HomeNewFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.fragment.HomePresenter;
import com.talletra.lakshyatv.lakshyatv.fragment.HomePresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.fragment.HomePresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule;
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule_ProvideApiServiceFactory;
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule_ProvideHttpLoggingFactory;
import com.talletra.lakshyatv.lakshyatv.injection.module.RetrofitModule_ProvideRetrofitFactory;
import com.talletra.lakshyatv.lakshyatv.injection.module.SessionHolderModule;
import com.talletra.lakshyatv.lakshyatv.injection.module.SessionHolderModule_ProvideUserHolderFactory;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationDetailsActivity;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationDetailsActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationFragment;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationPresenter;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationPresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.notification.NotificationPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.MoreVideoFragment;
import com.talletra.lakshyatv.lakshyatv.ourshow.MoreVideoFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowDetailsActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowFragment;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurShowFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurshowPresenter;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurshowPresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.ourshow.OurshowPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.TestFragment;
import com.talletra.lakshyatv.lakshyatv.ourshow.TestFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.ourshow.newpresnter;
import com.talletra.lakshyatv.lakshyatv.ourshow.newpresnter_Factory;
import com.talletra.lakshyatv.lakshyatv.ourshow.newpresnter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.quiz.QuizFragment;
import com.talletra.lakshyatv.lakshyatv.quiz.QuizFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.quiz.QuizPresenter;
import com.talletra.lakshyatv.lakshyatv.quiz.QuizPresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.quiz.QuizPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultFragment;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPageActivity;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPageActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPresenter;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.quiz.ResultPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleActivity;
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleFragment;
import com.talletra.lakshyatv.lakshyatv.schedule.ScheduleFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.schedule.SchedulePresenter;
import com.talletra.lakshyatv.lakshyatv.schedule.SchedulePresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.schedule.SchedulePresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.search.SearchActivity;
import com.talletra.lakshyatv.lakshyatv.search.SearchActivity_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.search.SearchFragment;
import com.talletra.lakshyatv.lakshyatv.search.SearchFragment_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.search.SearchPresenter;
import com.talletra.lakshyatv.lakshyatv.search.SearchPresenter_Factory;
import com.talletra.lakshyatv.lakshyatv.search.SearchPresenter_MembersInjector;
import com.talletra.lakshyatv.lakshyatv.shareddata.endPoints.EndPoints;
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaDetailFragment;
import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaDetailFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent and can be created only through builder(), since the constructor is
 * private. Keep one instance if the DoubleCheck singletons are to be shared across screens,
 * because each new component builds its own.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached SessionHolder source. It is passed to every presenter members injector and to most
   * screen injectors, so all of them get the same session object from this component.
   */
  private Provider<SessionHolder> provideUserHolderProvider;

  /**
   * The fields below come in per-feature sets. A presenter members injector sets the SessionHolder
   * on a presenter, a presenter provider is built from it, and one or more screen injectors
   * consume that provider.
   */
  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  /**
   * Start of the network chain: this client provider feeds the Retrofit provider, which feeds the
   * EndPoints provider.
   */
  private Provider<OkHttpClient> provideHttpLoggingProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * The API service that every presenter factory receives. Because it is DoubleCheck-wrapped, all
   * presenters from this component share one EndPoints instance.
   */
  private Provider<EndPoints> provideApiServiceProvider;

  /**
   * Presenter providers are kept in fields so that several screen injectors can be built from the
   * same one.
   */
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<SchedulePresenter> schedulePresenterMembersInjector;

  private Provider<SchedulePresenter> schedulePresenterProvider;

  private MembersInjector<ScheduleActivity> scheduleActivityMembersInjector;

  private MembersInjector<FestivalPresenter> festivalPresenterMembersInjector;

  private Provider<FestivalPresenter> festivalPresenterProvider;

  private MembersInjector<FestivalFragment> festivalFragmentMembersInjector;

  private MembersInjector<AvailableOnPresenter> availableOnPresenterMembersInjector;

  private Provider<AvailableOnPresenter> availableOnPresenterProvider;

  private MembersInjector<AvailableOnFragment> availableOnFragmentMembersInjector;

  private MembersInjector<FestivalDetailFragment> festivalDetailFragmentMembersInjector;

  private MembersInjector<VideoPresenter> videoPresenterMembersInjector;

  private Provider<VideoPresenter> videoPresenterProvider;

  private MembersInjector<VideoFragment> videoFragmentMembersInjector;

  private MembersInjector<OurshowPresenter> ourshowPresenterMembersInjector;

  private Provider<OurshowPresenter> ourshowPresenterProvider;

  private MembersInjector<OurShowFragment> ourShowFragmentMembersInjector;

  private MembersInjector<QuizPresenter> quizPresenterMembersInjector;

  private Provider<QuizPresenter> quizPresenterProvider;

  private MembersInjector<QuizFragment> quizFragmentMembersInjector;

  private MembersInjector<MoreVideoFragment> moreVideoFragmentMembersInjector;

  private MembersInjector<OurShowDetailsActivity> ourShowDetailsActivityMembersInjector;

  private MembersInjector<newpresnter> newpresnterMembersInjector;

  private Provider<newpresnter> newpresnterProvider;

  private MembersInjector<TestFragment> testFragmentMembersInjector;

  private MembersInjector<HomeNewFragment> homeNewFragmentMembersInjector;

  private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private Provider<SearchPresenter> searchPresenterProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<NotificationDetailsActivity> notificationDetailsActivityMembersInjector;

  private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;

  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;

  private MembersInjector<EventPresenter> eventPresenterMembersInjector;

  private Provider<EventPresenter> eventPresenterProvider;

  private MembersInjector<EventDetailFragment> eventDetailFragmentMembersInjector;

  private MembersInjector<VratKathaPresenter> vratKathaPresenterMembersInjector;

  private Provider<VratKathaPresenter> vratKathaPresenterProvider;

  private MembersInjector<VratKathaDetailFragment> vratKathaDetailFragmentMembersInjector;

  private MembersInjector<VratKathaFragment> vratKathaFragmentMembersInjector;

  private MembersInjector<ResultPresenter> resultPresenterMembersInjector;

  private Provider<ResultPresenter> resultPresenterProvider;

  private MembersInjector<ResultFragment> resultFragmentMembersInjector;

  private MembersInjector<ResultPageActivity> resultPageActivityMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already checked that a RetrofitModule
   * is present.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: chain retrofitModule (required) and, if needed, sessionHolderModule, then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each create call receives the current value of the fields
   * passed to it, so a provider must be assigned before any later statement passes it on;
   * otherwise that statement would hand over null. Reordering these statements can break the
   * graph.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the factory's result. The first get calls the module, later calls
    // return that same SessionHolder, and locking ensures that concurrent first calls still
    // produce one instance.
    this.provideUserHolderProvider =
        DoubleCheck.provider(
            SessionHolderModule_ProvideUserHolderFactory.create(builder.sessionHolderModule));

    // Must exist before homePresenterProvider, whose factory uses it to set the SessionHolder on
    // each presenter it creates.
    this.homePresenterMembersInjector =
        HomePresenter_MembersInjector.create(provideUserHolderProvider);

    // Uses builder.retrofitModule, which build has already ensured is non-null.
    this.provideHttpLoggingProvider =
        DoubleCheck.provider(RetrofitModule_ProvideHttpLoggingFactory.create(builder.retrofitModule));

    // Depends on the client provider, so the Retrofit instance is created only on its first get,
    // pulling the cached client at that moment.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule, provideHttpLoggingProvider));

    // Lazily derives the EndPoints service from the cached Retrofit. For example, the first
    // presenter get triggers creation of the client, then Retrofit, then EndPoints, and later gets
    // reuse all three.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideApiServiceFactory.create(
                builder.retrofitModule, provideRetrofitProvider));

    // Not wrapped in DoubleCheck, so this component adds no caching for presenters; each get
    // returns whatever the factory produces.
    this.homePresenterProvider =
        HomePresenter_Factory.create(homePresenterMembersInjector, provideApiServiceProvider);

    // HomeFragment receives both a presenter and the session. HomeNewFragment, further down,
    // reuses this same homePresenterProvider.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(homePresenterProvider, provideUserHolderProvider);

    this.schedulePresenterMembersInjector =
        SchedulePresenter_MembersInjector.create(provideUserHolderProvider);

    this.schedulePresenterProvider =
        SchedulePresenter_Factory.create(
            schedulePresenterMembersInjector, provideApiServiceProvider);

    // This presenter provider is shared with ScheduleFragment further down.
    this.scheduleActivityMembersInjector =
        ScheduleActivity_MembersInjector.create(schedulePresenterProvider, provideUserHolderProvider);

    this.festivalPresenterMembersInjector =
        FestivalPresenter_MembersInjector.create(provideUserHolderProvider);

    // Used by both FestivalFragment and FestivalDetailFragment.
    this.festivalPresenterProvider =
        FestivalPresenter_Factory.create(festivalPresenterMembersInjector, provideApiServiceProvider);

    this.festivalFragmentMembersInjector =
        FestivalFragment_MembersInjector.create(festivalPresenterProvider, provideUserHolderProvider);

    this.availableOnPresenterMembersInjector =
        AvailableOnPresenter_MembersInjector.create(provideUserHolderProvider);

    this.availableOnPresenterProvider =
        AvailableOnPresenter_Factory.create(
            availableOnPresenterMembersInjector, provideApiServiceProvider);

    // AvailableOnFragment is the only screen built on this presenter provider.
    this.availableOnFragmentMembersInjector =
        AvailableOnFragment_MembersInjector.create(
            availableOnPresenterProvider, provideUserHolderProvider);

    this.festivalDetailFragmentMembersInjector =
        FestivalDetailFragment_MembersInjector.create(
            festivalPresenterProvider, provideUserHolderProvider);

    this.videoPresenterMembersInjector =
        VideoPresenter_MembersInjector.create(provideUserHolderProvider);

    // One video presenter provider serves four screens: VideoFragment, MoreVideoFragment,
    // OurShowDetailsActivity and NotificationDetailsActivity.
    this.videoPresenterProvider =
        VideoPresenter_Factory.create(videoPresenterMembersInjector, provideApiServiceProvider);

    this.videoFragmentMembersInjector =
        VideoFragment_MembersInjector.create(videoPresenterProvider, provideUserHolderProvider);

    this.ourshowPresenterMembersInjector =
        OurshowPresenter_MembersInjector.create(provideUserHolderProvider);

    this.ourshowPresenterProvider =
        OurshowPresenter_Factory.create(ourshowPresenterMembersInjector, provideApiServiceProvider);

    // OurShowFragment is the only consumer of ourshowPresenterProvider.
    this.ourShowFragmentMembersInjector =
        OurShowFragment_MembersInjector.create(ourshowPresenterProvider, provideUserHolderProvider);

    this.quizPresenterMembersInjector =
        QuizPresenter_MembersInjector.create(provideUserHolderProvider);

    this.quizPresenterProvider =
        QuizPresenter_Factory.create(quizPresenterMembersInjector, provideApiServiceProvider);

    // QuizFragment is the only screen using the quiz presenter provider.
    this.quizFragmentMembersInjector =
        QuizFragment_MembersInjector.create(quizPresenterProvider, provideUserHolderProvider);

    // MoreVideoFragment takes the video presenter rather than the our-show presenter that
    // OurShowFragment uses.
    this.moreVideoFragmentMembersInjector =
        MoreVideoFragment_MembersInjector.create(videoPresenterProvider, provideUserHolderProvider);

    this.ourShowDetailsActivityMembersInjector =
        OurShowDetailsActivity_MembersInjector.create(
            videoPresenterProvider, provideUserHolderProvider);

    // newpresnter follows the same injector-then-factory pattern, and its provider is used only by
    // TestFragment.
    this.newpresnterMembersInjector =
        newpresnter_MembersInjector.create(provideUserHolderProvider);

    this.newpresnterProvider =
        newpresnter_Factory.create(newpresnterMembersInjector, provideApiServiceProvider);

    this.testFragmentMembersInjector =
        TestFragment_MembersInjector.create(newpresnterProvider, provideUserHolderProvider);

    this.homeNewFragmentMembersInjector =
        HomeNewFragment_MembersInjector.create(homePresenterProvider, provideUserHolderProvider);

    this.scheduleFragmentMembersInjector =
        ScheduleFragment_MembersInjector.create(schedulePresenterProvider, provideUserHolderProvider);

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(provideUserHolderProvider);

    this.searchPresenterProvider =
        SearchPresenter_Factory.create(searchPresenterMembersInjector, provideApiServiceProvider);

    // SearchFragment's injector takes only the presenter provider and no SessionHolder, while
    // SearchActivity below gets both.
    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(searchPresenterProvider);

    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(searchPresenterProvider, provideUserHolderProvider);

    this.notificationPresenterMembersInjector =
        NotificationPresenter_MembersInjector.create(provideUserHolderProvider);

    this.notificationPresenterProvider =
        NotificationPresenter_Factory.create(
            notificationPresenterMembersInjector, provideApiServiceProvider);

    // Here the session comes first and the presenter second, the reverse of most screen injectors.
    // The order must match the parameter order of MainActivity_MembersInjector.create, not the
    // pattern used elsewhere.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideUserHolderProvider, notificationPresenterProvider);

    // Takes the video presenter provider, not the notification presenter provider.
    this.notificationDetailsActivityMembersInjector =
        NotificationDetailsActivity_MembersInjector.create(
            videoPresenterProvider, provideUserHolderProvider);

    // NotificationFragment and NotificationActivity receive only the notification presenter
    // provider and no SessionHolder.
    this.notificationFragmentMembersInjector =
        NotificationFragment_MembersInjector.create(notificationPresenterProvider);

    this.notificationActivityMembersInjector =
        NotificationActivity_MembersInjector.create(notificationPresenterProvider);

    this.eventPresenterMembersInjector =
        EventPresenter_MembersInjector.create(provideUserHolderProvider);

    this.eventPresenterProvider =
        EventPresenter_Factory.create(eventPresenterMembersInjector, provideApiServiceProvider);

    // EventDetailFragment is the only consumer of eventPresenterProvider.
    this.eventDetailFragmentMembersInjector =
        EventDetailFragment_MembersInjector.create(
            eventPresenterProvider, provideUserHolderProvider);

    this.vratKathaPresenterMembersInjector =
        VratKathaPresenter_MembersInjector.create(provideUserHolderProvider);

    this.vratKathaPresenterProvider =
        VratKathaPresenter_Factory.create(
            vratKathaPresenterMembersInjector, provideApiServiceProvider);

    // Both VratKatha screens share this presenter provider.
    this.vratKathaDetailFragmentMembersInjector =
        VratKathaDetailFragment_MembersInjector.create(
            vratKathaPresenterProvider, provideUserHolderProvider);

    this.vratKathaFragmentMembersInjector =
        VratKathaFragment_MembersInjector.create(
            vratKathaPresenterProvider, provideUserHolderProvider);

    this.resultPresenterMembersInjector =
        ResultPresenter_MembersInjector.create(provideUserHolderProvider);

    this.resultPresenterProvider =
        ResultPresenter_Factory.create(resultPresenterMembersInjector, provideApiServiceProvider);

    this.resultFragmentMembersInjector =
        ResultFragment_MembersInjector.create(resultPresenterProvider, provideUserHolderProvider);

    // As with MainActivity, the session provider comes first here to match
    // ResultPageActivity_MembersInjector.create.
    this.resultPageActivityMembersInjector =
        ResultPageActivity_MembersInjector.create(
            provideUserHolderProvider, resultPresenterProvider);
  }

  /**
   * Each inject method passes the instance to its prepared members injector, which sets the
   * injected fields by calling get on the providers it was built with. Presenters are therefore
   * obtained at inject time, not during initialize.
   */
  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(ScheduleActivity scheduleActivity) {
    scheduleActivityMembersInjector.injectMembers(scheduleActivity);
  }

  @Override
  public void inject(FestivalFragment festivalFragment) {
    festivalFragmentMembersInjector.injectMembers(festivalFragment);
  }

  @Override
  public void inject(AvailableOnFragment availableOnFragment) {
    availableOnFragmentMembersInjector.injectMembers(availableOnFragment);
  }

  @Override
  public void inject(FestivalDetailFragment festivalDetailFragment) {
    festivalDetailFragmentMembersInjector.injectMembers(festivalDetailFragment);
  }

  @Override
  public void inject(VideoFragment videoFragment) {
    videoFragmentMembersInjector.injectMembers(videoFragment);
  }

  @Override
  public void inject(OurShowFragment ourShowFragment) {
    ourShowFragmentMembersInjector.injectMembers(ourShowFragment);
  }

  @Override
  public void inject(QuizFragment quizFragment) {
    quizFragmentMembersInjector.injectMembers(quizFragment);
  }

  @Override
  public void inject(MoreVideoFragment moreVideoFragment) {
    moreVideoFragmentMembersInjector.injectMembers(moreVideoFragment);
  }

  @Override
  public void inject(OurShowDetailsActivity ourShowDetailsActivity) {
    ourShowDetailsActivityMembersInjector.injectMembers(ourShowDetailsActivity);
  }

  @Override
  public void inject(TestFragment TestFragment) {
    testFragmentMembersInjector.injectMembers(TestFragment);
  }

  @Override
  public void inject(HomeNewFragment homeNewFragment) {
    homeNewFragmentMembersInjector.injectMembers(homeNewFragment);
  }

  @Override
  public void inject(ScheduleFragment scheduleFragment) {
    scheduleFragmentMembersInjector.injectMembers(scheduleFragment);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    // SearchFragment receives only its presenter from this call.
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // MainActivity receives the SessionHolder and a notification presenter from this call.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(NotificationDetailsActivity notificationDetailsActivity) {
    notificationDetailsActivityMembersInjector.injectMembers(notificationDetailsActivity);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
    // No session is set by this call, only the notification presenter.
    notificationFragmentMembersInjector.injectMembers(notificationFragment);
  }

  @Override
  public void inject(NotificationActivity notificationActivity) {
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }

  @Override
  public void inject(EventDetailFragment eventDetailFragment) {
    eventDetailFragmentMembersInjector.injectMembers(eventDetailFragment);
  }

  @Override
  public void inject(VratKathaDetailFragment vratKathaDetailFragment) {
    vratKathaDetailFragmentMembersInjector.injectMembers(vratKathaDetailFragment);
  }

  @Override
  public void inject(VratKathaFragment vratKathaFragment) {
    vratKathaFragmentMembersInjector.injectMembers(vratKathaFragment);
  }

  @Override
  public void inject(ResultFragment resultFragment) {
    resultFragmentMembersInjector.injectMembers(resultFragment);
  }

  @Override
  public void inject(ResultPageActivity resultPageActivity) {
    // Like every inject method, this does nothing beyond delegating. A screen that is never passed
    // here keeps its injected fields unset.
    resultPageActivityMembersInjector.injectMembers(resultPageActivity);
  }

  /**
   * Collects module instances before construction. Each setter returns the builder, so calls can
   * be chained before build.
   */
  public static final class Builder {
    /**
     * Required: build throws if this is still null.
     */
    private RetrofitModule retrofitModule;

    /**
     * Optional: build supplies a new default instance when it is unset.
     */
    private SessionHolderModule sessionHolderModule;

    /**
     * Private, so Builder instances come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Checks the modules and constructs the component. For example,
     * builder().retrofitModule(m).build() succeeds with a default SessionHolderModule, while
     * builder().build() throws IllegalStateException naming RetrofitModule.
     */
    public AppComponent build() {
      // Defaulting here means initialize never receives a null sessionHolderModule.
      if (sessionHolderModule == null) {
        this.sessionHolderModule = new SessionHolderModule();
      }
      // There is no default for RetrofitModule. Failing here at build time keeps a null module
      // from reaching the network factories in initialize.
      if (retrofitModule == null) {
        throw new IllegalStateException(RetrofitModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      // checkNotNull rejects null at this call with a NullPointerException, rather than leaving
      // the failure to build.
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder sessionHolderModule(SessionHolderModule sessionHolderModule) {
      // Rejecting null here keeps a null argument from being mistaken for an unset module, which
      // build would otherwise replace with a default.
      this.sessionHolderModule = Preconditions.checkNotNull(sessionHolderModule);
      return this;
    }
  }
}
