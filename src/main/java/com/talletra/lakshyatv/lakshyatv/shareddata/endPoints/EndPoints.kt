/*
 * Declares the HTTP API as a Retrofit interface: each method POSTs a caller-built RequestBody to a
 * path relative to the Retrofit base URL and returns an Observable wrapping the whole Response.
 * Because the Response is wrapped, non-2xx replies arrive as ordinary emissions whose status and
 * body the caller must check, while transport failures still arrive through onError. Nothing is
 * sent until the Observable is subscribed.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata.endPoints

import com.talletra.lakshyatv.lakshyatv.fragment.Get_Seesion_Ads
import com.talletra.lakshyatv.lakshyatv.notification.NotificationResponse
import com.talletra.lakshyatv.lakshyatv.quiz.Get_Quiz_Data
import com.talletra.lakshyatv.lakshyatv.quiz.ResultDataResponse
import com.talletra.lakshyatv.lakshyatv.shareddata.model.CommonPaginationResponse

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface EndPoints {

  /**
   * Shares the Get_Seesion_Ads response type with get_live_embedded_code, so both replies are
   * parsed into the same model.
   */
  @POST("ciapi/lakhsyapi/get_ad_session_time")
  fun get_ad_session_time(@Body body: RequestBody): Observable<Response<Get_Seesion_Ads>>

  @POST("ciapi/lakhsyapi/get_banners")
  fun get_banners(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/get_live_embedded_code")
  fun get_live_embedded_code(@Body body: RequestBody): Observable<Response<Get_Seesion_Ads>>

  /**
   * Most lakhsyapi calls decode into CommonPaginationResponse, so callers read different payloads
   * through that one shared model.
   */
  @POST("ciapi/lakhsyapi/get_category_list")
  fun fetchcategory_list(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/get_related_posts")
  fun get_relatedpost(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/get_notification_list")
  fun get_notification_list(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/noti_read_status")
  fun noti_read_status(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/get_search_results")
  fun fetchSearchItems(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  /**
   * notification_setting is the only call that decodes into NotificationResponse.
   */
  @POST("ciapi/lakhsyapi/notification_setting")
  fun notification_setting(@Body body: RequestBody): Observable<Response<NotificationResponse>>

  @POST("ciapi/lakhsyapi/get_post")
  fun get_post(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/notification_read_all")
  fun notification_read_all(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  @POST("ciapi/lakhsyapi/insert_regi_id")
  fun insert_regi_id(@Body body: RequestBody): Observable<Response<CommonPaginationResponse>>

  /**
   * The quiz calls use the quizapi path prefix; all but get_result_data decode into Get_Quiz_Data.
   */
  @POST("ciapi/quizapi/common_api")
  fun common_api(@Body body: RequestBody): Observable<Response<Get_Quiz_Data>>

  @POST("ciapi/quizapi/get_quiz_data")
  fun get_quiz_data(@Body body: RequestBody): Observable<Response<Get_Quiz_Data>>

  @POST("ciapi/quizapi/add_quiz_participate")
  fun add_quiz_participate(@Body body: RequestBody): Observable<Response<Get_Quiz_Data>>

  @POST("ciapi/quizapi/get_result_data")
  fun get_result_data(@Body body: RequestBody): Observable<Response<ResultDataResponse>>

}
