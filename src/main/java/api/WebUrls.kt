package api

import apiservice.AppConfig

/**
 * Addresses of the ePRO web pages, under the app's web base as AppConfig's other pages.
 */
object WebUrls {
    /** The ePRO questionnaire to fill in (VisitActivity's form menu, EProH5Activity). */
    fun getEproFormUrl(): String = AppConfig.getWebBaseUrl() + "epro/form"

    /** The filled-in ePRO questionnaire, read only (VisitActivity's look menu). */
    fun getEproViewUrl(): String = AppConfig.getWebBaseUrl() + "epro/view"
}
