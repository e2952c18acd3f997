/*
 * Declares the app's Retrofit HTTP interface. It holds no state: Retrofit builds a proxy that
 * turns each method call into a request from its annotations. Arguments travel as @Query URL
 * parameters, as @Field entries of a form body, as one converted @Body map or bean, as @Path URL
 * segments, or as @Multipart file parts. Most methods return a cold RxJava Observable that sends
 * the request only once subscribed. A few return a Retrofit Call that the caller must execute or
 * enqueue, and the suspend ones must run in a coroutine and hand back the parsed body. Several
 * routes are declared twice, differing in return style, reply type or encoding, so the same server
 * call is reachable from Rx, Call and coroutine code.
 */
package apiservice

import io.reactivex.Observable

import com.lordator.red.trail.bean.AIPatientCount
import com.lordator.red.trail.bean.AddImgResult
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.bean.AddPreScreenPatientDto
import com.lordator.red.trail.bean.AddQuickEntryPdfResult
import com.lordator.red.trail.bean.AddRecordBean
import com.lordator.red.trail.bean.AgreementDetail
import com.lordator.red.trail.bean.AlbumListData
import com.lordator.red.trail.bean.AnalysisResult
import com.lordator.red.trail.bean.ApprovalInfo
import com.lordator.red.trail.bean.AutomaticCoding
import com.lordator.red.trail.bean.ButtonPermissions
import com.lordator.red.trail.bean.CTMSAgreementTaskDetails
import com.lordator.red.trail.bean.CTMSAuditTaskDetails
import com.lordator.red.trail.bean.CTMSAuditTaskEditDetails
import com.lordator.red.trail.bean.CTMSAuditType
import com.lordator.red.trail.bean.CTMSCalendarPointData
import com.lordator.red.trail.bean.CTMSCenter
import com.lordator.red.trail.bean.CTMSCenterData
import com.lordator.red.trail.bean.CTMSProject
import com.lordator.red.trail.bean.CTMSTaskDetails
import com.lordator.red.trail.bean.CTMSTaskFlowData
import com.lordator.red.trail.bean.CTMSTaskResult
import com.lordator.red.trail.bean.CTMSTaskWorkListData
import com.lordator.red.trail.bean.CTMSUploadFile
import com.lordator.red.trail.bean.CaseDto
import com.lordator.red.trail.bean.CaseImgInfo
import com.lordator.red.trail.bean.CaseModuleItem
import com.lordator.red.trail.bean.CheckVersionResponse
import com.lordator.red.trail.bean.CrcSceneNoteActionResult
import com.lordator.red.trail.bean.CrcSceneNoteDetail
import com.lordator.red.trail.bean.CrcSceneNoteFeatureConfig
import com.lordator.red.trail.bean.CrcSceneNoteHomeSummary
import com.lordator.red.trail.bean.CrcSceneNoteRecordList
import com.lordator.red.trail.bean.CrcSceneVoiceTranscriptionResult
import com.lordator.red.trail.bean.CreateVisitResult
import com.lordator.red.trail.bean.CutOcrResult
import com.lordator.red.trail.bean.DataReferenceDropDown
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.EntryStandard
import com.lordator.red.trail.bean.FollowUpHistoryDto
import com.lordator.red.trail.bean.HandleCaseDto
import com.lordator.red.trail.bean.HgPatientList
import com.lordator.red.trail.bean.HgPatientModuleImg
import com.lordator.red.trail.bean.HgPatientModuleList
import com.lordator.red.trail.bean.ImageOcrResult
import com.lordator.red.trail.bean.KtyInst
import com.lordator.red.trail.bean.ModuleImageStatus
import com.lordator.red.trail.bean.ModuleJson
import com.lordator.red.trail.bean.ModuleRefreshData
import com.lordator.red.trail.bean.ModuleResponse
import com.lordator.red.trail.bean.NextPlanDate
import com.lordator.red.trail.bean.PartnerData
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.PatientBaseInfo
import com.lordator.red.trail.bean.PatientModuleField
import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.PatientRecordVisitList
import com.lordator.red.trail.bean.PayAccount
import com.lordator.red.trail.bean.PayNode
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.PreScreenPatientStatusDto
import com.lordator.red.trail.bean.PreScreenPatientTask
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenResultDto
import com.lordator.red.trail.bean.PrescreenPatientDto
import com.lordator.red.trail.bean.QcListBean
import com.lordator.red.trail.bean.QrCodeDto
import com.lordator.red.trail.bean.QuestionImgList
import com.lordator.red.trail.bean.QuickEntryPatientVisit
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisit
import com.lordator.red.trail.bean.QuickEntryVisitModel
import com.lordator.red.trail.bean.QuickImageBean
import com.lordator.red.trail.bean.RandomErrorDescription
import com.lordator.red.trail.bean.RecordMyItem
import com.lordator.red.trail.bean.ReplaceDoodleResult
import com.lordator.red.trail.bean.RoomIdData
import com.lordator.red.trail.bean.SaveCastImgDto
import com.lordator.red.trail.bean.SaveSignPhotoRequest
import com.lordator.red.trail.bean.ScreenData
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.ScreeningOptionList
import com.lordator.red.trail.bean.ScreeningProcess
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SwitchVisitData
import com.lordator.red.trail.bean.TelephoneDataBean
import com.lordator.red.trail.bean.TelephoneFollowDiaLogBeanItem
import com.lordator.red.trail.bean.UpdateVisitDate
import com.lordator.red.trail.bean.UploadData
import com.lordator.red.trail.bean.UqePrescreenModuleMsg
import com.lordator.red.trail.bean.UserSigData
import com.lordator.red.trail.bean.VideoUsersItem
import com.lordator.red.trail.bean.VisitDateRange
import com.lordator.red.trail.bean.VisitDateRangeBean
import com.lordator.red.trail.bean.VisitGallery
import com.lordator.red.trail.bean.VisitImageListResponse
import com.lordator.red.trail.bean.VisitOptionItem
import com.lordator.red.trail.bean.VisitPictureRecognitionInfo
import com.lordator.red.trail.bean.WarnImage
import com.lordator.red.trail.bean.feed.FeedBean
import com.lordator.red.trail.bean.follow.CarryBean
import com.lordator.red.trail.bean.follow.CaseBean
import com.lordator.red.trail.bean.follow.ChartData
import com.lordator.red.trail.bean.follow.FollowPatientDetailBean
import com.lordator.red.trail.bean.follow.IndexScreenBean
import com.lordator.red.trail.bean.follow.KeyIndexBean
import com.lordator.red.trail.bean.follow.ModuleBean
import com.lordator.red.trail.bean.follow.TabDataBean
import com.lordator.red.trail.bean.follow.VideoFollowUpRecordBean
import com.lordator.red.trail.bean.home.ComplianceSignResult
import com.lordator.red.trail.bean.home.FollowPatientBean
import com.lordator.red.trail.bean.home.FollowResultBean
import com.lordator.red.trail.bean.home.GroupBean
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.bean.home.HomeSortBean
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.home.SearchDetail
import com.lordator.red.trail.bean.home.SearchSortBean
import com.lordator.red.trail.bean.home.StartComplianceSignRequest
import com.lordator.red.trail.bean.http.BaseFeedResponse
import com.lordator.red.trail.bean.http.BaseFollowResponse
import com.lordator.red.trail.bean.http.BaseResponse
import com.lordator.red.trail.bean.http.BaseResultResponse
import com.lordator.red.trail.bean.http.BaseSignResponse
import com.lordator.red.trail.bean.http.BaseVerResponse
import com.lordator.red.trail.bean.http.BaseVideoResponse
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.bean.http.WebToken
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.medicine.MedicineTypeModel
import com.lordator.red.trail.bean.message.MessageEntity
import com.lordator.red.trail.bean.message.MessageTabResultModel
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.ocr.TenCentOcrBean
import com.lordator.red.trail.bean.operate.OperateResultBean
import com.lordator.red.trail.bean.parse.AreaBean
import com.lordator.red.trail.bean.parse.CalculateColIdsValue
import com.lordator.red.trail.bean.parse.CardMoreBean
import com.lordator.red.trail.bean.parse.ColumnState
import com.lordator.red.trail.bean.parse.DrugBean
import com.lordator.red.trail.bean.parse.HospitalsBean
import com.lordator.red.trail.bean.parse.InitializeValueBean
import com.lordator.red.trail.bean.parse.RandomResultBean
import com.lordator.red.trail.bean.parse.RealTimeDataBean
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.SearchOptionBean
import com.lordator.red.trail.bean.parse.SendRealTimeBean
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.ColumResultBean
import com.lordator.red.trail.bean.patient.FamilyEproQrCodeBean
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.patient.PatientBean
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.PatientResultModel
import com.lordator.red.trail.bean.patient.RandomBean
import com.lordator.red.trail.bean.select.SelectProjectBean
import com.lordator.red.trail.bean.submission.ColumnNumberBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.bean.submission.HistoryEntity
import com.lordator.red.trail.bean.submission.PicNewHistoryBean
import com.lordator.red.trail.bean.submission.QuestionDetailBean
import com.lordator.red.trail.bean.submission.RemarkBean
import com.lordator.red.trail.bean.task.MonitorCenterEntity
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.bean.task.TaskDetailsBean
import com.lordator.red.trail.bean.task.TaskResultBean
import com.lordator.red.trail.bean.user.ForGetEntity
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.bean.version.BaseOtherResponse
import com.lordator.red.trail.bean.version.VersionMsgBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.QuickPatientBean
import com.lordator.red.trail.bean.visit.SignDataBean
import com.lordator.red.trail.bean.visit.VisitCopyData
import com.lordator.red.trail.bean.visit.VisitDetailResultModel
import com.lordator.red.trail.bean.visit.VisitNameBean
import com.lordator.red.trail.bean.visit.VisitNumberResultModel
import com.lordator.red.trail.bean.visit.VisitResultBean
import com.lordator.red.trail.mvvm.data.net.ApiResponse
import com.lordator.red.trail.ui.parse.base.RangeBean

import com.google.gson.JsonObject

import java.util.HashMap
import java.util.Objects

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin can otherwise emit wildcard generics such as Map<String, ? extends Object> for parameters
 * like Map<String, Any?>, and Retrofit rejects wildcard parameter types while it parses a method.
 * Keep this annotation if the Map bodies stay as they are.
 */
@JvmSuppressWildcards
interface TrailApiService {

    /**
     * @description 登录
     * @param loginName 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/login")
    fun loginUser(
        @Field("loginName") loginName: String?,
        @Field("password") password: String?,
        @Field("clientId") clientId: String?,
    ): Observable<BaseResponse<UserInfoBean?>?>

    /**
     * @description 发送验证码
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("sms/SendSMSGeneral")
    fun sendGeneralCode(
        @Field("mobile") mobile: String?,
        @Field("checkAccount") checkAccount: Int? = null,
    ): Observable<BaseResponse<Any?>?>

    /**
     * @description 发送验证码
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("SMS/SendSMS")
    fun sendSms(@Field("mobile") mobile: String?): Observable<BaseResponse<String?>?>

    /**
     * @description 验证码登录
     * @param mobile 手机号
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("SMS/CheckSMS")
    fun checkSms(
        @Field("mobile") mobile: String?,
        @Field("code") code: String?,
        @Field("clientId") clientId: String?,
    ): Observable<BaseResponse<UserInfoBean?>?>

    /**
     * @description 忘记密码-手机和账户验证
     * @param account 用户名
     * @param mobile 手机号
     * @param code 验证码
     */
    @FormUrlEncoded
    @POST("SMS/CheckSMS2ReSetKey")
    fun checkSms2ReSetKey(
        @Field("account") account: String?,
        @Field("mobile") mobile: String?,
        @Field("code") code: String?,
    ): Observable<BaseResponse<ForGetEntity?>?>

    /**
     * @description 重置密码
     * @param newPassword 新密码
     */
    @FormUrlEncoded
    @POST("User/ReSetPassword")
    fun resetPassword(
        @Field("resetKey") resetKey: String?,
        @Field("newPassword") newPassword: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Retrofit leaves out a query parameter whose value is null instead of sending it empty. For
     * example, passing null for patientId requests Config/DropDown?userId=..&dataId=..&columnId=..
     * with no patientId key at all.
     */
    @GET("Config/DropDown")
    fun getDropdownOptions(
        @Query("userId") userId: String?,
        @Query("dataId") dataId: String?,
        @Query("columnId") columnId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResponse<SearchOptionBean?>?>

    /**
     * Plain GET keyed by userId and projectId. The reply body is mapped onto RAConfig from the
     * home bean package rather than onto a menu list type.
     */
    @GET("User/GetMenu")
    fun getMenu(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<RAConfig?>?>

    /**
     * GET keyed by moduleId, userId and patientId, returning MedicineResultBean. As elsewhere in
     * this interface, any null argument is dropped from the query string.
     */
    @GET("Config/MedicineCodeSelect")
    fun getMedicineCodeSelect(
        @Query("moduleId") moduleId: String?,
        @Query("userId") userId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResponse<MedicineResultBean?>?>

    /**
     * @description 获取登录用户信息
     */
    @GET("user/GetLoginInfo")
    fun getLoginInfo(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<UserInfoBean?>?>

    /**
     * The old and new passwords travel as form fields in the POST body, not in the URL. A null
     * value is omitted from the body rather than sent as an empty field, and the reply slot is
     * typed String.
     */
    @FormUrlEncoded
    @POST("User/SetPassword")
    fun setPassword(
        @Field("userId") userId: String?,
        @Field("newPassword") newPassword: String?,
        @Field("oldPassword") oldPassword: String?,
    ): Observable<BaseResponse<String?>?>

    /**
     * @description 修改用户头像
     */
    @FormUrlEncoded
    @POST("User/SetHeadImg")
    fun setHeadImage(
        @Field("imgUrl") imgUrl: String?,
        @Field("userId") userId: String?,
    ): Observable<BaseResponse<Objects?>?>

    /**
     * @description 修改用户推送ID
     * @param userId 用户id
     * @param clientId 推送ID
     */
    @FormUrlEncoded
    @POST("User/SetPushConfig")
    fun setPushConfig(
        @Field("userId") userId: String?,
        @Field("clientId") clientId: String?,
    ): Observable<BaseResponse<Objects?>?>

    /**
     * @description 获取消息列表
     * @param pageIndex 页码
     * @param pageSize 数量
     */
    @GET("Message/List")
    fun getMessageList(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("haveRead") haveRead: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): Observable<BaseResponse<MutableList<MessageEntity>?>?>

    /**
     * Form POST with one message id plus userId and projectId. setAllRead hits the sibling route
     * with the same user and project fields and no id.
     */
    @FormUrlEncoded
    @POST("Message/SetRead")
    fun setMessageRead(
        @Field("id") id: String?,
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Takes the same userId and projectId form fields as setMessageRead but no message id, so it
     * is not scoped to one message.
     */
    @FormUrlEncoded
    @POST("Message/SetAllRead")
    fun setAllRead(
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The only input is projectId. A null projectId produces a bare Config/DropConfig-style
     * request with no query string, which here is Config/DrugConfig with nothing appended.
     */
    @GET("Config/DrugConfig")
    fun getDrugConfig(@Query("projectId") projectId: String?): Observable<BaseResponse<MutableList<DrugBean>?>?>

    /**
     * The map is serialised whole by the converter Retrofit was built with, so its keys become the
     * body's property names exactly as the caller spells them.
     */
    @POST("User/SetProjectTop")
    fun setProjectTop(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * The Kotlin argument patientDataStatus is sent under the key patientStatus. pageIndex and
     * pageSize are non-null Ints and so are sent on every call, for example
     * pageIndex=1&pageSize=20. getPatientModeList uses the same route but sends patientDataStatus,
     * taskType and questionType instead of patientStatus, cureStatus and treatStatus.
     */
    @GET("Patient/PatientList")
    fun getPatientList(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("searchText") searchText: String?,
        @Query("transformStatus") transformStatus: String?,
        @Query("groupId") groupId: String?,
        @Query("hospital") hospital: String?,
        @Query("patientStatus") patientDataStatus: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("subStatus") subStatus: String?,
        @Query("ordertype") ordertype: String?,
        @Query("tablename") tablename: String?,
        @Query("isInGroup") isInGroup: String?,
        @Query("cureStatus") cureStatus: String?,
        @Query("treatStatus") treatStatus: String?,
    ): Observable<BaseResponse<MutableList<HomePatientBean>?>?>

    /**
     * The query key is spelled Projectid, unlike the projectId key used by most other calls, and
     * is sent exactly as written.
     */
    @GET("Patient/GetPatientGroup")
    fun getPatientGroups(@Query("Projectid") projectId: String?): Observable<BaseResponse<MutableList<GroupBean>?>?>

    /**
     * Both query keys use their own casing, userid and Projectid, which differs from the userId
     * and projectId used elsewhere. Retrofit sends query keys verbatim.
     */
    @GET("patient/GetPatientListDDL")
    fun getPatientListDropdown(
        @Query("userid") userId: String?,
        @Query("Projectid") projectId: String?,
        @Query("roleId") roleId: String?,
        @Query("roleName") roleName: String?,
    ): Observable<BaseResponse<HomeSortBean?>?>

    /**
     * The fixed header value header_follow is attached to the request. The call takes no arguments
     * and reads its reply through BaseFollowResponse rather than BaseResponse.
     */
    @Headers("header: header_follow")
    @GET("api/DropDown/PatientSort")
    fun getFollowSortList(): Observable<BaseFollowResponse<MutableList<SearchSortBean>?>?>

    /**
     * DataJson is a single form string, so the caller must serialise its data to text first. The
     * reply is a BaseResultResponse whose first type slot is RandomResultBean and whose second is
     * a list of RandomErrorDescription, letting both come back in one envelope.
     */
    @FormUrlEncoded
    @POST("Patient/RandomGroup")
    fun randomGroup(
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("DataJson") dataJson: String?,
    ): Observable<BaseResultResponse<RandomResultBean?, MutableList<RandomErrorDescription>?>?>

    /**
     * roleId is a non-null String here, unlike the nullable ids beside it. A Kotlin caller
     * therefore cannot omit it, and the RoleId field is in every request body.
     */
    @FormUrlEncoded
    @POST("Patient/PatientRandom")
    fun patientRandom(
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String,
    ): Observable<BaseResponse<Any?>?>

    /**
     * JSON-style body map to Medicine/Random. It shares the RandomResultBean reply type with
     * saveUntreatedMedicine and getUntreatedMedicine, so one parser serves all three.
     */
    @POST("Medicine/Random")
    fun randomMedicine(@Body body: Map<String, Any?>): Observable<BaseResponse<RandomResultBean?>?>

    /**
     * Same body shape and reply type as randomMedicine, posted to Medicine/SaveUntreated.
     */
    @POST("Medicine/SaveUntreated")
    fun saveUntreatedMedicine(@Body body: Map<String, Any?>): Observable<BaseResponse<RandomResultBean?>?>

    /**
     * A read that is still sent as POST, so its lookup keys go in the body map rather than the
     * query string. The reply uses the same RandomResultBean as the two Medicine calls above.
     */
    @POST("Medicine/GetUntreated")
    fun getUntreatedMedicine(@Body body: Map<String, Any?>): Observable<BaseResponse<RandomResultBean?>?>

    /**
     * imgUrls is one form field, so several URLs must be packed into a single string by the
     * caller. saveOnceVisitImg posts the same ids with one imgUrl field instead. The field key is
     * creatUserId as spelled.
     */
    @FormUrlEncoded
    @POST("VisitImg/SvaeVisitImg")
    fun saveVisitImg(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
        @Field("creatUserId") creatUserId: String?,
        @Field("imgUrls") imgUrls: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * @description 核心流程：保存图片
     */
    @FormUrlEncoded
    @POST("VisitImg/OnceSaveVisitImg")
    fun saveOnceVisitImg(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
        @Field("creatUserId") creatUserId: String?,
        @Field("imgUrl") imgUrl: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The Kotlin parameter oldImageId goes out under the form key oldImgId. isNotImgRecord is a
     * String, not a Boolean, so the caller chooses its text form. replacePrescreenDoubtImgs posts
     * these same seven fields plus four ids.
     */
    @FormUrlEncoded
    @POST("VisitImg/ReplaceDoubtImgs")
    fun replaceDoubtImgs(
        @Field("newImgUrls") newImgUrls: String?,
        @Field("oldImgId") oldImageId: String?,
        @Field("isNotImgRecord") isNotImgRecord: String?,
        @Field("userId") userId: String?,
        @Field("remark") remark: String?,
        @Field("roleId") roleId: String?,
        @Field("projectId") projectId: String?,
    ): Observable<BaseResponse<ReplaceDoodleResult?>?>

    /**
     * The body map's values are typed String? rather than Any?, so only strings or nulls can be
     * put into this request. The reply is a SaveCastImgDto.
     */
    @POST("Prescreen/AddVisitImg")
    fun addVisitImgCast(
        @Body hashMap: Map<String, String?>,
    ): Observable<BaseResponse<SaveCastImgDto?>?>

    /**
     * GET of a remark keyed by projectId, userId, dataId and moduleId; a null key is left out of
     * the URL.
     */
    @GET("Patient/ModuleRemark")
    fun getModuleRemark(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
    ): Observable<BaseResponse<RemarkBean?>?>

    /**
     * Five optional query keys identify the history wanted. The reply is a mutable list of
     * PicNewHistoryBean.
     */
    @GET("VisitImg/GetVisitImgHistorys")
    fun getVisitImgHistorys(
        @Query("projectId") projectId: String?,
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("dataId") dataId: String?,
    ): Observable<BaseResponse<MutableList<PicNewHistoryBean>?>?>

    /**
     * A lookup sent as POST, so its filters live in the body map. The path uses lower-case
     * visitimg, written exactly as the server is addressed.
     */
    @POST("visitimg/QueryRecordVisitAlbumData")
    fun getVisitGallery(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<VisitGallery?>?>

    /**
     * Posts the album data as a body map to visitimg/SaveRecordVisitAlbum; the reply body is not
     * typed beyond Any?.
     */
    @POST("visitimg/SaveRecordVisitAlbum")
    fun saveRecordVisitAlbum(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST to visitimg/ChooseImgAlbum with an untyped reply, in the same route family as
     * saveRecordVisitAlbum.
     */
    @POST("visitimg/ChooseImgAlbum")
    fun chooseImgAlbum(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST to visitimg/AddRecordVisitAlbum. Unlike addAlbumImage under v2, its reply is
     * untyped Any?.
     */
    @POST("visitimg/AddRecordVisitAlbum")
    fun addRecordVisitAlbum(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * @description 核心流程：添加图片
     */
    @POST("v2/RecordVisitAlbum/AddAlbumImage")
    fun addAlbumImage(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<UploadData?>?>

    /**
     * POST under the v2/RecordVisitAlbum routes shared with addAlbumImage and deleteAlbumImage.
     * The page or filter keys go in the body map, and the reply is an AlbumListData.
     */
    @POST("v2/RecordVisitAlbum/AlbumImageList")
    fun getAlbumList(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<AlbumListData?>?>

    /**
     * Third member of the v2/RecordVisitAlbum trio. The image to delete is named inside the body
     * map, and the reply is untyped.
     */
    @POST("v2/RecordVisitAlbum/DeleteAlbumImage")
    fun deleteAlbumImage(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Same route as deleteImgs, but the arguments go out as one converted body instead of
     * url-encoded form fields. The two calls therefore send different content types to one
     * endpoint.
     */
    @POST("VisitImg/DeleteImgs")
    fun deleteImgsByMap(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Shares its three query keys with getModuleImgOcrResult. This one returns a list of
     * ModuleImageStatus rather than ImageOcrResult.
     */
    @GET("VisitImg/GetModuleImgOcrStatus")
    fun getModuleImgOcrStatus(
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<MutableList<ModuleImageStatus>?>?>

    /**
     * Same keys as getModuleImgOcrStatus. The reply is a list of ImageOcrResult.
     */
    @GET("VisitImg/GetModuleImgOcrResult")
    fun getModuleImgOcrResult(
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<MutableList<ImageOcrResult>?>?>

    /**
     * Query order here is userId, dataId, moduleId. Kotlin callers using positional arguments must
     * follow this order, which differs from the OCR calls just above.
     */
    @GET("VisitImg/GetModuleVisitImg")
    fun getModuleVisitImg(
        @Query("userId") userId: String?,
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
    ): Observable<BaseResponse<MutableList<ImagesDataBean>?>?>

    /**
     * @description 核心流程：往数据模块中加入表格行
     */
    @POST("Module/AddColumnTbRow")
    fun addColumnTbRow(
        @Body body: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Single-key GET by dataId, answered with a VisitNameBean.
     */
    @GET("Visit/GetVisitName")
    fun getVisitName(@Query("dataId") dataId: String?): Observable<BaseResponse<VisitNameBean?>?>

    /**
     * @description 核心流程：获取触发条件对应的字段
     */
    @GET("Visit/GetConditionCols")
    fun getConditionCols(
        @Query("projectId") projectId: String?,
        @Query("hosId") hosId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("userId") userId: String?,
        @Query("triggerColId") triggerColId: String?,
    ): Observable<BaseResponse<MutableList<String>?>?>

    /**
     * Form POST of five ids and roleName to Visit/ModuleSave with an untyped reply. No field data
     * travels here, only the keys.
     */
    @FormUrlEncoded
    @POST("Visit/ModuleSave")
    fun saveModuleSave(
        @Field("dataId") dataId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
        @Field("roleName") roleName: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * @description 核心流程：填充默认值
     */
    @FormUrlEncoded
    @POST("Visit/ModuleInitFillInValue")
    fun moduleInitFillInValue(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("visitId") visitId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("dataId") dataId: String?,
    ): Observable<BaseResponse<MutableList<InitializeValueBean>?>?>

    /**
     * @description 核心流程：页面计算
     */
    @FormUrlEncoded
    @POST("Visit/PageCalculate")
    fun pageCalculate(
        @Field("visitId") visitId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("dataId") dataId: String?,
        @Field("patientId") patientId: String?,
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("userRoleId") userRoleId: String?,
        @Field("calculatecolids") calculatecolids: String?,
    ): Observable<BaseResponse<MutableList<CalculateColIdsValue>?>?>

    /**
     * @description 核心流程：获取地区
     */
    @Headers("header: header_sign")
    @GET("config/selectdata/xzqh?includeAreas=true&includeOther=true")
    fun getAreaList(): Observable<BaseVideoResponse<MutableList<AreaBean>?>?>

    /**
     * Eight nullable query keys, any of which is dropped when null. The reply is a RangeBean, and
     * getRange returns a list of its nested RangesBean type.
     */
    @GET("Visit/LoadRangeAndCondition")
    fun loadRangeAndCondition(
        @Query("projectId") projectId: String?,
        @Query("hosId") hosId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("mongoId") mongoId: String?,
        @Query("userId") userId: String?,
        @Query("patientId") patientId: String?,
        @Query("dataId") dataId: String?,
        @Query("versionId") versionId: String?,
    ): Observable<BaseResponse<RangeBean?>?>

    /**
     * BaseResultResponse carries two typed slots: a list of ColumnState and a RandomBean.
     */
    @GET("Visit/InitColumnShowHide")
    fun initColumnShowHide(
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResultResponse<MutableList<ColumnState>?, RandomBean?>?>

    /**
     * Keys are capitalised PatientId and Status. Status is a non-null Int and is always in the
     * form body, for example Status=0, and the reply list may hold null elements.
     */
    @FormUrlEncoded
    @POST("visit/GetPatientDrugApplyVisit")
    fun getPatientDrugApplyVisit(
        @Field("PatientId") patientId: String?,
        @Field("Status") status: Int,
    ): Observable<BaseResponse<MutableList<MedicineTypeModel?>?>?>

    /**
     * Form POST of five ids to visit/GetPatientVisitDrugRandom, with the reply left as Any?.
     */
    @FormUrlEncoded
    @POST("visit/GetPatientVisitDrugRandom")
    fun getPatientVisitDrugRandom(
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * GET with four keys returning a SwitchVisitData.
     */
    @GET("visit/GetRelateVisitList")
    fun getRelateVisitList(
        @Query("patientId") patientId: String?,
        @Query("projectId") projectId: String?,
        @Query("visitId") visitId: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<SwitchVisitData?>?>

    /**
     * The caller supplies sign and timestamp as ready strings; this method does not compute them.
     * checkAccount defaults to null and is then left out of the body, the same default that
     * sendGeneralCode uses.
     */
    @FormUrlEncoded
    @POST("sms/SendSMSRegistration")
    fun sendSMSRegistration(
        @Field("mobile") mobile: String?,
        @Field("sign") sign: String?,
        @Field("timestamp") timestamp: String?,
        @Field("checkAccount") checkAccount: Int? = null,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Suspend; must be called from a coroutine. It returns the parsed BaseOtherResponse directly
     * rather than a Observable, and adds the header "header: header_ver".
     */
    @Headers("header: header_ver")
    @GET("DemandProcess/api/Project/GetProjectVersion")
    suspend fun fetchProjectVersion(
        @Query("projectId") projectId: String?,
        @Query("type") type: String?,
        @Query("versionNumber") versionNumber: String?,
    ): BaseOtherResponse<VersionMsgBean?>?

    @Headers("header: header_task")
    @GET("api/task/GetTaskList")
    fun getTaskList(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("roleType") roleType: String?,
        @Query("hosId") hosId: String?,
    ): Observable<BaseResponse<TaskResultBean?>?>

    /**
     * @description App版本检测更新
     */
    @GET("Version/UpdateCheck")
    fun checkVersionUpdate(
        @Query("versionName") versionName: String?,
    ): Observable<BaseResponse<CheckVersionResponse?>?>

    /**
     * Form POST of projectId, dataId, userId and patientId. Compare checkSign, which sends the
     * first three only to a different route.
     */
    @FormUrlEncoded
    @POST("Visit/CheckCanBulkSign")
    fun checkCanBulkSign(
        @Field("projectId") projectId: String?,
        @Field("dataId") dataId: String?,
        @Field("userId") userId: String?,
        @Field("patientId") patientId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The Kotlin name checkSign maps to the route Visit/VerifyIsCanSignature. Only projectId,
     * dataId and userId are sent.
     */
    @FormUrlEncoded
    @POST("Visit/VerifyIsCanSignature")
    fun checkSign(
        @Field("projectId") projectId: String?,
        @Field("dataId") dataId: String?,
        @Field("userId") userId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Unlike signVisit, this call takes its input as one body map rather than form fields.
     */
    @POST("Visit/BulkSign")
    fun bulkSign(@Body body: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * @description 删除访视
     */
    @FormUrlEncoded
    @POST("Visit/DeleteVisit")
    fun deleteVisit(
        @Field("id") id: String?,
        @Field("userId") userId: String?,
        @Field("remark") remark: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Form POST of userId, dataId and signId; a null signId is dropped from the body.
     */
    @FormUrlEncoded
    @POST("Visit/Sign")
    fun signVisit(
        @Field("userId") userId: String?,
        @Field("dataId") dataId: String?,
        @Field("signId") signId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The name query parameter is URL-encoded by Retrofit, so non-ASCII text in it is safe to pass
     * as is. The reply slot is a String.
     */
    @GET("Patient/GetNameShort")
    fun getNameShort(
        @Query("projectId") projectId: String?,
        @Query("name") name: String?,
    ): Observable<BaseResponse<String?>?>

    /**
     * Body-map POST under v2/Module; the reply slot is a String.
     */
    @POST("v2/Module/ValidateCode")
    fun validateModuleCode(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<String?>?>

    /**
     * Six form fields with lostFollow as a String. recordVisitLoss posts patientId, visitId and
     * lostFollow only, to a v2 route written with a leading slash.
     */
    @FormUrlEncoded
    @POST("api/visit/LossVisit")
    fun reportLossVisit(
        @Field("visitId") visitId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
        @Field("lostFollow") lostFollow: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Nine nullable query keys. The BaseResultResponse pairs a list of ColumnNumberBean with a
     * PatientResultModel.
     */
    @GET("Question/GetColNum")
    fun getColNum(
        @Query("projectId") projectId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("roleId") roleId: String?,
        @Query("roleName") roleName: String?,
        @Query("dataId") dataId: String?,
        @Query("userId") userId: String?,
        @Query("patientId") patientId: String?,
        @Query("columnStatus") columnStatus: String?,
    ): Observable<BaseResultResponse<MutableList<ColumnNumberBean>?, PatientResultModel?>?>

    /**
     * The form keys are PascalCase (Id, DatastatusinfoId, ModuleId and so on) while the Kotlin
     * parameters are camelCase. Type is sent as text.
     */
    @FormUrlEncoded
    @POST("Patient/OperateRemark")
    fun operateRemark(
        @Field("Id") id: String?,
        @Field("DatastatusinfoId") dataStatusInfoId: String?,
        @Field("ModuleId") moduleId: String?,
        @Field("ProjectId") projectId: String?,
        @Field("ModuleRemark") moduleRemark: String?,
        @Field("CreateUser") createUser: String?,
        @Field("CreateRolename") createRoleName: String?,
        @Field("Type") type: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Module-level counterpart of passVisit. This one also sends patientId and moduleId.
     */
    @FormUrlEncoded
    @POST("Task/PassAll")
    fun passAllTasks(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("roleName") roleName: String?,
    ): Observable<BaseResponse<Any?>?>

    @Headers("header: header_follow")
    @GET("api/Module/Image/{patientId}/{moduleId}")
    fun getModuleImages(
        @Path("patientId") patientId: String?,
        @Path("moduleId") moduleId: String?,
    ): Observable<BaseFollowResponse<FollowResultBean<MutableList<CaseBean>?>?>?>

    /**
     * header_follow GET of modules for one patient. A null patientId drops the only query key and
     * requests api/Module bare.
     */
    @Headers("header: header_follow")
    @GET("api/Module")
    fun getModules(@Query("patientId") patientId: String?): Observable<BaseFollowResponse<MutableList<ModuleBean?>?>?>

    /**
     * No arguments. It uses the same header and reply type as getModules.
     */
    @Headers("header: header_follow")
    @GET("api/Module/Chart")
    fun getChartModules(): Observable<BaseFollowResponse<MutableList<ModuleBean?>?>?>

    /**
     * The id fills the {id} segment and must be non-null, because Retrofit rejects null path
     * values.
     */
    @Headers("header: header_follow")
    @GET("api/Module/KeyIndicators/{id}")
    fun getKeyIndicators(
        @Path("id") id: String?,
    ): Observable<BaseFollowResponse<MutableList<KeyIndexBean>?>?>

    /**
     * The Kotlin parameter createUserId is sent under the key creatUserId. The reply is a plain
     * list of strings.
     */
    @GET("VisitImg/GetVisitImg")
    fun getVisitImgList(
        @Query("projectId") projectId: String?,
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
        @Query("creatUserId") createUserId: String?,
    ): Observable<BaseResponse<MutableList<String>?>?>

    /**
     * Body-map POST to api/VisitCall/AddVisitCall; deleteVisitCall posts to the sibling route with
     * the same shape.
     */
    @POST("api/VisitCall/AddVisitCall")
    fun addVisitCall(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Same body shape and untyped reply as addVisitCall.
     */
    @POST("api/VisitCall/DeleteVisitCall")
    fun deleteVisitCall(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * GET keyed by projectId and patientId that returns TelephoneFollowDiaLogBeanItem entries.
     */
    @GET("api/VisitCall/QueryPatientCalls")
    fun getPatientCalls(
        @Query("projectId") projectId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResponse<MutableList<TelephoneFollowDiaLogBeanItem>?>?>

    /**
     * The Kotlin parameter is named patientId, but its value is sent under the query key dataId.
     */
    @GET("api/VisitCall/QueryVisitCalls")
    fun getCallsByPatient(
        @Query("projectId") projectId: String?,
        @Query("dataId") patientId: String?,
    ): Observable<BaseResponse<MutableList<TelephoneDataBean>?>?>

    /**
     * The fixed header value header_feed is attached. The reply is read through BaseFeedResponse.
     */
    @Headers("header: header_feed")
    @GET("api/logs/FeedBack/GetFeedBackTypeList")
    fun getFeedbackTypeList(): Observable<BaseFeedResponse<FeedBean?>?>

    /**
     * header_feed POST whose body is one converted map. The reply envelope is BaseFeedResponse
     * with an untyped slot.
     */
    @Headers("header: header_feed")
    @POST("api/logs/FeedBack/Saves")
    fun saveFeedback(
        @Body body: Map<String, Any?>,
    ): Observable<BaseFeedResponse<Any?>?>

    @Headers("header: header_feed")
    @Multipart
    @POST("api/logs/FeedBack/LogStreamSaves")
    fun saveFeedbackLogStream(
        @Query("appName") appName: String?,
        @Query("version") version: String?,
        @Part image: MultipartBody.Part,
    ): Observable<Any?>

    /**
     * No arguments, header_follow, and a list of possibly-null IndexScreenBean in the reply.
     */
    @Headers("header: header_follow")
    @GET("api/DropDown/PatientTime")
    fun getPatientTimeIndexScreen(): Observable<BaseFollowResponse<MutableList<IndexScreenBean?>?>?>

    /**
     * Body-map POST to api/UniversalPrescreen/NoNeedUpload with an untyped reply.
     */
    @POST("api/UniversalPrescreen/NoNeedUpload")
    fun noNeedUpload(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Retrofit percent-encodes the path value, slashes included, so a value like a/b becomes a%2Fb
     * in one segment. The value must also be non-null.
     */
    @Headers("header: header_follow")
    @GET("api/Patients/{idPath}")
    fun getFollowPatientById(
        @Path("idPath") path: String?,
    ): Observable<BaseFollowResponse<FollowPatientDetailBean?>?>

    /**
     * The id fills the path and sortType is a non-null Int query, so SortType is sent on every
     * call.
     */
    @Headers("header: header_follow")
    @GET("api/Visit/{id}")
    fun getFollowVisitById(
        @Path("id") id: String?,
        @Query("SortType") sortType: Int,
    ): Observable<BaseFollowResponse<FollowResultBean<MutableList<CarryBean>?>?>?>

    /**
     * Tagged header_follow but read through BaseVideoResponse, unlike most header_follow calls.
     * The reply is an HgPatientModuleList.
     */
    @Headers("header: header_follow")
    @GET("api/Image/GetSignModule")
    fun getSignModule(@Query("patientId") patientId: String?): Observable<BaseVideoResponse<HgPatientModuleList?>?>

    /**
     * sortType is Int?, so passing null leaves sortType out of the query entirely.
     */
    @Headers("header: header_follow")
    @GET("api/Image/GetSignImages")
    fun getSignImages(
        @Query("patientId") patientId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("sortType") sortType: Int?,
    ): Observable<BaseVideoResponse<HgPatientModuleImg?>?>

    /**
     * Two path segments plus two optional query keys; a null timeLimit or dataType is simply not
     * sent.
     */
    @Headers("header: header_follow")
    @GET("api/Module/Chart/{patientId}/{moduleId}")
    fun getChartData(
        @Path("patientId") patientId: String?,
        @Path("moduleId") moduleId: String?,
        @Query("timeLimit") timeLimit: String?,
        @Query("dataType") dataType: String?,
    ): Observable<BaseFollowResponse<ChartData?>?>

    /**
     * 上传图片
     *
     * @param multipartBody 多个图片
     */
    @Multipart
    @POST("upload/UploadFile")
    fun uploadFileCall(@Part multipartBody: MutableList<MultipartBody.Part>): Call<BaseResponse<PushPhotoBean?>?>

    /**
     * 上传图片
     *
     * @param multipartBody 多个图片
     */
    @Multipart
    @POST("upload/UploadFile")
    fun uploadPhotoFile(
        @Part multipartBody: MutableList<MultipartBody.Part?>,
    ): Observable<BaseResponse<PushPhotoBean?>?>

    /**
     * 上传图片
     *
     * @param multipartBody 多个图片
     */
    @Multipart
    @POST("Upload/UploadFileSkipGraffiti")
    fun uploadFileSkipGraffiti(
        @Part multipartBody: MutableList<MultipartBody.Part?>,
    ): Observable<BaseResponse<PushPhotoBean?>?>

    /**
     * IsInvalid is Int?, so a null leaves the field out of the form instead of sending an empty
     * value.
     */
    @FormUrlEncoded
    @POST("v2/Visit/UpdateInvalidateVisitAsync")
    fun updateInvalidateVisit(
        @Field("id") id: String?,
        @Field("remark") remark: String?,
        @Field("IsInvalid") isInvalid: Int?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * @description 获取视频token
     */
    @Headers("header: header_sign")
    @GET("videovisit/video-visit/usersig")
    fun getVideoUserSig(): Observable<BaseVideoResponse<UserSigData?>?>

    /**
     * @description 发起视频
     */
    @Headers("header: header_sign")
    @POST("videovisit/video-visit/start")
    fun startVideoVisit(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<RoomIdData?>?>

    /**
     * @description 结束视频
     */
    @Headers("header: header_sign")
    @POST("videovisit/video-visit/finish")
    fun finishVideoVisit(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * @description 获取随访用户token
     */
    @Headers("header: header_follow")
    @GET("api/User/GetToken")
    fun getFollowUserToken(
        @Query("UserId") userId: String?,
        @Query("ProjectId") projectId: String?,
    ): Observable<BaseFollowResponse<String?>?>

    /**
     * @description 获取视频url
     */
    @Headers("header: header_sign")
    @GET("videovisit/video-visit/{callId}/invite-link")
    fun getVideoInviteLink(@Path("callId") callId: String): Observable<BaseVideoResponse<String?>?>

    /**
     * @description 获取视频通话人员
     */
    @Headers("header: header_sign")
    @GET("videovisit/video-visit/{callId}/users")
    fun getVideoUsers(@Path("callId") callId: String): Observable<BaseVideoResponse<MutableList<VideoUsersItem?>?>?>

    /**
     * header_sign POST of a body map. The reply is read through BaseSignResponse with a String
     * slot.
     */
    @Headers("header: header_sign")
    @POST("signservices/Sign/Register")
    fun signRegister(@Body body: Map<String, Any?>): Observable<BaseSignResponse<String?>?>

    /**
     * @description 获取签名图片数据
     */
    @Headers("header: header_sign")
    @GET("signservices/Sign/GetSignature")
    fun getSignDetails(@Query("id") id: String?): Observable<BaseSignResponse<SignDataBean?>?>

    /**
     * Same header, body style and reply type as signRegister, posted to signservices/Sign/Sign.
     */
    @Headers("header: header_sign")
    @POST("signservices/Sign/Sign")
    fun signDocument(@Body body: Map<String, Any?>): Observable<BaseSignResponse<String?>?>

    /**
     * No arguments. The reply wraps a list of SearchDetail inside FollowResultBean inside
     * BaseFollowResponse.
     */
    @Headers("header: header_follow")
    @GET("api/Patients/SearchType")
    fun getFollowSearchDetails(): Observable<BaseFollowResponse<FollowResultBean<MutableList<SearchDetail>?>?>?>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL.
     */
    @FormUrlEncoded
    @POST("/v2/Visit/RecordVisitLoss")
    fun recordVisitLoss(
        @Field("patientId") patientId: String?,
        @Field("visitId") visitId: String?,
        @Field("lostFollow") lostFollow: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The same /v2 route as revokeLostFollowByPatient. This variant identifies the record by
     * dataId, and the leading slash resolves against the host root.
     */
    @FormUrlEncoded
    @POST("/v2/Visit/RevokeLostFollow")
    fun revokeLostFollow(
        @Field("dataId") dataId: String?,
        @Field("reason") reason: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Same route as revokeLostFollow, but it sends patientId and visitId in place of dataId, so
     * the server receives a different key set.
     */
    @FormUrlEncoded
    @POST("/v2/Visit/RevokeLostFollow")
    fun revokeLostFollowByPatient(
        @Field("patientId") patientId: String?,
        @Field("visitId") visitId: String?,
        @Field("reason") reason: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Root-relative /api path, because of the leading slash. Unlike the form-based SMS calls, its
     * input is a body map.
     */
    @POST("/api/SMS/CheckSMSRegistration")
    fun checkSmsRegistration(@Body body: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Form POST of mobile and code. checkSms also sends clientId and returns a UserInfoBean, while
     * this reply is untyped.
     */
    @FormUrlEncoded
    @POST("sms/CheckSMSGeneral")
    fun checkSmsGeneral(
        @Field("mobile") mobile: String?,
        @Field("code") code: String?
    ): Observable<BaseResponse<Any?>?>

    /**
     * The PascalCase form keys take the six nullable ids; any null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("Patient/PatientSkipVisit")
    fun patientSkipVisit(
        @Field("ColumnId") columnId: String?,
        @Field("ColumnModuleId") columnModuleId: String?,
        @Field("ColumnDataId") columnDataId: String?,
        @Field("RowId") rowId: String?,
        @Field("SkipvisitDataId") skipVisitDataId: String?,
        @Field("CreateUser") createUser: String?
    ): Observable<BaseResponse<Any?>?>

    /**
     * 添加患者图片
     *
     */
    @Headers("header: header_follow")
    @POST("api/Image/SavePatientPhoto")
    fun savePatientPhoto(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<QuickImageBean?>?>

    /**
     * 添加补充图片
     *
     */
    @Headers("header: header_follow")
    @POST("api/Image/AddPatSignPhoto")
    fun addPatSignPhoto(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<QuickImageBean?>?>

    /**
     * 删除图片
     */
    @Headers("header: header_follow")
    @POST("api/Image/DeletePatSignPhoto")
    fun deletePatSignPhoto(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>>

    /**
     * 根据受试者获取补充图片
     */
    @Headers("header: header_follow")
    @GET("api/Image/GetPatNoSignPhotos")
    fun getQuickPatientImgs(@Query("patientId") patientId: String?): Observable<BaseFollowResponse<MutableList<QuickPatientBean>?>>

    /**
     * 删除患者图片
     */
    @Headers("header: header_follow")
    @POST("api/Image/DeletePatPhoto")
    fun deletePatPhoto(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<Any?>?>


    /**
     * 获取所有患者图片
     */
    @Headers("header: header_follow")
    @POST("api/Patients/AllPhoto")
    fun getAllPhotos(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<MutableList<UpdatePic?>?>?>

    /**
     * Tagged header_follow yet read through BaseVideoResponse, like getSignModule.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/UpdateModuleStatus")
    fun updateModuleStatus(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * 添加患者信息
     */
    @POST("Prescreen/SavePatientInfo")
    fun savePatientInfo(): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST to task/GetTaskDetailListNew returning a TaskDetailsBean.
     */
    @POST("task/GetTaskDetailListNew")
    fun getTaskDetailListNew(@Body body: Map<String, Any?>): Observable<BaseResponse<TaskDetailsBean?>?>

    /**
     * Ten nullable query keys, all optional at the Retrofit level. The reply is a list of
     * QuestionDetailBean.
     */
    @GET("Question/LoadQuestions")
    fun loadQuestions(
        @Query("projectId") projectId: String?,
        @Query("dataId") dataId: String?,
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("columnId") columnId: String?,
        @Query("rowId") rowId: String?,
        @Query("roleId") roleId: String?,
        @Query("questionId") questionId: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<MutableList<QuestionDetailBean>?>?>

    /**
     * The moduleName text travels in the query, so Retrofit URL-encodes it. The reply is a
     * FieldListEntity.
     */
    @GET("Question/QuestionColList")
    fun getQuestionColList(
        @Query("projectId") projectId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("moduleName") moduleName: String?,
        @Query("roleId") roleId: String?,
        @Query("roleName") roleName: String?,
        @Query("dataId") dataId: String?,
        @Query("patientId") patientId: String?,
        @Query("columnStatus") columnStatus: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<FieldListEntity?>?>

    /**
     * OperationType is a non-null Int and is always sent, whereas PdConfirm is Int? and is omitted
     * when null. The Kotlin parameter mangoId is sent under the key MongoId.
     */
    @FormUrlEncoded
    @POST("Task/SubmitQuestionORCancelQuestionORPass")
    fun submitQuestion(
        @Field("roleName") roleName: String?,
        @Field("projectId") projectId: String?,
        @Field("ModuleId") moduleId: String?,
        @Field("PatientId") patientId: String?,
        @Field("roleId") roleId: String?,
        @Field("OperationType") operationType: Int,
        @Field("DataId") dataId: String?,
        @Field("VisitId") visitId: String?,
        @Field("Id") id: String?,
        @Field("ColumnId") columnId: String?,
        @Field("Description") description: String?,
        @Field("MongoId") mangoId: String?,
        @Field("QuestionType") questionType: String?,
        @Field("RowId") rowId: String?,
        @Field("userId") userId: String?,
        @Field("PdPvType") pdPvType: String?,
        @Field("QuestionTypeChild") questionTypeChild: String?,
        @Field("QuestionTypeChildDesc") questionTypeChildDesc: String?,
        @Field("PdConfirm") pdConfirm: Int?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * The fixed header value header_ctms is attached, and the reply is read through
     * BaseVideoResponse. replyQuestion is the form-based call on a different route.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/ReplyQuestion")
    fun replyQuestionCtms(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<Any?>?>

    /**
     * IsReplyQCQuestion is the one non-null String, so it is in every request. The other
     * twenty-one fields drop out when null.
     */
    @FormUrlEncoded
    @POST("Question/ReplyQuestion")
    fun replyQuestion(
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("roleName") roleName: String?,
        @Field("Id") id: String?,
        @Field("ChangeDataJson") changeDataJson: String?,
        @Field("Description") description: String?,
        @Field("ChangeType") changeType: String?,
        @Field("IsRefuse") isRefuse: String?,
        @Field("OldValue") oldValue: String?,
        @Field("columnId") columnId: String?,
        @Field("DataId") dataId: String?,
        @Field("ModuleId") moduleId: String?,
        @Field("OperationType") operationType: String?,
        @Field("PatientId") patientId: String?,
        @Field("VisitId") visitId: String?,
        @Field("RowId") rowId: String?,
        @Field("rangeJson") rangeJson: String?,
        @Field("RelatedColumnIds") relatedColumnIds: String?,
        @Field("IsReplyQCQuestion") isReplyQCQuestion: String,
        @Field("IsRefuse4DM") isRefuse4DM: String?,
        @Field("IsRefuse4CRA") isRefuse4CRA: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * IsReplyQCQuestion and IsRefuse are Booleans and go out as the text true or false.
     * QuestionIdsStr is non-null and so always sent, and the other fields are nullable strings.
     */
    @FormUrlEncoded
    @POST("Question/ReplyQuestion4Multiple")
    fun replyQuestionMultiple(
        @Field("ProjectId") projectId: String?,
        @Field("DataId") dataId: String?,
        @Field("MongoId") mongoId: String?,
        @Field("PatientId") patientId: String?,
        @Field("VisitId") visitId: String?,
        @Field("ModuleId") moduleId: String?,
        @Field("ColumnId") columnId: String?,
        @Field("RowId") rowId: String?,
        @Field("IsModuleSubmit") isModuleSubmit: String?,
        @Field("UserId") userId: String?,
        @Field("UserRoleId") userRoleId: String?,
        @Field("UserRoleName") userRoleName: String?,
        @Field("ChangeDataJson") changeDataJson: String?,
        @Field("OldValue") oldValue: String?,
        @Field("QuestionId4CRA") questionId4CRA: String?,
        @Field("IsRefuse4CRA") isRefuse4CRA: String?,
        @Field("Description4CRA") description4CRA: String?,
        @Field("QuestionId4DM") questionId4DM: String?,
        @Field("IsRefuse4DM") isRefuse4DM: String?,
        @Field("Description4DM") description4DM: String?,
        @Field("ToRole") toRole: String?,
        @Field("IsReplyQCQuestion") isReplyQCQuestion: Boolean,
        @Field("RelatedColumnIds") relatedColumnIds: String?,
        @Field("IsRefuse") isRefuse: Boolean,
        @Field("QuestionIdsStr") questionIds: String,
    ): Observable<BaseResponse<Any?>?>

    /**
     * @description 通过数据id获取操作日志
     */
    @GET("visit/GetOperationLog")
    fun getOperationLog(
        @Query("userId") userId: String?,
        @Query("dataId") dataId: String?,
    ): Observable<BaseResponse<OperateResultBean?>?>

    /**
     * @description 新增访视
     */
    @POST("v2/Visit/CreateEmptyVisit")
    fun createEmptyVisit(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<CreateVisitResult?>?>

    /**
     * GET keyed by userId and projectId returning a list of QrCodeDto.
     */
    @GET("User/GetDocQrCode")
    fun getDocQrCode(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<MutableList<QrCodeDto>?>?>

    /**
     * Body-map POST to Log/AddDataLog with an untyped reply.
     */
    @POST("Log/AddDataLog")
    fun addDataLog(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * pageSize precedes pageIndex in this signature, unlike getMessageList. A positional call such
     * as (uid, text, status, 20, 1, pid) therefore asks for page 1 of size 20.
     */
    @GET("Task/TaskList")
    fun getMonitorTaskList(
        @Query("UserId") userId: String?,
        @Query("TextValue") textValue: String?,
        @Query("visitstatus") visitStatus: String?,
        @Query("pageSize") pageSize: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<MutableList<MonitorCenterEntity>?>?>

    /**
     * A read sent as POST, with the filters in the body map. The reply is a FollowUpHistoryDto.
     */
    @POST("Prescreen/GetFollowUpHistoryApp")
    fun getFollowUpHistory(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<FollowUpHistoryDto?>?>

    /**
     * The reply slot is a nullable Boolean inside BaseResponse.
     */
    @POST("Prescreen/ImgHasUploaded")
    fun imgHasUploaded(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Boolean?>?>

    /**
     * Body-map POST whose reply is a list of CaseModuleItem.
     */
    @POST("Prescreen/GetPrescreenModuleList")
    fun getCaseModules(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<MutableList<CaseModuleItem>?>?>

    /**
     * Takes the seven fields of replaceDoubtImgs plus moduleId, visitId, patientId and dataId, on
     * the Prescreen route.
     */
    @FormUrlEncoded
    @POST("Prescreen/ReplacePrescreenDoubtImgs")
    fun replacePrescreenDoubtImgs(
        @Field("newImgUrls") newImgUrls: String?,
        @Field("oldImgId") oldImageId: String?,
        @Field("isNotImgRecord") isNotImgRecord: String?,
        @Field("userId") userId: String?,
        @Field("remark") remark: String?,
        @Field("roleId") roleId: String?,
        @Field("projectId") projectId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("visitId") visitId: String?,
        @Field("patientId") patientId: String?,
        @Field("dataId") dataId: String?,
    ): Observable<BaseResponse<ReplaceDoodleResult?>?>

    /**
     * Sends the same seven fields as replaceDoubtImgs under api/VisitImg, and returns the same
     * ReplaceDoodleResult.
     */
    @FormUrlEncoded
    @POST("api/VisitImg/PrescreenReplaceDoubtImgs")
    fun replacePrescreenVisitDoubtImgs(
        @Field("newImgUrls") newImgUrls: String?,
        @Field("oldImgId") oldImageId: String?,
        @Field("isNotImgRecord") isNotImgRecord: String?,
        @Field("userId") userId: String?,
        @Field("remark") remark: String?,
        @Field("roleId") roleId: String?,
        @Field("projectId") projectId: String?,
    ): Observable<BaseResponse<ReplaceDoodleResult?>?>

    /**
     * 核心流程：预筛选刷新模块数据
     */
    @POST("Prescreen/IdentifyImg")
    fun identifyImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ModuleRefreshData?>?>

    /**
     * Unlike uploadPhotoFile, the part list here has non-null element types. The reply is an
     * AutomaticCoding.
     */
    @Multipart
    @POST("ocr/Graffiti")
    fun graffitiOcr(@Part multipartBody: MutableList<MultipartBody.Part>): Observable<BaseResponse<AutomaticCoding?>?>

    /**
     * 保存涂鸦图片
     */
    @POST("/api/VisitImg/SvaeVisitGraffitiedImg")
    fun saveGraffitiedImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Tagged header_ocr_ali. The reply is handed back as JsonObject, with no envelope type around it.
     */
    @Headers("header: header_ocr_ali")
    @POST("ocrservice/advanced")
    fun ocrAliAdvanced(@Body body: Map<String, Any?>): Observable<JsonObject>

    /**
     * The fixed header value header_ocr_cent is attached. The reply is parsed straight into
     * TenCentOcrBean with no envelope around it.
     */
    @Headers("header: header_ocr_cent")
    @POST("ocr/general")
    fun ocrGeneral(@Body body: Map<String, Any?>): Observable<TenCentOcrBean?>

    /**
     * Body-map POST returning the same list of InitializeValueBean as moduleInitFillInValue and
     * getOcrTableResult.
     */
    @POST("Ocr/OCRTableGeneralResult")
    fun getOcrTableGeneralResult(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<MutableList<InitializeValueBean>?>?>

    /**
     * ocrSupplier is a non-null Int and is in every request. result is caller-supplied text, and
     * the reply slot is a String.
     */
    @FormUrlEncoded
    @POST("OCR/OCR_MainKey")
    fun ocrMainKey(
        @Field("moduleId") moduleId: String?,
        @Field("projectId") projectId: String?,
        @Field("hosId") hosId: String?,
        @Field("result") result: String?,
        @Field("userId") userId: String?,
        @Field("dataId") dataId: String?,
        @Field("imgUrl") imgUrl: String?,
        @Field("ocrSupplier") ocrSupplier: Int,
        @Field("oriMapName") oriMapName: String?,
        @Field("columnId") columnId: String?,
    ): Observable<BaseResponse<String?>?>

    /**
     * Form POST with ocrSupplier always present. It returns InitializeValueBean entries like
     * getOcrTableGeneralResult.
     */
    @FormUrlEncoded
    @POST("Ocr/OCRTableResult")
    fun getOcrTableResult(
        @Field("projectId") projectId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("hosId") hosId: String?,
        @Field("userId") userId: String?,
        @Field("dataId") dataId: String?,
        @Field("ocrSupplier") ocrSupplier: Int,
        @Field("imgUrl") imgUrl: String?,
        @Field("columnId") columnId: String?,
    ): Observable<BaseResponse<MutableList<InitializeValueBean>?>?>

    /**
     * Same route as saveOcrResult without the base64Str field. isNew is a non-null String and is
     * always sent.
     */
    @FormUrlEncoded
    @POST("Ocr/OCR_Result")
    fun getOcrResult(
        @Field("projectId") projectId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("hosId") hosId: String?,
        @Field("userId") userId: String?,
        @Field("dataId") dataId: String?,
        @Field("ocrSupplier") ocrSupplier: Int,
        @Field("result") result: String?,
        @Field("imgUrl") imgUrl: String?,
        @Field("isNew") isNew: String,
        @Field("columnId") columnId: String?,
    ): Observable<BaseResponse<MutableList<OcrDataBean>?>?>

    /**
     * Same route and fields as getOcrResult, plus base64Str. A null base64Str drops that field,
     * leaving a body identical to getOcrResult's.
     */
    @FormUrlEncoded
    @POST("Ocr/OCR_Result")
    fun saveOcrResult(
        @Field("projectId") projectId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("hosId") hosId: String?,
        @Field("userId") userId: String?,
        @Field("dataId") dataId: String?,
        @Field("ocrSupplier") ocrSupplier: Int,
        @Field("result") result: String?,
        @Field("imgUrl") imgUrl: String?,
        @Field("isNew") isNew: String,
        @Field("columnId") columnId: String?,
        @Field("base64Str") base64Str: String?,
    ): Observable<BaseResponse<MutableList<OcrDataBean>?>?>

    /**
     * Form POST with ocrSupplier always sent; the reply slot is a String.
     */
    @FormUrlEncoded
    @POST("Ocr/OCRScaleResult")
    fun ocrScaleResult(
        @Field("dataId") dataId: String?,
        @Field("projectId") projectId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("hosId") hosId: String?,
        @Field("ocrSupplier") ocrSupplier: Int,
        @Field("userId") userId: String?,
        @Field("imgUrl") imgUrl: String?,
        @Field("result") result: String?,
        @Field("columnId") columnId: String?,
    ): Observable<BaseResponse<String?>?>

    /**
     * Body-map POST under v2/visit returning a DataReferenceDropDown.
     */
    @POST("v2/visit/GetDataReferenceDropDown")
    fun getDataReferenceDropdown(
        @Body body: Map<String, Any?>,
    ): Observable<BaseResponse<DataReferenceDropDown?>?>

    /**
     * The fixed header value header_web is attached. Three form fields carry snake-case keys as
     * spelled, and the reply is read straight into WebToken with no envelope.
     */
    @Headers("header: header_web")
    @FormUrlEncoded
    @POST("token/grant")
    fun webToken(
        @Field("grant_type") grant_type: String?,
        @Field("client_id") client_id: String?,
        @Field("client_Secret") client_Secret: String?,
    ): Observable<WebToken>

    /**
     * Every parameter defaults to null, and null fields are skipped. A call such as
     * savePrescreenPatientInfo(projectId = "p", dataJson = json) therefore posts just those two
     * fields.
     */
    @FormUrlEncoded
    @POST("Prescreen/AddPatientInfo")
    fun savePrescreenPatientInfo(
        @Field("projectId") projectId: String? = null,
        @Field("patientId") patientId: String? = null,
        @Field("mongoId") mongoId: String? = null,
        @Field("dataId") dataId: String? = null,
        @Field("visitId") visitId: String? = null,
        @Field("moduleId") moduleId: String? = null,
        @Field("userId") userId: String? = null,
        @Field("roleId") roleId: String? = null,
        @Field("hosId") hosId: String? = null,
        @Field("judgeRequire") judgeRequire: String? = null,
        @Field("img") img: String? = null,
        @Field("dataJson") dataJson: String? = null,
        @Field("rangeJson") rangeJson: String? = null,
        @Field("skipColumnId") skipColumnId: String? = null,
        @Field("IsSaveData") isSaveData: Int? = null,
        @Field("imgModelsJson") imgModelsJson: String? = null,
        @Field("deletedImgs") deletedImgs: String? = null,
        @Field("skipVisitStr") skipVisitStr: String? = null,
    ): Observable<BaseResponse<AddPreScreenPatientDto?>?>

    /**
     * IsSaveData is a non-null Int and is always posted, while the five trailing fields default to
     * null and are then omitted. The Kotlin parameter rangeVersion is sent under
     * normalRangePropStr.
     */
    @FormUrlEncoded
    @POST("Visit/Save")
    fun saveData(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("mongoId") mongoId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("hosId") hosId: String?,
        @Field("judgeRequire") judgeRequire: String?,
        @Field("img") img: String?,
        @Field("dataJson") dataJson: String?,
        @Field("rangeJson") rangeJson: String?,
        @Field("skipColumnId") skipColumnId: String?,
        @Field("IsSaveData") isSaveData: Int,
        @Field("imgModelsJson") imgModelsJson: String? = null,
        @Field("deletedImgs") deletedImgs: String? = null,
        @Field("skipVisitStr") skipVisitStr: String? = null,
        @Field("normalRangePropStr") rangeVersion: String? = null,
        @Field("includePatInfo") includePatInfo: Int? = null,
        @Field("FamilyMemberId") familyMemberId: String? = null,
    ): Observable<BaseResponse<SaveVisit?>?>

    /**
     * Carries the same fields as saveData except includePatInfo, posted to the UniversalPrescreen
     * route. The reply is the same SaveVisit.
     */
    @FormUrlEncoded
    @POST("api/UniversalPrescreen/SaveQuickEntryModule")
    fun saveUQEModule(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("mongoId") mongoId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("hosId") hosId: String?,
        @Field("judgeRequire") judgeRequire: String?,
        @Field("img") img: String?,
        @Field("dataJson") dataJson: String?,
        @Field("rangeJson") rangeJson: String?,
        @Field("skipColumnId") skipColumnId: String?,
        @Field("IsSaveData") isSaveData: Int,
        @Field("imgModelsJson") imgModelsJson: String? = null,
        @Field("deletedImgs") deletedImgs: String? = null,
        @Field("skipVisitStr") skipVisitStr: String? = null,
        @Field("normalRangePropStr") rangeVersion: String? = null,
        @Field("FamilyMemberId") familyMemberId: String? = null,
    ): Observable<BaseResponse<SaveVisit?>?>

    /**
     * Field for field the same as saveUQEModule, but posted under api/NewPrescreen.
     */
    @FormUrlEncoded
    @POST("api/NewPrescreen/SaveQuickEntryModule")
    fun saveQuickEntryModule(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("mongoId") mongoId: String?,
        @Field("dataId") dataId: String?,
        @Field("visitId") visitId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("hosId") hosId: String?,
        @Field("judgeRequire") judgeRequire: String?,
        @Field("img") img: String?,
        @Field("dataJson") dataJson: String?,
        @Field("rangeJson") rangeJson: String?,
        @Field("skipColumnId") skipColumnId: String?,
        @Field("IsSaveData") isSaveData: Int,
        @Field("imgModelsJson") imgModelsJson: String? = null,
        @Field("deletedImgs") deletedImgs: String? = null,
        @Field("skipVisitStr") skipVisitStr: String? = null,
        @Field("normalRangePropStr") rangeVersion: String? = null,
        @Field("FamilyMemberId") familyMemberId: String? = null,
    ): Observable<BaseResponse<SaveVisit?>?>

    /**
     * Keys are the lower-case projectid and userid. The reply pairs a list of PatientDetailBean
     * with a PatientResultModel.
     */
    @GET("visit/VisitListByPatientId")
    fun getVisitListByPatientId(
        @Query("projectid") projectId: String?,
        @Query("userid") userId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResultResponse<MutableList<PatientDetailBean>?, PatientResultModel?>?>

    /**
     * sortType defaults to 1 and is a non-null Int, so sortType=1 is sent even when the caller
     * omits it.
     */
    @GET("api/Visit/FamilyVisitListByPatientId")
    fun getFamilyPatientDetail(
        @Query("patientId") patientId: String?,
        @Query("projectid") projectId: String?,
        @Query("userid") userId: String?,
        @Query("sortType") sortType: Int = 1,
    ): Observable<BaseResultResponse<MutableList<PatientDetailBean>?, PatientResultModel?>?>

    /**
     * moduleId is sent under the key id. contentRange and contentCode are non-null Strings, so
     * both are in every request.
     */
    @GET("Config/ColumnConfig")
    fun getColumnConfig(
        @Query("projectId") projectId: String?,
        @Query("patientId") patientId: String?,
        @Query("id") moduleId: String?,
        @Query("userId") userId: String?,
        @Query("dataId") dataId: String?,
        @Query("roleId") roleId: String?,
        @Query("contentRange") contentRange: String,
        @Query("contentCode") contentCode: String,
    ): Observable<BaseResponse<ColumResultBean?>?>

    /**
     * Body-map POST returning a CutOcrResult.
     */
    @POST("Ocr/OCR_JsonResult")
    fun ocrJsonResult(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<CutOcrResult?>?>

    /**
     * 核心流程：刷新token
     */
    @FormUrlEncoded
    @POST("User/GetToken")
    fun refreshUserToken(
        @Field("userId") userId: String?,
        @Field("clientId") clientId: String?,
        @Field("projectId") projectId: String?,
        @Field("refresh") refresh: String,
    ): Observable<BaseResponse<UserInfoBean?>?>

    /**
     * Body-map POST returning a list of NewPatientMode, the same element type as
     * getPatientFollowDetail and getPrescreenPatients.
     */
    @POST("VisitRemind/VisitRemindListNew")
    fun getVisitRemindList(@Body body: Map<String, Any?>): Observable<BaseResponse<MutableList<NewPatientMode>?>?>

    /**
     * header_ctms POST of a body map, with the reply read through BaseVideoResponse as a
     * CTMSTaskResult.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetTaskTaskResult")
    fun getTaskResult(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<CTMSTaskResult?>?>

    /**
     * The body is a CTMSTaskResult, the same type getTaskResult returns, so a fetched result
     * can be edited and sent back whole.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SaveTaskResult")
    fun saveTaskResult(
        @Body vo: CTMSTaskResult,
    ): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST with an untyped reply.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SubmitTask")
    fun submitCtmsTask(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST returning a CTMSCenter.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetCenterTaskList")
    fun getCenterTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<CTMSCenter?>?>

    /**
     * No arguments. It returns a list of CTMSAuditType.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/AuditTypeDDL")
    fun getAuditTypes(): Observable<BaseVideoResponse<MutableList<CTMSAuditType>?>?>

    /**
     * customId is a non-null String and always goes into the query.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/GetAuditInfo")
    fun getAuditInfo(@Query("customId") customId: String): Observable<BaseVideoResponse<CTMSAuditTaskDetails?>?>

    /**
     * header_ctms body-map POST to SaveAuditPlan with an untyped reply.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SaveAuditPlan")
    fun saveAuditPlan(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<Any?>?>

    /**
     * Keyed by a non-null customId query. Its reply type is shared with getTaskAuditEditDetails.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/GetAuditDetail")
    fun getAuditDetail(@Query("customId") customId: String): Observable<BaseVideoResponse<CTMSAuditTaskEditDetails?>?>

    /**
     * Returns the same CTMSAuditTaskEditDetails as getAuditDetail, but takes a body map instead of
     * a customId query.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetAuditDetailByTask")
    fun getTaskAuditEditDetails(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<CTMSAuditTaskEditDetails?>?>

    /**
     * The route segment getTaskWorkbench starts lower-case and is sent exactly as written.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/getTaskWorkbench")
    fun getCtmsWorkbenchTasks(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<MutableList<CTMSTaskWorkListData>?>?>

    /**
     * header_ctms body-map POST whose reply slot is a String.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetAgreementContractNo")
    fun getAgreementContractNo(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<String?>?>

    /**
     * header_ctms body-map POST with an untyped reply.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/UpdateContractStatus")
    fun updateContractStatus(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST returning an ApprovalInfo.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/PMReviewDetail")
    fun getPmReviewDetail(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<ApprovalInfo?>?>

    /**
     * header_ctms body-map POST with an untyped reply.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SubmitAuditSign")
    fun submitCtmsSign(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST with an untyped reply.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SubmitFirstDraft")
    fun submitFirstDraft(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * The body is passed as a map named body rather than hashMap. It is still converted whole.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/SaveJsonData")
    fun saveCtmsJsonData(@Body body: Map<String, Any?>): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST returning a list of CTMSProject.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetUserProject")
    fun getUserProjects(@Body map: Map<String, Any?>): Observable<BaseVideoResponse<MutableList<CTMSProject>?>?>

    /**
     * Returns the same CTMSCalendarPointData type as getPointTimeCenterTasks.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetPointTimeWorkbenchByDate")
    fun getPointTimeWorkbenchByDate(
        @Body map: Map<String, Any?>,
    ): Observable<BaseVideoResponse<CTMSCalendarPointData?>?>

    /**
     * projectId is a non-null String, so the query key is always present.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/GetUserHospitalByProject")
    fun getUserHospitalByProject(
        @Query("projectId") projectId: String,
    ): Observable<BaseVideoResponse<MutableList<CTMSCenterData>?>?>

    /**
     * header_ctms body-map POST returning a list of CTMSTaskFlowData.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetTaskFlowTree")
    fun getTaskFlowTree(
        @Body map: Map<String, Any?>,
    ): Observable<BaseVideoResponse<MutableList<CTMSTaskFlowData>?>?>

    /**
     * header_ctms body-map POST returning a CTMSTaskDetails.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetTaskDetails")
    fun getCtmsTaskDetails(
        @Body map: Map<String, Any?>,
    ): Observable<BaseVideoResponse<CTMSTaskDetails?>?>

    /**
     * Tagged header_follow but read through BaseVideoResponse.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/UpdateFollowUpStatus")
    fun updateFollowUp(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<Any?>?>

    /**
     * header_ctms body-map POST returning a CTMSAgreementTaskDetails.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetAgreementInfoByTask")
    fun getAgreementInfoByTask(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseVideoResponse<CTMSAgreementTaskDetails?>?>

    /**
     * Tagged header_sign and read through BaseVideoResponse. hospitalName must be non-null and is
     * URL-encoded, and both page numbers are always sent.
     */
    @Headers("header: header_sign")
    @GET("config/selectdata/hospitals")
    fun getHospitalsDropdown(
        @Query("hospitalName") hospitalName: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseVideoResponse<HospitalsBean?>?>

    /**
     * header_ctms body-map POST returning a list of PartnerData.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/PartnerDropDown")
    fun getPartnerDropdown(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<MutableList<PartnerData>?>?>

    /**
     * header_follow body-map POST returning a VisitDetailResultModel; queryPatientRecordVisitList2
     * returns a PatientRecordVisitList instead.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/QueryPatientRecordVisitList")
    fun queryPatientRecordVisitList(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<VisitDetailResultModel?>?>

    /**
     * header_follow body-map POST returning a list of VisitOptionItem.
     */
    @Headers("header: header_follow")
    @POST("api/Sign/GetVisitListOfDate")
    fun getVisitListOfDate(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<MutableList<VisitOptionItem>?>?>

    /**
     * header_follow body-map POST returning a ModuleResponse.
     */
    @Headers("header: header_follow")
    @POST("api/Sign/GetLabelModule")
    fun getLabelModule(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<ModuleResponse?>?>

    /**
     * header_follow GET with three optional query keys returning VisitPictureRecognitionInfo.
     */
    @Headers("header: header_follow")
    @GET("api/Sign/LabelList")
    fun getLabelModuleList(
        @Query("projectId") projectId: String?,
        @Query("patientId") patientId: String?,
        @Query("imgId") imgId: String?,
    ): Observable<BaseFollowResponse<VisitPictureRecognitionInfo?>?>

    /**
     * POST to api/Patients with a body. It has the same path prefix as the GET calls built on
     * api/Patients/{id}, but uses a different HTTP method.
     */
    @Headers("header: header_follow")
    @POST("api/Patients")
    fun getFollowPatientList(@Body body: Map<String, Any?>): Observable<BaseFollowResponse<FollowResultBean<MutableList<FollowPatientBean>?>?>?>

    /**
     * header_follow body-map POST with an untyped reply.
     */
    @Headers("header: header_follow")
    @POST("api/PatientNextVisit/modifyPlanDate")
    fun modifyPlanDate(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<Any?>?>

    /**
     * header_follow body-map POST returning a VisitNumberResultModel.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/QueryPatientVisitList")
    fun getVisitNumberList(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<VisitNumberResultModel?>?>

    /**
     * header_follow GET keyed by patientId returning a NextPlanDate.
     */
    @Headers("header: header_follow")
    @GET("api/PatientNextVisit/current")
    fun getNextVisitCurrent(@Query("patientId") patientId: String?): Observable<BaseFollowResponse<NextPlanDate?>?>

    /**
     * The fixed header value header_task is attached, yet the reply uses BaseResponse, as in
     * getTaskList. The reply slot is a nullable Int.
     */
    @Headers("header: header_task")
    @GET("api/task/GetQuestionPictureCount")
    fun getQuestionPictureCount(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
    ): Observable<BaseResponse<Int?>?>

    /**
     * GET under v2 with five optional keys returning a VisitImageListResponse.
     */
    @GET("v2/VisitImg/QueryVisitImgList")
    fun queryVisitImgList(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("patientId") patientId: String?,
        @Query("dataId") dataId: String?,
        @Query("moduleId") moduleId: String?,
    ): Observable<BaseResponse<VisitImageListResponse?>?>

    /**
     * The Kotlin parameter questionType is sent as qType. groupByPatient defaults to null and is
     * then left out, and otherwise goes out as true or false.
     */
    @GET("Question/QuestionList")
    fun getPatientFollowDetail(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("visitId") visitId: String?,
        @Query("hosId") hosId: String?,
        @Query("textValue") textValue: String?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
        @Query("QStatus") qStatus: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("columnStatus") columnStatus: String?,
        @Query("superRoleType") superRoleType: String?,
        @Query("qType") questionType: String?,
        @Query("groupByPatient") groupByPatient: Boolean? = null,
    ): Observable<BaseResponse<MutableList<NewPatientMode>?>?>

    /**
     * Body-map POST under api/NewPrescreen with an untyped reply.
     */
    @POST("api/NewPrescreen/PrescreenUnableToUpload")
    fun reportNewPrescreenUnableToUpload(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>


    /**
     * Body-map POST under Prescreen with an untyped reply.
     */
    @POST("Prescreen/PrescreenUnableToUpload")
    fun reportPrescreenUnableToUpload(
        @Body hashMap: Map<String, Any?>,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Returns the same PreScreenPatientTask type as getQuickEntryPatientTaskInfo, on the
     * UniversalPrescreen route.
     */
    @POST("api/UniversalPrescreen/GetQuickEntryPatientTask")
    fun getUniversalQuickEntryTasks(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientTask?>?>

    /**
     * NewPrescreen route with the same reply type as getUniversalQuickEntryTasks.
     */
    @POST("api/NewPrescreen/GetQuickEntryPatientTask")
    fun getQuickEntryPatientTaskInfo(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientTask?>?>

    /**
     * Body-map POST returning a PreScreenPatientTask.
     */
    @POST("api/NewPrescreen/GetPrescreenPatientTask")
    fun getPreScreenPatientTask(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientTask?>?>

    /**
     * Same route as getUniversalPatientTaskList, but the reply is read as
     * PreScreenPatientTaskList instead of QuickEntryToDoTaskList. The same JSON is mapped onto
     * whichever type the chosen method declares.
     */
    @POST("api/UniversalPrescreen/QuickEntryPatientTaskList")
    fun getPrescreenPatientTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientTaskList?>?>

    /**
     * Named like getPrescreenPatientTaskList but on a different route,
     * api/NewPrescreen/GetPrescreenPatientTaskList.
     */
    @POST("api/NewPrescreen/GetPrescreenPatientTaskList")
    fun getPreScreenPatientTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientTaskList?>?>

    /**
     * Shares the path tail with saveQuickEntryFields. This NewPrescreen one returns an untyped
     * reply.
     */
    @POST("api/NewPrescreen/QuickEntryUpdateField")
    fun updateQuickEntryFields(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Same path tail as updateQuickEntryFields under UniversalPrescreen, but the reply is typed
     * QuestionImgList.
     */
    @POST("api/UniversalPrescreen/QuickEntryUpdateField")
    fun saveQuickEntryFields(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuestionImgList?>?>

    /**
     * Body-map POST returning an AnalysisResult, the same type as the other auto-identification
     * calls.
     */
    @POST("api/NewPrescreen/GetQuickEntryAutoIdentification")
    fun getQuickEntryAnalysis(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AnalysisResult?>?>

    /**
     * Body-map POST returning an AddNewPrescreenImg.
     */
    @POST("api/NewPrescreen/AddQuickEntryImg")
    fun addQuickEntryImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AddNewPrescreenImg?>?>

    /**
     * UniversalPrescreen counterpart of addQuickEntryImg.
     */
    @POST("api/UniversalPrescreen/AddQuickEntryImg")
    fun addUniversalQuickEntryImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AddNewPrescreenImg?>?>

    /**
     * The path has no api/ segment and returns the same AddNewPrescreenImg as the quick-entry
     * image calls.
     */
    @POST("NewPrescreen/AddNewPrescreenImg")
    fun addNewPrescreenImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AddNewPrescreenImg?>?>

    /**
     * Body-map POST to Prescreen/UpdateVisitImgWithModule with an untyped reply.
     */
    @POST("Prescreen/UpdateVisitImgWithModule")
    fun updateVisitImgInfo(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Plain GET with three keys and an untyped reply.
     */
    @GET("Visit/PerfectReportInfo")
    fun getPerfectReportInfo(
        @Query("dataId") dataId: String?,
        @Query("userId") userId: String?,
        @Query("roleName") roleName: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Same route and header as getFollowUserToken, but it returns a Call. A Call runs once through
     * execute() or enqueue(), and a second run needs clone().
     */
    @Headers("header: header_follow")
    @GET("api/User/GetToken")
    fun getToken(
        @Query("UserId") userId: String?,
        @Query("ProjectId") projectId: String?,
    ): Call<BaseFollowResponse<String?>?>

    /**
     * dataId and moduleId are non-null, so both are always posted. The same route also takes a
     * converted body through deleteImgsByMap.
     */
    @FormUrlEncoded
    @POST("VisitImg/DeleteImgs")
    fun deleteImgs(
        @Field("imgId") imgId: String?,
        @Field("imgUrl") imgUrl: String?,
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
        @Field("roleId") roleId: String?,
        @Field("dataId") dataId: String,
        @Field("moduleId") moduleId: String,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST returning a list of ScreeningOptionList; getNewPrescreenTaskListDropdown
     * returns the same type from the NewPrescreen route.
     */
    @POST("Task/GetTaskListDDL")
    fun getTaskListDropdown(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<ScreeningOptionList>?>?>

    /**
     * The Kotlin parameter replace is sent as replaceImg, and as a Boolean? it is omitted when
     * null. createUserId goes out as creatUserId.
     */
    @FormUrlEncoded
    @POST("VisitImg/AddImg")
    fun addImg(
        @Field("visitId") visitId: String?,
        @Field("imgUrls") imgUrls: String?,
        @Field("oldImgId") oldImgId: String?,
        @Field("replaceImg") replace: Boolean?,
        @Field("moduleId") moduleId: String?,
        @Field("projectId") projectId: String?,
        @Field("dataId") dataId: String?,
        @Field("creatUserId") createUserId: String?,
        @Field("patientId") patientId: String?,
        @Field("roleId") roleId: String?,
    ): Observable<BaseResponse<AddImgResult?>?>

    /**
     * Body-map POST returning a list of EntryStandard.
     */
    @POST("Prescreen/GetPrescreenEntry")
    fun getPrescreenEntry(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<EntryStandard>?>?>

    /**
     * header_follow body-map POST returning a PatientRecordVisitList.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/QueryPatientRecordVisitList2")
    fun queryPatientRecordVisitList2(@Body hashMap: Map<String, Any?>): Observable<BaseFollowResponse<PatientRecordVisitList?>?>

    /**
     * GET with recordId and clientType returning a CrcSceneNoteDetail.
     */
    @GET("api/CrcSceneNote/GetSceneNoteDetail")
    fun getSceneNoteDetail(
        @Query("recordId") recordId: String?,
        @Query("clientType") clientType: String?,
    ): Observable<BaseResponse<CrcSceneNoteDetail?>?>

    /**
     * Suspend variant of getQuickEntryToDoTaskList on the same route. It must be called from
     * a coroutine and returns ApiResponse, whose second slot is Any?.
     */
    @POST("api/NewPrescreen/QuickEntryPatientTaskList")
    suspend fun fetchNewQuickEntryPatientTaskList(
        @Body hashMap: Map<String, Any?>,
    ): ApiResponse<QuickEntryToDoTaskList?, Any?>

    /**
     * ConditionFieldsJson carries the Kotlin triggerValue, and UserRoleId carries roleId. The
     * reply is a list of RangeBean.RangesBean.
     */
    @FormUrlEncoded
    @POST("Visit/GetRange2")
    fun getRange(
        @Field("ProjectId") projectId: String?,
        @Field("HosId") hosId: String?,
        @Field("PatientId") patientId: String?,
        @Field("DataId") dataId: String?,
        @Field("MongoId") mongoId: String?,
        @Field("VisitId") visitId: String?,
        @Field("ModuleId") moduleId: String?,
        @Field("VisitDate") visitDate: String?,
        @Field("UserId") userId: String?,
        @Field("UserRoleId") roleId: String?,
        @Field("ConditionFieldsJson") triggerValue: String?,
    ): Observable<BaseResponse<MutableList<RangeBean.RangesBean>?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("api/UniversalPrescreen/QuickEntryUnableToUpload")
    fun reportUniversalQuickEntryUnableToUpload(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST returning a ScreenData.
     */
    @POST("Prescreen/GetPrescreenTaskList")
    fun getPrescreenTasks(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ScreenData?>?>

    /**
     * header_sign body-map POST returning a list of VideoFollowUpRecordBean.
     */
    @Headers("header: header_sign")
    @POST("videovisit/video-visit/videohistory")
    fun getVideoHistory(@Body map: Map<String, Any?>): Observable<BaseVideoResponse<MutableList<VideoFollowUpRecordBean>?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/DeleteFollowUp")
    fun deleteFollowUp(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * GET keyed by recordId with an untyped reply.
     */
    @GET("api/CrcSceneNote/GetAnalyzeStatus")
    fun getAnalyzeStatus(@Query("recordId") recordId: String?): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/SaveFollowUpMatter")
    fun saveFollowUpMatter(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Same route and keys as fetchPrescreenPatients, but returned as an Observable with the list
     * typed NewPatientMode.
     */
    @GET("api/Patient/PrescreenPatientlist")
    fun getPrescreenPatients(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("searchText") searchText: String?,
        @Query("transformStatus") transformStatus: String?,
        @Query("groupId") groupId: String?,
        @Query("hospital") hospital: String?,
        @Query("patientDataStatus") patientDataStatus: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("subStatus") subStatus: String?,
        @Query("ordertype") ordertype: String?,
        @Query("tablename") tablename: String?,
        @Query("isInGroup") isInGroup: String?,
        @Query("taskType") taskType: Int?,
        @Query("questionType") questionType: String?,
    ): Observable<BaseResponse<MutableList<NewPatientMode>?>?>

    /**
     * Prescreen route. getStatusOptions has the same reply type on a different
     * route.
     */
    @GET("Prescreen/GetPrescreenStatusDDL")
    fun getPrescreenStatusDropdown(): Observable<BaseResponse<MutableList<ScreeningOption>?>?>

    /**
     * GET form of the skip-visit list. getSkipVisitList2 posts the same keys as a form plus
     * skipVisitIds.
     */
    @GET("visit/GetSkipVisitList")
    fun getSkipVisitList(
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<VisitResultBean?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/ResetPrescreenReserve")
    fun resetPrescreenReserve(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/DeletePrescreenVisitImg")
    fun deletePrescreenVisitImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Form POST of five fields. passAllTasks also sends patientId and moduleId.
     */
    @FormUrlEncoded
    @POST("Task/VisitPassAll")
    fun passVisit(
        @Field("projectId") projectId: String?,
        @Field("dataId") dataId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("roleName") roleName: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * GET with six optional keys returning a CrcSceneNoteHomeSummary.
     */
    @GET("api/CrcSceneNote/GetHomeSummary")
    fun getSceneNoteHomeSummary(
        @Query("projectId") projectId: String?,
        @Query("hospitalId") hospitalId: String?,
        @Query("userId") userId: String?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
        @Query("clientType") clientType: String?,
    ): Observable<BaseResponse<CrcSceneNoteHomeSummary?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/SubmitPrescreenReview")
    fun submitPrescreenReview(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Same route as getConfirmedPatientBaseDataAsync, returned as Observable.
     */
    @POST("api/UniversalPrescreen/GetConfirmedPatientBaseData")
    fun getUniversalConfirmedPatientBaseData(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PatientBaseData?>?>

    /**
     * Being suspend, it must run in a coroutine, and Retrofit throws HttpException on a non-2xx
     * status instead of returning. The ApiResponse types its second slot as WarnImage.
     */
    @POST("api/UniversalPrescreen/GetPrescreenModuleImg")
    suspend fun fetchPrescreenModuleImgAsync(
        @Body hashMap: Map<String, Any?>,
    ): ApiResponse<List<DateImg?>?, WarnImage?>

    /**
     * GET with eight optional keys returning a list of HistoryEntity.
     */
    @GET("Question/QuestionHistoryList")
    fun getQuestionHistoryList(
        @Query("projectId") projectId: String?,
        @Query("dataId") dataId: String?,
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("columnId") columnId: String?,
        @Query("roleId") roleId: String?,
        @Query("rowId") rowId: String?,
    ): Observable<BaseResponse<MutableList<HistoryEntity>?>?>

    /**
     * Reply typed QuickEntryToDoTaskList, the same as getQuickEntryToDoTaskList, but from a
     * different route.
     */
    @POST("api/UniversalPrescreen/NewQuickEntryPatientList")
    fun getTodoTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryToDoTaskList?>?>

    /**
     * appVersion is sent as a query string like the other keys and is dropped when null.
     */
    @GET("api/CrcSceneNote/GetFeatureConfig")
    fun getSceneNoteFeatureConfig(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("roleName") roleName: String?,
        @Query("clientType") clientType: String?,
        @Query("appVersion") appVersion: String?,
    ): Observable<BaseResponse<CrcSceneNoteFeatureConfig?>?>

    /**
     * The reply slot is a String, the same as confirmNewPrescreenExceptionType on the NewPrescreen
     * route.
     */
    @POST("api/UniversalPrescreen/ConfirmExceptionType")
    fun confirmUniversalExceptionType(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<String?>?>

    /**
     * The body parameter is named params and is converted whole. The reply is a
     * FamilyEproQrCodeBean.
     */
    @POST("api/Patient/GenerateFamilyEproQrCode")
    fun generateFamilyEproQrCode(@Body params: Map<String, Any?>): Observable<BaseResponse<FamilyEproQrCodeBean?>?>

    /**
     * Same ScreeningOption list type as getStatusOptions, keyed by projectId.
     */
    @GET("api/NewPrescreen/GetPrescreenTypeDDL")
    fun getPrescreenTypeDropdown(@Query("projectId") projectId: String?): Observable<BaseResponse<MutableList<ScreeningOption>?>?>

    /**
     * Same URL pattern as getFollowPatientById, but the reply is parsed into PatientBean, not
     * FollowPatientDetailBean. An id of "SearchType" or "PageStructure" produces the same URL as
     * getFollowSearchDetails or getPageStructure.
     */
    @Headers("header: header_follow")
    @GET("api/Patients/{id}")
    fun getFollowPatient(@Path("id") id: String?): Observable<BaseFollowResponse<PatientBean?>?>

    /**
     * Suspend variant of markFollowupCompleted on the same route, returning ApiResponse with Any? in
     * both slots.
     */
    @POST("api/NewPrescreen/FollowupCompleted")
    suspend fun fetchFollowupCompleted(@Body hashMap: Map<String, Any?>): ApiResponse<Any?, Any?>

    /**
     * Suspend variant of getVisitMenu. It sends the same five query keys and returns a MenuList
     * inside ApiResponse.
     */
    @GET("Visit/GetVisitData")
    suspend fun fetchVisitData(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("dataId") dataId: String?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
    ): ApiResponse<MenuList?, Any?>

    /**
     * Body-map POST returning a CrcSceneVoiceTranscriptionResult.
     */
    @POST("api/CrcSceneNote/TranscribeVoiceAudio")
    fun transcribeVoiceAudio(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneVoiceTranscriptionResult?>?>

    /**
     * The body is a typed SendRealTimeBean, so its property names come from that class rather than
     * from map keys.
     */
    @Headers("header: header_follow")
    @POST("api/Dvp/InTimeDvp")
    fun getInTimeDvp(@Body sendRealTimeBean: SendRealTimeBean): Observable<BaseFollowResponse<RealTimeDataBean?>?>

    /**
     * The route segment GetPrescreeOptionList is sent exactly as spelled.
     */
    @POST("Prescreen/GetPrescreeOptionList")
    fun getPrescreenOptionList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<PreScreenOption>?>?>

    /**
     * Body-map POST with an untyped reply; reportUniversalQuickEntryUnableToUpload posts to the
     * UniversalPrescreen twin.
     */
    @POST("api/NewPrescreen/QuickEntryUnableToUpload")
    fun reportNewQuickEntryUnableToUpload(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("VisitRecord2/CompleteRecord")
    fun completeRecord(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST returning a CrcSceneNoteActionResult, like the other CrcSceneNote write calls.
     */
    @POST("api/CrcSceneNote/SubmitPhotoNote")
    fun submitPhotoNote(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneNoteActionResult?>?>

    /**
     * UniversalPrescreen route returning an AnalysisResult.
     */
    @POST("api/UniversalPrescreen/GetQuickEntryAutoIdentification")
    fun getUniversalQuickEntryAutoIdentification(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AnalysisResult?>?>

    /**
     * Body-map POST returning a HandleCaseDto.
     */
    @POST("Prescreen/GetPrescreenModuleVisitImg")
    fun getHandleCaseData(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<HandleCaseDto?>?>

    /**
     * Body-map POST returning a ShareLink.
     */
    @POST("api/NewPrescreen/PrescreenSharingUrl")
    fun getShareLink(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ShareLink?>?>

    /**
     * Same route as fetchNewQuickEntryPatientTaskList. This one returns Observable instead of
     * suspending; keep the request maps of both in step.
     */
    @POST("api/NewPrescreen/QuickEntryPatientTaskList")
    fun getQuickEntryToDoTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryToDoTaskList?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("NewPrescreen/PrescreenUpdateField")
    fun updatePrescreenField(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Every parameter is non-null, so all eight fields are posted on every call. subLogType goes
     * out as a number.
     */
    @FormUrlEncoded
    @POST("VisitImg/SaveSubImgLog")
    fun saveSubImgLog(
        @Field("patientId") patientId: String,
        @Field("visitId") visitId: String,
        @Field("moduleId") moduleId: String,
        @Field("dataId") dataId: String,
        @Field("creatUserId") creatUserId: String,
        @Field("subLogType") subLogType: Int,
        @Field("roleId") roleId: String,
        @Field("imgUrl") imgUrl: String,
    ): Observable<BaseResponse<Any?>?>

    /**
     * NewPrescreen route without api/, returning an AnalysisResult.
     */
    @POST("NewPrescreen/GetPrescreenAutoIdentification")
    fun getPrescreenAutoIdentification(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AnalysisResult?>?>

    /**
     * Body-map POST returning an AddRecordBean.
     */
    @POST("VisitRecord2/AddVisitRecord")
    fun addVisitRecord(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AddRecordBean?>?>

    /**
     * The Kotlin parameter linkFields is sent as linkfields, and currentColumnId as
     * CurrentColumnId.
     */
    @FormUrlEncoded
    @POST("Visit/NewMultiShowHide")
    fun newMultiShowHide(
        @Field("visitId") visitId: String?,
        @Field("CurrentColumnId") currentColumnId: String?,
        @Field("moduleId") moduleId: String?,
        @Field("dataId") dataId: String?,
        @Field("patientId") patientId: String?,
        @Field("linkfields") linkFields: String?,
    ): Observable<BaseResponse<ShowHideEntity?>?>

    /**
     * Body-map POST returning ButtonPermissions.
     */
    @POST("api/Prescreen/GetPrescreenProjectConfig")
    fun getPrescreenProjectConfig(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ButtonPermissions?>?>

    /**
     * pageIndex is non-null and always sent, while pageSize is Int? and is omitted when null.
     */
    @GET("Task/MissingKeyIndicatorVisits")
    fun getMissingKeyIndicatorVisits(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
        @Query("textValue") textValue: String?,
    ): Observable<BaseResponse<KtyInst?>?>

    /**
     * Reply typed QuickEntryToDoTaskList. getPrescreenPatientTaskList reads the same route as a
     * different type.
     */
    @POST("api/UniversalPrescreen/QuickEntryPatientTaskList")
    fun getUniversalPatientTaskList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryToDoTaskList?>?>

    /**
     * Same route as getConfirmedPatientDataAsync, returned as Observable. The NewPrescreen
     * counterpart is getNewConfirmedPatientData.
     */
    @POST("api/UniversalPrescreen/ConfirmedPatientData")
    fun confirmUniversalPatientData(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PatientBaseData?>?>

    /**
     * Suspend form of confirmUniversalPatientData. It must be called from a coroutine, and an HTTP
     * error status surfaces as a thrown HttpException.
     */
    @POST("api/UniversalPrescreen/ConfirmedPatientData")
    suspend fun getConfirmedPatientDataAsync(
        @Body hashMap: Map<String, Any?>,
    ): ApiResponse<PatientBaseData?, Any?>

    /**
     * Body-map POST returning a CrcSceneNoteActionResult.
     */
    @POST("api/CrcSceneNote/AssignPatient")
    fun assignPatient(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneNoteActionResult?>?>

    /**
     * NewPrescreen route returning a PatientBaseData.
     */
    @POST("api/NewPrescreen/ConfirmedPatientData")
    fun getNewConfirmedPatientData(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PatientBaseData?>?>

    /**
     * The fixed header value header_ver is attached, and the reply is read through BaseVerResponse
     * with an Int slot. type is non-null and always sent.
     */
    @Headers("header: header_ver")
    @GET("DemandProcess/api/Project/UserHasUnRead")
    fun getUserHasUnread(
        @Query("Projectid") projectId: String?,
        @Query("loginUserId") loginUserId: String?,
        @Query("type") type: String,
    ): Observable<BaseVerResponse<Int?>?>

    /**
     * Body-map POST returning a QuickEntryVisit.
     */
    @POST("api/NewPrescreen/AddQuickEntryVisit")
    fun addQuickEntryVisit(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryVisit?>?>

    /**
     * Body-map POST returning a PreScreenPatientStatusDto.
     */
    @POST("Prescreen/GetPrescreenPatientStatus")
    fun getPatientStatus(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenPatientStatusDto?>?>

    /**
     * Form POST with PascalCase keys. Both page numbers are non-null and always posted.
     */
    @FormUrlEncoded
    @POST("patient/GetWeekPatientList")
    fun getWeekPatientList(
        @Field("ProjectId") projectId: String?,
        @Field("UserId") userId: String?,
        @Field("PageIndex") pageIndex: Int,
        @Field("PageSize") pageSize: Int,
    ): Observable<BaseResponse<MessageTabResultModel?>?>

    /**
     * Suspend, so it must run in a coroutine. The ApiResponse first slot is
     * AddQuickEntryPdfResult, and deleteQuickEntryPdfAsync is its paired removal call.
     */
    @POST("api/UniversalPrescreen/AddQuickEntryPdf")
    suspend fun addQuickEntryPdf(@Body hashMap: Map<String, Any?>): ApiResponse<AddQuickEntryPdfResult?, Any?>

    /**
     * Reads the same DateImg list type as getUniversalPrescreenModuleImg, from the NewPrescreen
     * route.
     */
    @POST("api/NewPrescreen/GetPrescreenModuleImg")
    fun getDateImgList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<DateImg>?>?>

    /**
     * Returns the same CTMSCalendarPointData as getPointTimeWorkbenchByDate.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/GetPointTimeCenterTaskByDate")
    fun getPointTimeCenterTasks(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<CTMSCalendarPointData?>?>

    /**
     * GET under v2 with dataId and patientId returning a VisitDateRange.
     */
    @GET("v2/Visit/GetVisitPartData")
    fun getVisitPartData(
        @Query("dataId") dataId: String?,
        @Query("patientId") patientId: String?,
    ): Observable<BaseResponse<VisitDateRange?>?>

    /**
     * Sent as a form POST despite being a list read. pageIndex and pageSize are always posted,
     * while StatusType is Int? and is omitted when null.
     */
    @FormUrlEncoded
    @POST("task/QCCheckTaskList")
    fun getQcCheckTaskList(
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("visitId") visitId: String?,
        @Field("hosId") hosId: String?,
        @Field("textValue") textValue: String?,
        @Field("roleName") roleName: String?,
        @Field("roleId") roleId: String?,
        @Field("QStatus") qStatus: String?,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int,
        @Field("columnStatus") columnStatus: String?,
        @Field("StatusType") statusType: Int?,
        @Field("superRoleType") superRoleType: String?,
    ): Observable<BaseResponse<QcListBean?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/ConfirmSystemPrescreen")
    fun confirmSystemPrescreen(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * The reply is parsed straight into VisitModuleResponse, with no BaseResponse wrapper and no
     * nullable outer type.
     */
    @GET("Visit/GetPatientVisitModule")
    fun getPatientVisitModule(
        @Query("projectId") projectId: String?,
        @Query("userId") userId: String?,
        @Query("patientId") patientId: String?,
        @Query("visitId") visitId: String?,
    ): Observable<VisitModuleResponse>

    /**
     * Same route as fetchFollowupCompleted, returned as Observable for non-coroutine callers.
     */
    @POST("api/NewPrescreen/FollowupCompleted")
    fun markFollowupCompleted(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/AbandonPrescreenCollection")
    fun abandonPrescreenCollection(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * The reply is a plain list of strings; getNewPrescreenPatientImg returns the same type from
     * the NewPrescreen route.
     */
    @POST("api/UniversalPrescreen/GetPrescreenPatientImg")
    fun getPatientImages(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<String>?>?>

    /**
     * UniversalPrescreen counterpart of addQuickEntryVisit.
     */
    @POST("api/UniversalPrescreen/AddQuickEntryVisit")
    fun addUniversalQuickEntryVisit(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryVisit?>?>

    /**
     * GET keyed by userId returning a list of SelectProjectBean.
     */
    @GET("User/GetProject")
    fun getProjects(@Query("userId") userId: String?): Observable<BaseResponse<MutableList<SelectProjectBean>?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("VisitRecord2/DeleteRecord")
    fun deleteVisitRecord(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * GET keyed by moduleId and dataId returning a ModuleJson.
     */
    @GET("api/Module/GetModuleJson")
    fun getModuleJson(
        @Query("moduleId") moduleId: String?,
        @Query("dataId") dataId: String?,
    ): Observable<BaseResponse<ModuleJson?>?>

    /**
     * Body-map POST returning a CrcSceneNoteActionResult.
     */
    @POST("api/CrcSceneNote/SaveVoiceNote")
    fun saveVoiceNote(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneNoteActionResult?>?>

    /**
     * Body-map POST returning a CaseDto.
     */
    @POST("Prescreen/GetPrescreenPatientModuleInfo")
    fun getPrescreenPatientModuleInfo(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<CaseDto?>?>

    /**
     * NewPrescreen route returning a plain list of strings.
     */
    @POST("api/NewPrescreen/GetPrescreenPatientImg")
    fun getNewPrescreenPatientImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<String>?>?>

    /**
     * Shares the ScreeningProcess reply type with prescreenPatientProcess and
     * getNewQuickEntryPatientProcess.
     */
    @POST("api/UniversalPrescreen/QuickEntryPatientProcess")
    fun getQuickEntryPatientProcess(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ScreeningProcess?>?>

    /**
     * Body-map POST under v2 with an untyped reply.
     */
    @POST("v2/VisitImg/DeletePatientPhoto")
    fun deleteVisitPatientPhoto(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("api/NewPrescreen/UpdatePrescreenStatus")
    fun updatePrescreenStatus(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Path UniversalPrescreen without api/. The reply is a PatientNameInfo.
     */
    @GET("UniversalPrescreen/GetExceptionImgById")
    fun getExceptionImgById(@Query("imgId") imgId: String?): Observable<BaseResponse<PatientNameInfo?>?>

    /**
     * Form POST of six ids returning a VisitCopyData.
     */
    @FormUrlEncoded
    @POST("Visit/CopyVisitData")
    fun copyVisitData(
        @Field("projectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("patientId") patientId: String?,
        @Field("visitId") visitId: String?,
        @Field("dataId") dataId: String?,
    ): Observable<BaseResponse<VisitCopyData?>?>

    /**
     * Body-map POST whose reply slot is a String.
     */
    @POST("api/UniversalPrescreen/DeleteQuickEntryImg")
    fun deleteQuickImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<String?>?>

    /**
     * GET with five optional keys, so a null key is left out of the URL.
     */
    @GET("api/visit/CommitVisit")
    fun commitVisit(
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
        @Query("dataId") dataId: String?,
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST returning a CrcSceneNoteActionResult.
     */
    @POST("api/CrcSceneNote/CreatePhotoNote")
    fun createPhotoNote(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneNoteActionResult?>?>

    /**
     * The leading slash resolves against the host root. fetchAll is Boolean?, so null omits it and
     * otherwise it is sent as true or false.
     */
    @GET("/api/VisitRecord2/QueryVisitRecords")
    fun queryVisitRecords(
        @Query("projectId") projectId: String?,
        @Query("visitId") visitId: String?,
        @Query("patientId") patientId: String?,
        @Query("fetchAll") fetchAll: Boolean?,
    ): Observable<BaseResponse<MutableList<RecordMyItem>?>?>

    @FormUrlEncoded
    @POST("visit/GetSkipVisitList2")
    fun getSkipVisitList2(
        @Field("patientId") patientId: String?,
        @Field("visitId") visitId: String?,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int,
        @Field("userId") userId: String?,
        @Field("projectId") projectId: String?,
        @Field("skipVisitIds") skipVisitIds: List<String>?,
    ): Observable<BaseResponse<VisitResultBean?>?>

    /**
     * Body-map POST returning a PatientBaseInfo.
     */
    @POST("api/UniversalPrescreen/GetPatientBaseData")
    fun getPatientBaseInfo(@Body body: Map<String, Any?>): Observable<BaseResponse<PatientBaseInfo?>?>

    /**
     * No arguments. It reads a TabDataBean through BaseFollowResponse.
     */
    @Headers("header: header_follow")
    @GET("api/Patients/PageStructure")
    fun getPageStructure(): Observable<BaseFollowResponse<TabDataBean?>?>

    /**
     * PatientId and VisitId are non-null and always sent, while projectId may be dropped when
     * null.
     */
    @GET("Visit/GetVisitDateRange")
    fun getVisitDateRange(
        @Query("projectId") projectId: String?,
        @Query("PatientId") patientId: String,
        @Query("VisitId") visitId: String,
    ): Observable<BaseResponse<VisitDateRangeBean?>?>

    /**
     * Body-map POST returning a ScreeningProcess.
     */
    @POST("api/NewPrescreen/PrescreenPatientProcess")
    fun prescreenPatientProcess(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ScreeningProcess?>?>

    /**
     * Same route as fetchPrescreenModuleImgAsync, but here only the DateImg list is typed;
     * there is no WarnImage slot.
     */
    @POST("api/UniversalPrescreen/GetPrescreenModuleImg")
    fun getUniversalPrescreenModuleImg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<DateImg>?>?>

    /**
     * Tagged header_follow but read through BaseVideoResponse. The reply is an HgPatientList.
     */
    @Headers("header: header_follow")
    @POST("api/Patients/GetHgPatientList")
    fun searchHgPatientList(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<HgPatientList?>?>

    /**
     * The Kotlin parameter mapName is sent as mapname. The reply is a CardMoreBean.
     */
    @FormUrlEncoded
    @POST("patient/CheckPatientRepeat")
    fun checkPatientRepeat(
        @Field("projectId") projectId: String?,
        @Field("patientId") patientId: String?,
        @Field("mapname") mapName: String?,
        @Field("value") value: String?,
    ): Observable<BaseResponse<CardMoreBean?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("api/UniversalPrescreen/UpdateMobile")
    fun updateMobile(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/SaveFollowUp")
    fun saveFollowUp(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Same route and keys as fetchVisitData, returned as Observable.
     */
    @GET("Visit/GetVisitData")
    fun getVisitMenu(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("dataId") dataId: String?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
    ): Observable<BaseResponse<MenuList?>?>

    /**
     * NewPrescreen route returning a QuickEntryVisitModel; getUniversalQuickEntryVisit reads the
     * same type.
     */
    @POST("api/NewPrescreen/GetQuickEntryVisit")
    fun getQuickEntryVisit(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryVisitModel?>?>

    /**
     * No "api/" segment, like updatePrescreenField.
     */
    @POST("NewPrescreen/PrescreenVerifyColumn")
    fun verifyPrescreen(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("api/UniversalPrescreen/UpdateModuleCompletedStatus")
    fun updateModuleCompletedStatus(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * The body is a typed StartComplianceSignRequest. The reply is a list of ComplianceSignResult.
     */
    @POST("Patient/StartComplianceSign")
    fun startComplianceSign(@Body request: StartComplianceSignRequest): Observable<BaseResponse<MutableList<ComplianceSignResult>?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("VisitRecord2/ModifyRecordTitle")
    fun modifyRecordTitle(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * No arguments. It returns a PayAccount through BaseVideoResponse.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/GetAccountList")
    fun getAccountList(): Observable<BaseVideoResponse<PayAccount?>?>

    /**
     * Same String reply slot as confirmUniversalExceptionType, on the NewPrescreen route.
     */
    @POST("api/NewPrescreen/ConfirmExceptionType")
    fun confirmNewPrescreenExceptionType(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<String?>?>

    /**
     * Body-map POST returning an UpdateVisitDate.
     */
    @POST("api/UniversalPrescreen/UpdateVisitDate")
    fun updateVisitDate(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<UpdateVisitDate?>?>

    /**
     * Multipart POST of a single ready-made part, so the caller sets its form-data name and
     * content type. The reply is a CTMSUploadFile.
     */
    @Headers("header: header_ctms")
    @Multipart
    @POST("api/v1/app/File/Upload")
    fun uploadCtmsFile(@Part file: MultipartBody.Part): Observable<BaseVideoResponse<CTMSUploadFile?>?>

    /**
     * Body-map POST returning an AIPatientCount.
     */
    @POST("Prescreen/GetPrescreenPatientAIInfo")
    fun getPatientAiInfo(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<AIPatientCount?>?>

    /**
     * BaseResultResponse pairs a String with a ShowHideEntity; newMultiShowHide returns
     * ShowHideEntity alone.
     */
    @GET("Question/GetQuestionColJsonNew")
    fun getColumnJson(
        @Query("columnId") columnId: String?,
        @Query("projectId") projectId: String?,
        @Query("visitId") visitId: String?,
        @Query("moduleId") moduleId: String?,
        @Query("roleId") roleId: String?,
        @Query("mongoId") mongoId: String?,
        @Query("dataId") dataId: String?,
    ): Observable<BaseResultResponse<String?, ShowHideEntity?>?>

    /**
     * NewPrescreen twin of getQuickEntryPatientProcess with the same ScreeningProcess reply.
     */
    @POST("api/NewPrescreen/QuickEntryPatientProcess")
    fun getNewQuickEntryPatientProcess(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<ScreeningProcess?>?>

    /**
     * startDate and endDate are passed as caller-formatted strings. pageIndex and pageSize are
     * always sent.
     */
    @GET("api/CrcSceneNote/GetSceneNoteList")
    fun getSceneNoteList(
        @Query("projectId") projectId: String?,
        @Query("hospitalId") hospitalId: String?,
        @Query("recordType") recordType: String?,
        @Query("status") status: String?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String?,
        @Query("roleName") roleName: String?,
        @Query("roleId") roleId: String?,
        @Query("clientType") clientType: String?,
    ): Observable<BaseResponse<CrcSceneNoteRecordList?>?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("api/NewPrescreen/SavePatientTask")
    fun savePatientTask(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Suspend form of getPrescreenPatients with the same fifteen keys. Its list is a read-only
     * List of nullable NewPatientMode.
     */
    @GET("api/Patient/PrescreenPatientlist")
    suspend fun fetchPrescreenPatients(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("searchText") searchText: String?,
        @Query("transformStatus") transformStatus: String?,
        @Query("groupId") groupId: String?,
        @Query("hospital") hospital: String?,
        @Query("patientDataStatus") patientDataStatus: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("subStatus") subStatus: String?,
        @Query("ordertype") ordertype: String?,
        @Query("tablename") tablename: String?,
        @Query("isInGroup") isInGroup: String?,
        @Query("taskType") taskType: Int?,
        @Query("questionType") questionType: String?,
    ): ApiResponse<List<NewPatientMode?>?, Any?>

    /**
     * Body-map POST with an untyped reply.
     */
    @POST("Prescreen/ManualJudgment")
    fun manualJudgment(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Suspend form of getUniversalConfirmedPatientBaseData; it must be called from a coroutine.
     */
    @POST("api/UniversalPrescreen/GetConfirmedPatientBaseData")
    suspend fun getConfirmedPatientBaseDataAsync(
        @Body hashMap: Map<String, Any?>,
    ): ApiResponse<PatientBaseData?, Any?>

    /**
     * The reply is PatientBaseData, while getPatientBaseInfo returns PatientBaseInfo.
     */
    @POST("api/NewPrescreen/GetPatientBaseData")
    fun getNewPatientBaseData(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PatientBaseData?>?>

    /**
     * Body-map POST returning a PreScreenResultDto.
     */
    @POST("Prescreen/PrescreenPatientEntryStatus")
    fun getPrescreenEntryStatus(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PreScreenResultDto?>?>

    /**
     * Body-map POST returning a PrescreenPatientDto.
     */
    @POST("Prescreen/GetPrescreenPatientList")
    fun getPrescreenPatientList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PrescreenPatientDto?>?>

    /**
     * Body-map POST returning a QuickEntryPatientVisit.
     */
    @POST("api/UniversalPrescreen/NewQuickPatientVisitDataList")
    fun getNewQuickPatientVisitList(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryPatientVisit?>?>

    /**
     * The body is a typed SaveSignPhotoRequest. The reply slot is a String inside
     * BaseFollowResponse.
     */
    @Headers("header: header_follow")
    @POST("api/Sign/SaveSignPhoto4App")
    fun saveSignPhoto(@Body request: SaveSignPhotoRequest): Observable<BaseFollowResponse<String?>?>

    /**
     * Returns the same ScreeningOptionList type as getTaskListDropdown.
     */
    @POST("api/NewPrescreen/GetTaskListDDL")
    fun getNewPrescreenTaskListDropdown(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<MutableList<ScreeningOptionList>?>?>

    /**
     * Body-map POST with an untyped reply, unlike the AnalysisResult of the route without the Sync
     * suffix.
     */
    @POST("api/UniversalPrescreen/GetQuickEntryAutoIdentificationSync")
    fun getUniversalQuickEntryAutoIdentificationSync(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Body-map POST returning a CaseImgInfo.
     */
    @POST("Prescreen/GetVisitImgInfo")
    fun getVisitImgInfo(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<CaseImgInfo?>?>

    /**
     * Path without api/, with an untyped reply.
     */
    @POST("NewPrescreen/ModuleToconfirmed")
    fun moduleToConfirmed(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * UniversalPrescreen route with no arguments. getPrescreenStatusDropdown shares the reply
     * type.
     */
    @GET("api/UniversalPrescreen/GetPrescreenStatusDDL")
    fun getStatusOptions(): Observable<BaseResponse<MutableList<ScreeningOption>?>?>

    /**
     * UniversalPrescreen counterpart of getQuickEntryVisit.
     */
    @POST("api/UniversalPrescreen/GetQuickEntryVisit")
    fun getUniversalQuickEntryVisit(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<QuickEntryVisitModel?>?>

    /**
     * Body-map POST returning an UqePrescreenModuleMsg.
     */
    @POST("api/UniversalPrescreen/GetPrescreenModuleMsg")
    fun getPrescreenModuleMsg(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<UqePrescreenModuleMsg?>?>

    /**
     * No arguments. It returns a list of PayNode.
     */
    @Headers("header: header_ctms")
    @GET("api/v1/app/Milestone/GetPaymentNode")
    fun getPaymentNode(): Observable<BaseVideoResponse<MutableList<PayNode>?>?>

    /**
     * The Kotlin name uses Submitted while the route segment is SendBackToNotSubmited, which is
     * sent exactly as written. backReason is a nullable form field.
     */
    @FormUrlEncoded
    @POST("Task/SendBackToNotSubmited")
    fun sendBackToNotSubmitted(
        @Field("dataId") dataId: String?,
        @Field("ProjectId") projectId: String?,
        @Field("userId") userId: String?,
        @Field("roleId") roleId: String?,
        @Field("backReason") backReason: String?,
    ): Observable<BaseResponse<Any?>?>

    /**
     * Same Patient/PatientList route as getPatientList, but status goes out as patientDataStatus
     * and taskType and questionType replace cureStatus and treatStatus. The reply elements are
     * NewPatientMode, not HomePatientBean.
     */
    @GET("Patient/PatientList")
    fun getPatientModeList(
        @Query("userId") userId: String?,
        @Query("projectId") projectId: String?,
        @Query("searchText") searchText: String?,
        @Query("transformStatus") transformStatus: String?,
        @Query("groupId") groupId: String?,
        @Query("hospital") hospital: String?,
        @Query("patientDataStatus") patientDataStatus: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("subStatus") subStatus: String?,
        @Query("ordertype") ordertype: String?,
        @Query("tablename") tablename: String?,
        @Query("isInGroup") isInGroup: String?,
        @Query("taskType") taskType: Int?,
        @Query("questionType") questionType: String?,
    ): Observable<BaseResponse<MutableList<NewPatientMode>?>?>

    /**
     * Body-map POST returning a CrcSceneNoteActionResult.
     */
    @POST("api/CrcSceneNote/DeletePendingImage")
    fun deletePendingImage(@Body body: Map<String, Any?>): Observable<BaseResponse<CrcSceneNoteActionResult?>?>

    /**
     * Body-map POST returning a PatientModuleField.
     */
    @POST("api/NewPrescreen/GetPatientModuleField")
    fun getPatientModuleField(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<PatientModuleField?>?>

    /**
     * The route segment GetQuickEntryAutoIdentificationaSync is sent exactly as spelled. The reply
     * is untyped.
     */
    @POST("api/NewPrescreen/GetQuickEntryAutoIdentificationaSync")
    fun getNewQuickEntryAutoIdentificationSync(@Body hashMap: Map<String, Any?>): Observable<BaseResponse<Any?>?>

    /**
     * Suspend, so it must run in a coroutine. The ApiResponse first slot is a nullable Boolean.
     */
    @POST("api/UniversalPrescreen/DeleteQuickEntryPdf")
    suspend fun deleteQuickEntryPdfAsync(@Body hashMap: Map<String, Any?>): ApiResponse<Boolean?, Any?>

    /**
     * header_ctms body-map POST returning an AgreementDetail.
     */
    @Headers("header: header_ctms")
    @POST("api/v1/app/Milestone/AgreementDetails")
    fun getAgreementDetails(@Body hashMap: Map<String, Any?>): Observable<BaseVideoResponse<AgreementDetail?>?>


    /**
     * Pre-check before a new patient is entered (project type 12); route guessed from the name.
     */
    @GET("patient/PreCheckAddPatient")
    fun preCheckAddPatient(): Observable<BaseResponse<Any?>?>

    /**
     * One page of the assistant chat history before startTime (RobotHelperActivity); route guessed
     * beside the chat socket's v2/ws.
     */
    @GET("v2/chat/records")
    fun getChatMessageRecords(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("startTime") startTime: Long,
    ): Observable<BaseResponse<com.lordator.red.trail.bean.ChatMessageRecordBean?>?>
}
