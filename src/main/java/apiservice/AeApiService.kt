package apiservice

import com.lordator.red.trail.ui.ae.model.AeAnalysisRequest
import com.lordator.red.trail.ui.ae.model.AeAnalysisResponse
import com.lordator.red.trail.ui.ae.model.AeDataListRequest
import com.lordator.red.trail.ui.ae.model.AeDataListResponse
import com.lordator.red.trail.ui.ae.model.AeDetailRequest
import com.lordator.red.trail.ui.ae.model.AeDetailResponse
import com.lordator.red.trail.ui.ae.model.AeListRequest
import com.lordator.red.trail.ui.ae.model.AeRecordCollectionRequest
import com.lordator.red.trail.ui.ae.model.AeResponse
import com.lordator.red.trail.ui.ae.model.AeResponseData
import com.lordator.red.trail.ui.ae.model.AeStandardNamesRequest
import com.lordator.red.trail.ui.ae.model.AeStandardNamesResponse
import com.lordator.red.trail.ui.ae.model.CompleteFollowUpRequest
import com.lordator.red.trail.ui.ae.model.ConfirmAeRequest
import com.lordator.red.trail.ui.ae.model.CreateSaeReportRequest
import com.lordator.red.trail.ui.ae.model.NoRecordAeRequest
import com.lordator.red.trail.ui.ae.model.PatientAeStatisticsRequest
import com.lordator.red.trail.ui.ae.model.PatientAeStatisticsResponse
import com.lordator.red.trail.ui.ae.model.SaeReportListRequest
import com.lordator.red.trail.ui.ae.model.SaeReportListResponse
import com.lordator.red.trail.ui.ae.model.UpdateAeInfoRequest
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Adverse-event (AE / SAE) endpoints, built by ApiProvider. Unlike TrailApiService these are
 * suspend functions: the AE view models call them inside viewModelScope and read code / message /
 * data of the reply themselves. Every request bean goes out as the JSON body.
 */
@JvmSuppressWildcards
interface AeApiService {

    /** Paged AE groups of the project's patients (AeProcessingActivity). */
    @POST("api/Ae/GetPatientGroups")
    suspend fun getPatientGroups(@Body request: AeListRequest): AeResponse<AeResponseData>

    /** One patient's AE list, paged. */
    @POST("api/Ae/GetAeList")
    suspend fun getAeList(@Body request: AeDataListRequest): AeResponse<AeDataListResponse>

    /** Counts for one patient's AE (total, same-name duplicates). */
    @POST("api/Ae/GetPatientAeStatistics")
    suspend fun getPatientAeStatistics(@Body request: PatientAeStatisticsRequest): PatientAeStatisticsResponse

    @POST("api/Ae/GetAeAnalysis")
    suspend fun getAeAnalysis(@Body request: AeAnalysisRequest): AeAnalysisResponse

    @POST("api/Ae/GetAeDetail")
    suspend fun getAeDetail(@Body request: AeDetailRequest): AeDetailResponse

    @POST("api/Ae/UpdateAeInfo")
    suspend fun updateAeInfo(@Body request: UpdateAeInfoRequest): AeResponse<Any>

    @POST("api/Ae/ConfirmAe")
    suspend fun confirmAe(@Body request: ConfirmAeRequest): AeResponse<Any>

    /** Marks the event as no AE, with the reason. */
    @POST("api/Ae/NoRecordAe")
    suspend fun noRecordAe(@Body request: NoRecordAeRequest): AeResponse<Any>

    @POST("api/Ae/CompleteFollowUp")
    suspend fun completeFollowUp(@Body request: CompleteFollowUpRequest): AeResponse<Any>

    @POST("api/Ae/AeRecordCollection")
    suspend fun aeRecordCollection(@Body request: AeRecordCollectionRequest): AeResponse<Any>

    @POST("api/Ae/GetAeStandardNames")
    suspend fun getAeStandardNames(@Body request: AeStandardNamesRequest): AeStandardNamesResponse

    @POST("api/Ae/GetSaeReportList")
    suspend fun getSaeReportList(@Body request: SaeReportListRequest): SaeReportListResponse

    @POST("api/Ae/CreateSaeReport")
    suspend fun createSaeReport(@Body request: CreateSaeReportRequest): AeResponse<Any>
}
