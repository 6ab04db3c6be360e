/*
 * Declares separate progress, content and empty-view toggles for each section, so an implementer
 * can show one section loading or empty while the others already display. Each toggle takes the
 * wanted visibility as a Boolean.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata.base

/**
 * A screen with three sections that load apart: the banners, the video categories (schedule)
 * and the list of all videos.
 */
interface BaseHomeView : BaseView {

    fun showallvideoProgress(visibility: Boolean)

    fun showallvideoViewContent(visibility: Boolean)

    fun showscheduleProgress(visibility: Boolean)

    fun showscheduleViewContent(visibility: Boolean)

    fun showVideoEmptyView(visibility: Boolean = true, message: String = "")

    fun showScheduleEmptyView(visibility: Boolean = true, message: String = "")

    fun showBannerViewContent(visibility: Boolean)

    fun showBannerEmptyView(visibility: Boolean, message: String)
}
