// Stand-in for the app's backend server: the endpoint table. Each line maps one endpoint the app
// calls (apiservice.TrailApiService, agent2) to a generic operation on one kind of record.
package trailserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Routes {

    /**
     * Columns: method, path ({Key} = one path segment, read as the request value Key), operation,
     * kind, reply shape, options.
     * Operations: list, get, count, save (add or edit), update (edit an existing record), delete,
     * set:Field=Value, copy:Kind:Key (each Kind record named in the request's Key list is copied into the
     * route's kind under a new id, with the other request values), process:S:Kind (get: each ProcessList module not past
     * status 1 that has Kind pictures of the record's patient and visit reads status S, process:S:Kind:A status A once none of them is left to analyse; each module lists them as ImgList, with AnalyticalCount), upload, and the named ones handled in Ops (login, token,
     * formsave, newvisit, dateimgs, visits, visitmodule, recordvisits, visitnums, aegroups, raise, reply, sharelink, analysis, fields, sse ...).
     * set:L.F=Value sets F on the entries of the record's list L (L.M.F: of the lists M in those entries) that the request's values match.
     * Shapes: [] array, {} one record, {List,Total} records wrapped in an object (a count: {K} the number as K), s the id or a
     * number, b yes/no, =Field one field of the record, - nothing needed, raw no envelope; a
     * trailing ~ adds lower-camel copies of each record's keys (follow-up, CTMS and sign beans).
     * Options: open (no token needed), when:K=V (the line answers only requests that send K with the value V, empty
     * included, or a list or comma-separated values holding V; when:K any value; several when: must all hold; the next line for the same endpoint answers the others), a=B (request key
     * a is record key B; B=_ drops it),
     * w:K=V (fixed filter), rd=kind (ResultData read from that kind), rd (reply in ResultData),
     * n:F (a new record gets the kind's next number in F), me:K (request value K is the signed-in user's id),
     * newest (a list newest first), newest:pages (its pages newest first, each page in time order), order:K (a list
     * ordered by the record field that request value K names), by:K (save/update finds its record by request value K alone; by:K+L by both), each:K=L.F.I (save: every value of the request list K becomes
     * {F: value, I: a new id} in the record's list L), a=B,C (request key a is kept as both B and C; alias targets are kept
     * even where such keys are otherwise noise), dec:K (request value K arrives URL-encoded once more and is kept decoded),
     * json:K (request value K is a record sent as JSON text: its values are request values too, when: included),
     * inner:L (filters and search also look into the entries of each record's list L; a record lists only its matching
     * entries and is left out when none match), group:K=F (when request value K is true, the records are grouped by field F:
     * each group is its first record with Children, UnRepliedCount (children with QStatus 1), VisitCount (distinct DataId)
     * and EarliestQuestionTime), and on save, for the request value F (ids, comma-separated or a JSON list of {id}):
     * list:F=G (G lists the ids), urls:F=G (G lists the URLs of those file records), names:F=G@kind (G joins the Name of
     * those kind records; names:F=G@kind:K.N joins the N of the kind records whose K is each of them), info:F=G (G is {fileId, fileName, fileType, fileTypeEnum, fileUrl} of the first of those file records).
     * n:F=P (a new record's F is P and the next number; get: answers that number),
     * pj:K (request value K is the current project, the projectId header, when the request names none),
     * with:K=kind (a wrapped reply also carries K: the first record of kind the request matches; with:K=kind.F: the record got shows K as that record's F),
     * fill:F=A+B (listed records without F show F as their A and B values), dup:F=G (a saved record's F is its G value),
     * also:kind (save: each item each: made is also kept as a record of kind, with the saved record's other values),
     * fix:F=V (save/update: the record takes the value V in F; a V in [] or {} is JSON), has:K (a list keeps only the records that hold K),
     * strict (list: a record without the key of a request value does not match),
     * pick:F=kind (update: the record takes as F the F of the first kind record the request matches that no record holds yet),
     * tally:L.F=kind (listed records without L show L as [{F: the number of kind records with the record's PatientId}]),
     * link:kind.F (save: the kind record the request names by that kind's id field gets F = the saved record's id),
     * day:F,G (save: a date sent without a time, yyyy-MM-dd, is kept as a date-time at 00:00:00, as a date-time column holds it),
     * in:K=F (list: request value K, a list or comma-separated, keeps the records whose F is one of its values, or F a list holds one; in:K=L.F: whose list L has such an entry; several in: may stand),
     * aecount:K=V@kind (listed records whose K is V show IdentifierValue and SecondaryTitle's leading number as their project's pending kind records and their patients, as aegroups counts them),
     * card:P:K=V@kind,F=G.. (list/get: the record, or for P written L.F the entries of its object or list L, whose K is V shows
     * as P the number of kind records of its project holding each F=G, and so does a number standing alone in its SecondaryTitle;
     * a bare ,unentered among the F=G counts only the records unentered keeps; a bare ,F only those whose F is the request's F, if sent; a bare ,week:F those whose date F falls in this week, from Monday),
     * unentered (list: keeps the records whose visit, its DataId or else its patient's visits of its VisitId, still lacks the saved
     * form, kind formdata, of a module with fields that its project's menu config shows for the visit),
     * left:L.M (list/get: the lists M in the entries of the record's lists L keep the modules its patient's visit still has to upload:
     * no pictures stored, not past status 1 in the visit's process, and Count counts them), left:L.M.F@kind (each entry of those lists M
     * shows as F the number of modules of its Type that the patient's kind record of the L entry's visit keeps so); entries left
     * with none are dropped, and a listed record whose list L is emptied so leaves the list (several left: may stand),
     * sync:kind=A+B (save/update: the kind records with the saved record's A and B values take the route's fix: values of the fields they hold),
     * count:F=kind, take:F=kind (list: each record shows F as the number of kind records, or the F of the kind record, with the request's patientId and the record's ModuleId),
     * mark:kind.F=V (save: the kind records the request's values match get F = V, mark:kind.F=V@K: the kind record whose id is request value K; analysis: the same once none of the patient's pictures is left to analyse),
     * now:F=P (save: a new record's F is the current time in the date pattern P, in Chinese: EEEE is 星期六),
     * clear (save/update: a value sent empty empties the record's value, so what the user cleared reads back cleared),
     * log:T (once the operation succeeds, its record, a visit, gets an operatelog entry: DataId, OperationType T, OperationName the
     * realName of the user request value userId names, OperationTime now; log:T=K with request value K as its Remark),
     * formcols (a submitted visit's module, request dataId and moduleId, or one its visit's ModuleStatusList names, submitted or not, that no column record names yet first gets one for each field of its DataContent, valued from its saved form, kind formdata, and its tab count, kind columnnumber; a later save of that form, formsave, sets their values again),
     * modstatus (update: each of the record's Modules, a visit's, whose DataContent has fields and that its ModuleStatusList does not name yet is added to that list, as D1's M1 entry: ModuleStatus 1).
     */
    static final String TABLE = """
        # --- login, user, project (priority 1)
        POST user/login                                         login       user            {}        open
        POST SMS/CheckSMS                                       smslogin    user            {}        open
        POST SMS/SendSMS                                        smssend     sms             -         open
        POST sms/SendSMSGeneral                                 smssend     sms             -         open
        POST sms/SendSMSRegistration                            smsreg      sms             -         open
        POST sms/CheckSMSGeneral                                smscheck    sms             -         open
        POST api/SMS/CheckSMSRegistration                       register    user            -         open
        POST SMS/CheckSMS2ReSetKey                              resetkey    user            {}        open
        POST User/ReSetPassword                                 resetpwd    user            -         open
        POST User/SetPassword                                   setpwd      user            s
        POST token/grant                                        grant       session         raw       open
        GET  user/GetLoginInfo                                  loginfo     user            {}
        GET  User/GetProject                                    projects    project         []
        POST User/SetProjectTop                                 update      project         -         projectId=id
        GET  api/User/GetToken                                  token       session         s~
        POST User/GetToken                                      refresh     session         {}
        POST User/SetHeadImg                                    update      user            -         imgUrl=headImg
        POST User/SetPushConfig                                 update      user            -         clientId=ClientId
        GET  User/GetMenu                                       get         menu            {}
        GET  User/GetDocQrCode                                  list        qrcode          []
        GET  Version/UpdateCheck                                get         version         {}        open
        GET  DemandProcess/api/Project/UserHasUnRead            count       message         s         loginUserId=UserId type=_ w:IsRead=0
        # --- patients (priority 2)
        GET  Patient/PatientList                                list        doubtvisit      []        when:patientDataStatus= when:transformStatus=3
        GET  Patient/PatientList                                list        patient         []        hospital=HosId groupId=GroupId patientDataStatus=_ order:ordertype in:patientStatus=PatientStatus in:transformStatus=TransformStatus
        GET  api/Patient/PrescreenPatientlist                   list        patient         []        hospital=HosId groupId=GroupId patientDataStatus=_
        GET  Patient/GetPatientGroup                            list        group           []
        GET  patient/GetPatientListDDL                          get         patientddl      {}
        GET  Patient/GetNameShort                               get         patient         =PatientShortName name=PatientName
        POST patient/CheckPatientRepeat                         get         patientrepeat   {}
        POST patient/GetWeekPatientList                         list        patient         {Data,TotalCount}~
        POST Patient/OperateRemark                              remark      remark          -
        GET  Patient/ModuleRemark                               get         remark          {}
        POST Patient/PatientSkipVisit                           save        skipvisit       -
        POST Patient/RandomGroup                                update      patient         {}        rd=randomerror
        POST Patient/PatientRandom                              update      patient         -
        POST Patient/StartComplianceSign                        save        compliancesign  []
        POST api/Patient/GenerateFamilyEproQrCode               eprolink    patient         {}
        POST api/Patients                                       list        patient         {resultData}~ SearchVal=searchText pj:projectId
        GET  api/Patients/SearchType                            list        searchtype      {resultData}~
        GET  api/Patients/PageStructure                         get         pagestructure   {}~
        GET  api/Patients/{PatientId}                           get         patient         {}~       with:nextVisitDate=nextplan.planDate
        POST api/Patients/GetHgPatientList                      list        patient         {data,totalReadCount}~ searchVal=searchText tally:TypeList.count=image
        POST api/Patients/UpdateFollowUpStatus                  update      patient         -~
        POST api/Patients/AllPhoto                              list        image           []~       fill:url=ImgUrl in:labels=labelList
        POST api/Patients/UpdateModuleStatus                    save        modulestatus    -~        by:patientId+moduleId
        POST api/Patients/QueryPatientRecordVisitList           list        visitrecord     {patientRecords}~
        POST api/Patients/QueryPatientRecordVisitList2          recordvisits visitrecord    {dataList}~
        POST api/Patients/QueryPatientVisitList                 visitnums   visit           {patientVisits}~
        GET  api/DropDown/PatientSort                           list        patientsort     []~
        GET  api/DropDown/PatientTime                           list        patienttime     []~
        POST api/PatientNextVisit/modifyPlanDate                save        nextplan        -~        by:patientId
        GET  api/PatientNextVisit/current                       get         nextplan        {}~
        # --- messages, tasks (priority 2)
        GET  Message/List                                       list        message         []        haveRead=IsRead
        POST Message/SetRead                                    set:IsRead=1 message         -
        POST Message/SetAllRead                                 set:IsRead=1 message         -
        GET  api/task/GetTaskList                               list        task            {TaskData} roleType=_ hosId=HosId aecount:TaskType=70@ae card:IdentifierValue:TaskType=4@taskvisit,unentered,HosId card:IdentifierValue:TaskType=51@question,QStatus=1,RoleTypeStr=CRA card:IdentifierValue:TaskType=53@ktyinst
        GET  api/task/GetQuestionPictureCount                   count       question        s
        POST task/GetTaskDetailListNew                          list        taskvisit       {TaskDetailData} when:DataType=0 unentered SearchValue=searchText in:HosIds=HosId in:VisitType=VisitId
        POST task/GetTaskDetailListNew                          list        question        {TaskDetailData}
        POST task/QCCheckTaskList                               list        question        {TaskList}
        GET  Task/TaskList                                      list        monitortask     []
        GET  Task/MissingKeyIndicatorVisits                     list        ktyinst         []
        POST Task/GetTaskListDDL                                list        taskddl         []
        POST Task/PassAll                                       update      visit           -         userId=_
        POST Task/VisitPassAll                                  update      visit           -         userId=_
        POST Task/SendBackToNotSubmited                         update      visit           -         userId=_ fix:DataStatus=1 fix:StatusList=[] fix:ModuleStatusList=[] fix:Signature_Status=0 fix:Signature_Id= fix:SignatureId= log:退回=backReason
        POST Task/SubmitQuestionORCancelQuestionORPass          raise       question        -         dec:Description OperationType=OperationType,HistoryType roleName=RoleName,RoleTypeStr userId=CreateUser dup:ModuleID=ModuleId dup:VisitID=VisitId dup:DataStatusInfoID=DataId dup:QuestionDes=Description
        # --- visits and forms
        GET  visit/VisitListByPatientId                         visits      visit           []        rd=patient
        GET  api/Visit/FamilyVisitListByPatientId               familyvisits visit          []        rd=patient
        GET  api/Visit/{PatientId}                              list        visit           {resultData}~
        GET  Visit/GetVisitData                                 get         visit           {}
        GET  Visit/GetVisitName                                 get         visit           {}
        GET  Visit/GetPatientVisitModule                        visitmodule visit           {}        rd
        GET  Visit/GetVisitDateRange                            get         visitdaterange  {}
        GET  v2/Visit/GetVisitPartData                          get         visitdaterange  {}
        GET  visit/GetRelateVisitList                           get         switchvisit     {}
        GET  visit/GetSkipVisitList                             list        skipvisit       {DataJson,TotalCount} with:RecordVisit=recordvisit
        POST visit/GetSkipVisitList2                            list        skipvisit       {DataJson,TotalCount} with:RecordVisit=recordvisit
        GET  visit/GetOperationLog                              list        operatelog      {ResultData} newest
        POST Visit/Save                                         formsave    visit           {}        userId=_ log:保存
        POST v2/Visit/CreateEmptyVisit                          newvisit    visit           {}
        POST Visit/CopyVisitData                                get         visitcopy       {}
        POST Visit/DeleteVisit                                  delete      visit           -
        POST v2/Visit/UpdateInvalidateVisitAsync                update      skipvisit       -         id=DataId by:DataId
        POST Visit/Sign                                         update      visit           -         signId=Signature_Id,SignatureId userId=_ fix:Signature_Status=1 log:签名
        POST Visit/BulkSign                                     set:Signature_Status=1 visit           -
        POST Visit/CheckCanBulkSign                             get         visit           -
        POST Visit/VerifyIsCanSignature                         get         visit           -
        POST Visit/ModuleSave                                   update      visit           -         userId=_
        GET  api/visit/CommitVisit                              update      visit           -         userId=_ fix:DataStatus=2 fix:StatusList=[{"StatusColor":"#19BE6B","StatusDes":"已提交"}] modstatus log:提交
        POST api/visit/LossVisit                                update      visit           -         userId=_ lostFollow=LostFollowReason fix:DataStatus=99 log:失访=LostFollowReason
        POST v2/Visit/RecordVisitLoss                           update      recordvisit     -         lostFollow=LostFollowReason
        POST v2/Visit/RevokeLostFollow                          update      visit           -         userId=_ reason=RevokeReason fix:LostFollowReason= fix:DataStatus=1 sync:recordvisit=PatientId+VisitId me:userId log:撤销失访=RevokeReason
        GET  Visit/PerfectReportInfo                            get         perfectreport   -
        POST VisitRemind/VisitRemindListNew                     list        visitremind     []
        POST Visit/GetRange2                                    list        range           []
        GET  Visit/LoadRangeAndCondition                        get         range           {}
        GET  Visit/GetConditionCols                             list        conditioncol    []
        GET  Visit/InitColumnShowHide                           list        columnstate     []        rd=randominfo
        POST Visit/NewMultiShowHide                             get         showhide        {}
        POST Visit/PageCalculate                                list        calculate       []
        POST Visit/ModuleInitFillInValue                        list        initvalue       []
        POST v2/visit/GetDataReferenceDropDown                  get         datareference   {}
        GET  Config/ColumnConfig                                get         module          {}
        GET  api/Module/GetModuleJson                           get         formdata        {}
        POST Module/AddColumnTbRow                              save        tablerow        -
        POST v2/Module/ValidateCode                             get         validatecode    s
        GET  api/Module                                         list        module          []~
        GET  api/Module/Chart                                   list        module          []~
        GET  api/Module/KeyIndicators/{ModuleId}                list        keyindicator    []~
        GET  api/Module/Chart/{PatientId}/{ModuleId}            get         chart           {}~
        GET  api/Module/Image/{PatientId}/{ModuleId}            list        image           {resultData}~
        GET  Config/DropDown                                    list        option          {Option}
        GET  Config/DrugConfig                                  list        drug            []
        GET  Config/MedicineCodeSelect                          list        medicine        {MedRecycleList}
        POST Medicine/Random                                    save        medicine        {}
        POST Medicine/SaveUntreated                             save        medicine        {}
        POST Medicine/GetUntreated                              get         medicine        {}
        POST visit/GetPatientDrugApplyVisit                     list        medicine        []
        POST visit/GetPatientVisitDrugRandom                    update      medicine        -         userId=_ w:Status=0 fix:Status=1 pick:DrugNumber=drugnumber
        GET  config/selectdata/xzqh                             list        area            []~       open
        GET  config/selectdata/hospitals                        list        hospital        {data,totalReadCount}~ hospitalName=Name
        POST api/Dvp/InTimeDvp                                  get         realtime        {}~
        # --- questions
        GET  Question/GetColNum                                 list        columnnumber    []        rd=patient formcols
        GET  Question/QuestionColList                           list        column          {ColumnData}  columnStatus=_ formcols
        GET  Question/LoadQuestions                             list        question        []        has:QStatus
        GET  Question/QuestionList                              list        question        []        group:groupByPatient=PatientId has:QStatus in:superRoleType=SuperRoleType
        GET  Question/QuestionHistoryList                       list        question        []
        GET  Question/GetQuestionColJsonNew                     get         column          =ColumnJson rd=showhide formcols
        POST Question/ReplyQuestion                             reply       question        -         dec:Description
        POST Question/ReplyQuestion4Multiple                    reply       question        -
        # --- images and uploads
        POST upload/UploadFile                                  upload      file            {}
        POST Upload/UploadFileSkipGraffiti                      upload      file            {}
        POST api/logs/FeedBack/LogStreamSaves                   upload      file            -
        POST api/v1/app/File/Upload                             upload      file            {}~
        POST ocr/Graffiti                                       upload      file            {}
        POST VisitImg/SvaeVisitImg                              save        image           -         imgUrls=Img_Url
        POST VisitImg/OnceSaveVisitImg                          save        image           -         imgUrl=Img_Url
        POST VisitImg/AddImg                                    save        image           {}        imgUrls=Img_Url oldImgId=_
        POST VisitImg/DeleteImgs                                delete      image           -         imgId=ImgId
        POST VisitImg/ReplaceDoubtImgs                          update      image           {}        oldImgId=ImgId newImgUrls=Img_Url
        POST VisitImg/SaveSubImgLog                             save        imagelog        -
        GET  VisitImg/GetVisitImg                               list        image           []
        GET  VisitImg/GetVisitImgHistorys                       list        imagelog        []
        GET  VisitImg/GetModuleVisitImg                         list        image           []        userId=_ strict
        GET  VisitImg/GetModuleImgOcrStatus                     list        ocrstatus       []
        GET  VisitImg/GetModuleImgOcrResult                     list        ocrresult       []
        GET  v2/VisitImg/QueryVisitImgList                      list        image           {Photos}  dataId=FromDataId
        POST v2/VisitImg/DeletePatientPhoto                     delete      image           -
        POST api/VisitImg/SvaeVisitGraffitiedImg                update      image           -
        POST api/VisitImg/PrescreenReplaceDoubtImgs             update      image           {}        oldImgId=ImgId newImgUrls=Img_Url
        POST visitimg/QueryRecordVisitAlbumData                 list        album           {ImgAlbumList}
        POST visitimg/SaveRecordVisitAlbum                      save        album           -
        POST visitimg/ChooseImgAlbum                            save        album           -
        POST visitimg/AddRecordVisitAlbum                       save        album           -
        POST v2/RecordVisitAlbum/AddAlbumImage                  save        albumimage      {}        imgUrl=ImgUrl
        POST v2/RecordVisitAlbum/AlbumImageList                 list        albumimage      {ImgData,TotalCount}
        POST v2/RecordVisitAlbum/DeleteAlbumImage               delete      albumimage      -         imgId=ImgId
        POST api/Image/SavePatientPhoto                         save        image           {}~
        POST api/Image/AddPatSignPhoto                          save        image           {}~
        POST api/Image/DeletePatSignPhoto                       delete      image           -~
        POST api/Image/DeletePatPhoto                           delete      image           -~
        GET  api/Image/GetPatNoSignPhotos                       list        image           []~
        GET  api/Image/GetSignModule                            list        module          {moduleInfos}~ pj:projectId take:Status=modulestatus count:ImgCount=image
        GET  api/Image/GetSignImages                            list        image           {photos}~ sortType=_
        POST api/Sign/SaveSignPhoto4App                         save        image           s~
        POST api/Sign/GetVisitListOfDate                        list        visit           []~
        POST api/Sign/GetLabelModule                            get         labelmodule     {}~
        GET  api/Sign/LabelList                                 get         labellist       {}~
        # --- OCR (results come only from what was stored)
        POST ocr/general                                        ocr         ocrtext         raw       open
        POST ocrservice/advanced                                ocr         ocrtext         raw       open
        POST Ocr/OCRTableGeneralResult                          list        ocrresult       []
        POST OCR/OCR_MainKey                                    get         ocrresult       =Result
        POST Ocr/OCRTableResult                                 list        ocrresult       []
        POST Ocr/OCR_Result                                     list        ocrresult       []
        POST Ocr/OCRScaleResult                                 get         ocrresult       =Result
        POST Ocr/OCR_JsonResult                                 get         ocrresult       {}
        # --- phone follow-up, visit records
        POST api/VisitCall/AddVisitCall                         copy:call:CallIds visitcall -
        POST api/VisitCall/DeleteVisitCall                      delete      visitcall       -
        GET  api/VisitCall/QueryPatientCalls                    list        call            []
        GET  api/VisitCall/QueryVisitCalls                      list        visitcall       []
        POST VisitRecord2/AddVisitRecord                        save        visitrecord     {}        n:Title=录音
        POST VisitRecord2/CompleteRecord                        update      visitrecord     -
        POST VisitRecord2/DeleteRecord                          delete      visitrecord     -
        POST VisitRecord2/ModifyRecordTitle                     update      visitrecord     -         NewTitle=Title
        GET  api/VisitRecord2/QueryVisitRecords                 list        visitrecord     []        fetchAll=_
        # --- feedback, logs
        GET  api/logs/FeedBack/GetFeedBackTypeList              get         feedbacktype    {}
        POST api/logs/FeedBack/Saves                            save        feedback        -
        POST Log/AddDataLog                                     save        log             -
        # --- pre-screening and quick entry
        POST Prescreen/SavePatientInfo                          save        prescreen       -
        POST Prescreen/AddPatientInfo                           save        prescreen       {}
        POST Prescreen/GetPrescreenPatientList                  list        prescreen       {Data,TotalReadCount} when:prescreenStatus=99 prescreenStatus=_ w:IsAIUnderAnalysis=1
        POST Prescreen/GetPrescreenPatientList                  list        prescreen       {Data,TotalReadCount} in:prescreenStatus=Prescreen_Status
        POST Prescreen/GetPrescreenPatientStatus                get         prescreen       {}
        POST Prescreen/GetPrescreenPatientModuleInfo            get         prescreen       {}
        POST Prescreen/GetPrescreenPatientAIInfo                count       prescreen       {AIPatientCount} w:IsAIUnderAnalysis=1
        POST Prescreen/PrescreenPatientEntryStatus              get         prescreen       {}
        POST Prescreen/GetPrescreenTaskList                     list        prescreentask   {Data,TotalReadCount}
        POST Prescreen/GetPrescreenModuleList                   list        prescreenmodule []
        POST Prescreen/GetPrescreenModuleVisitImg               get         prescreenimg    {}
        POST Prescreen/GetVisitImgInfo                          get         prescreenimg    {}
        POST Prescreen/AddVisitImg                              save        prescreenimg    {}        imgUrl=Img_Url dup:ImgId=Id dup:Img_Date=CreateTime
        POST Prescreen/DeletePrescreenVisitImg                  delete      prescreenimg    -
        POST Prescreen/UpdateVisitImgWithModule                 update      prescreenimg    -         imgId=VisitImgId
        POST Prescreen/ReplacePrescreenDoubtImgs                update      prescreenimg    {}        oldImgId=Id
        POST Prescreen/IdentifyImg                              get         prescreenimg    {}
        POST Prescreen/ImgHasUploaded                           count       prescreenimg    b
        POST Prescreen/GetPrescreenEntry                        list        prescreenentry  []
        POST Prescreen/GetPrescreeOptionList                    list        prescreenoption []
        GET  Prescreen/GetPrescreenStatusDDL                    list        prescreenstatus []
        POST Prescreen/SubmitPrescreenReview                    update      prescreen       -
        POST Prescreen/ConfirmSystemPrescreen                   update      prescreen       -
        POST Prescreen/ManualJudgment                           update      prescreen       -
        POST Prescreen/AbandonPrescreenCollection               update      prescreen       -
        POST Prescreen/ResetPrescreenReserve                    update      prescreen       -
        POST Prescreen/PrescreenUnableToUpload                  update      prescreen       -
        POST Prescreen/SaveFollowUp                             save        followup        - followUpDate=FollowUp_Date followUpSituation=FollowUp_Situation followUpMatter=FollowUp_Matter followUpMatterId=FollowUp_Matter_Id FollowUpMatterDesc=FollowUp_Matter_Desc patientId=Patient_Id projectId=Project_Id
        POST Prescreen/SaveFollowUpMatter                       save        followupmatter  - followUpDate=FollowUp_Date followUpSituation=FollowUp_Situation followUpMatter=FollowUp_Matter followUpMatterId=FollowUp_Matter_Id FollowUpMatterDesc=FollowUp_Matter_Desc patientId=Patient_Id projectId=Project_Id
        POST Prescreen/DeleteFollowUp                           delete      followup        -
        POST Prescreen/GetFollowUpHistoryApp                    list        followup        {List}    patientId=Patient_Id projectId=Project_Id
        POST api/Prescreen/GetPrescreenProjectConfig            get         prescreenconfig {}
        POST NewPrescreen/AddNewPrescreenImg                    save        prescreenimg    {}        each:ImgUrlList=AddImgs.ImgUrl.ImgId mark:prescreen.IsAIUnderAnalysis=1
        POST NewPrescreen/PrescreenUpdateField                  fields      prescreenfield  -
        POST NewPrescreen/PrescreenVerifyColumn                 get         prescreen       -
        POST NewPrescreen/GetPrescreenAutoIdentification        analysis    module          {}        mark:prescreen.IsAIUnderAnalysis=0
        POST NewPrescreen/ModuleToconfirmed                     update      prescreen       -
        GET  api/NewPrescreen/GetPrescreenTypeDDL               list        prescreentype   []
        POST api/NewPrescreen/GetTaskListDDL                    list        taskddl         []
        POST api/NewPrescreen/GetPatientBaseData                get         prescreen       {}
        POST api/NewPrescreen/ConfirmedPatientData              update      prescreen       {}        by:patientId
        POST api/NewPrescreen/ConfirmExceptionType              update      prescreen       s
        POST api/NewPrescreen/UpdatePrescreenStatus             update      prescreen       -
        POST api/NewPrescreen/FollowupCompleted                 update      prescreen       -
        POST api/NewPrescreen/SavePatientTask                   save        prescreentask   -
        POST api/NewPrescreen/GetPrescreenPatientTask           get         prescreentask   {}        left:TypeList.ModuleList
        POST api/NewPrescreen/GetPrescreenPatientTaskList       list        prescreentask   {Data,TotalReadCount} left:TypeList.ModuleList
        POST api/NewPrescreen/PrescreenPatientProcess           process:6:prescreenimg:2 screeningprocess {}
        POST api/NewPrescreen/GetPrescreenModuleImg             dateimgs    prescreenimg    []
        POST api/NewPrescreen/GetPrescreenPatientImg            list        prescreenimg    []
        POST api/NewPrescreen/PrescreenSharingUrl               sharelink   sharelink       {}
        POST api/NewPrescreen/PrescreenUnableToUpload           set:ProcessList.ModuleStatus=3 screeningprocess -
        POST api/NewPrescreen/GetPatientModuleField             get         module          {}
        POST api/NewPrescreen/QuickEntryPatientTaskList         list        quickentry      {Data,TotalReadCount} left:VisitTypeList.TypeList.Count@prescreentask
        POST api/NewPrescreen/GetQuickEntryPatientTask          get         quickentry      {}
        POST api/NewPrescreen/QuickEntryPatientProcess          process:2:prescreenimg screeningprocess {}
        POST api/NewPrescreen/GetQuickEntryVisit                get         quickentryvisit {}
        POST api/NewPrescreen/AddQuickEntryVisit                save        quickentryvisit {}
        POST api/NewPrescreen/AddQuickEntryImg                  save        prescreenimg    {}        each:ImgUrlList=AddImgs.ImgUrl.ImgId also:image
        POST api/NewPrescreen/QuickEntryUpdateField             fields      prescreenfield  -
        POST api/NewPrescreen/QuickEntryUnableToUpload          set:ProcessList.ModuleStatus=1 screeningprocess - when:isCancel=1
        POST api/NewPrescreen/QuickEntryUnableToUpload          set:ProcessList.ModuleStatus=3 screeningprocess -
        POST api/NewPrescreen/SaveQuickEntryModule              formsave    visit           {}        userId=_
        POST api/NewPrescreen/GetQuickEntryAutoIdentification   analysis    module          {}
        POST api/NewPrescreen/GetQuickEntryAutoIdentificationaSync analysis    module          -
        POST api/UniversalPrescreen/NewQuickEntryPatientList    list        quickentry      {Data,TotalReadCount} fill:FirstText=PatientName+ReserveNumber fill:SecondText=Sex+Age
        POST api/UniversalPrescreen/QuickEntryPatientTaskList   list        quickentry      {Data,TotalReadCount} in:type=TypeList.Type left:TypeList.ModuleList left:VisitTypeList.TypeList.Count@quickentry
        POST api/UniversalPrescreen/GetQuickEntryPatientTask    get         quickentry      {}        left:TypeList.ModuleList
        POST api/UniversalPrescreen/QuickEntryPatientProcess    process:7:prescreenimg screeningprocess {}
        POST api/UniversalPrescreen/NewQuickPatientVisitDataList get         quickentryvisit {}
        POST api/UniversalPrescreen/GetQuickEntryVisit          get         quickentryvisit {}
        POST api/UniversalPrescreen/AddQuickEntryVisit          save        quickentryvisit {}
        POST api/UniversalPrescreen/AddQuickEntryImg            save        prescreenimg    {}        each:ImgUrlList=AddImgs.ImgUrl.ImgId also:image fix:Analysed=1
        POST api/UniversalPrescreen/AddQuickEntryPdf            save        quickentrypdf   {}        dup:PdfId=Id w:ParseStatus=0
        POST api/UniversalPrescreen/DeleteQuickEntryImg         delete      prescreenimg    s
        POST api/UniversalPrescreen/GetPrescreenModuleImg       dateimgs    prescreenimg    []
        POST api/UniversalPrescreen/GetPrescreenPatientImg      list        prescreenimg    []
        POST api/UniversalPrescreen/GetPrescreenModuleMsg       get         prescreenmodule {}
        POST api/UniversalPrescreen/QuickEntryUpdateField       fields      prescreenfield  {}
        POST api/UniversalPrescreen/QuickEntryUnableToUpload    set:ProcessList.ModuleStatus=1 screeningprocess - when:isCancel=1
        POST api/UniversalPrescreen/QuickEntryUnableToUpload    set:ProcessList.ModuleStatus=3 screeningprocess -
        POST api/UniversalPrescreen/NoNeedUpload                set:NewQuickPatientVisitDataListModels.ModuleMenus.IsNeedUploadImg=0 quickentryvisit - VisitId=_
        POST api/UniversalPrescreen/SaveQuickEntryModule        formsave    visit           {}        userId=_
        POST api/UniversalPrescreen/GetPatientBaseData          get         prescreen       {}
        POST api/UniversalPrescreen/GetConfirmedPatientBaseData get         prescreen       {}
        POST api/UniversalPrescreen/ConfirmedPatientData        update      prescreen       {}        by:patientId
        POST api/UniversalPrescreen/ConfirmExceptionType        update      prescreen       s
        POST api/UniversalPrescreen/UpdateMobile                update      prescreen       -
        POST api/UniversalPrescreen/UpdateVisitDate             update      quickentryvisit {}
        POST api/UniversalPrescreen/UpdateModuleCompletedStatus update      prescreen       -
        POST api/UniversalPrescreen/GetQuickEntryAutoIdentification analysis    module          {}
        POST api/UniversalPrescreen/GetQuickEntryAutoIdentificationSync analysis    module          -
        GET  api/UniversalPrescreen/GetPrescreenStatusDDL       list        quickentrystatus []
        GET  UniversalPrescreen/GetExceptionImgById             get         prescreenimg    {}        imgId=Id
        # --- on-site notes (CRC scene notes)
        GET  api/CrcSceneNote/GetHomeSummary                    get         scenenotesummary {}       card:todoSummary.items.count:code=4@taskvisit,unentered card:todoSummary.items.count:taskType=5@question,QStatus=1 card:sceneNoteSummary.weekTotal:recordEntry=记录现场@scenenote,week:CreateTime,hospitalId,userId card:sceneNoteSummary.pendingTotal:recordEntry=记录现场@scenenote,Status=pending,hospitalId,userId
        GET  api/CrcSceneNote/GetFeatureConfig                  get         scenenoteconfig {}
        GET  api/CrcSceneNote/GetSceneNoteList                  list        scenenote       {list,totalCount} recordType=RecordType status=Status startDate=_ endDate=_
        GET  api/CrcSceneNote/GetSceneNoteDetail                get         scenenote       {}        recordId=Id
        GET  api/CrcSceneNote/GetAnalyzeStatus                  get         scenenote       =Status   recordId=Id
        POST api/CrcSceneNote/CreatePhotoNote                   save        scenenote       {}
        POST api/CrcSceneNote/SubmitPhotoNote                   update      scenenote       {}        recordId=Id
        POST api/CrcSceneNote/SaveVoiceNote                     save        scenenote       {}        fix:Status=pending
        POST api/CrcSceneNote/AssignPatient                     update      scenenote       {}        recordId=Id
        POST api/CrcSceneNote/DeletePendingImage                delete      scenenoteimage  {}        imageId=Id
        POST api/CrcSceneNote/TranscribeVoiceAudio              transcribe  transcript      {}
        # --- video follow-up, e-sign
        GET  videovisit/video-visit/usersig                     get         usersig         {}~       me:userId
        POST videovisit/video-visit/start                       save        video           {}~       n:callNum now:videoDate=yyyy-MM-dd now:videoWeek=EEEE now:videoStartTime=HH:mm names:patientId=name@patient:PatientId.PatientName
        POST videovisit/video-visit/finish                      update      video           -~
        GET  videovisit/video-visit/{CallId}/invite-link        get         video           =InviteLink~
        GET  videovisit/video-visit/{CallId}/users              list        videouser       []~
        POST videovisit/video-visit/videohistory                list        video           []~
        POST signservices/Sign/Register                         save        sign            s~
        GET  signservices/Sign/GetSignature                     list        sign            {}~       fill:sign_Real_Name=RealName fill:sign_User_Name=UserName fill:sign_Img_Url=SignImg fill:sign_Time=CreateTime
        POST signservices/Sign/Sign                             save        sign            s~
        # --- CTMS (centre tasks, audits, agreements, payments)
        POST api/v1/app/Milestone/GetUserProject                list        project         []~
        GET  api/v1/app/Milestone/GetUserHospitalByProject      list        center          []~
        POST api/v1/app/Milestone/getTaskWorkbench              list        ctmswork        []~
        POST api/v1/app/Milestone/GetCenterTaskList             list        ctmscenter      {taskList,taskNumber}~
        POST api/v1/app/Milestone/GetPointTimeCenterTaskByDate  get         calendarpoint   {}~
        POST api/v1/app/Milestone/GetPointTimeWorkbenchByDate   get         calendarpoint   {}~
        POST api/v1/app/Milestone/GetTaskDetails                get         ctmstask        {}~
        POST api/v1/app/Milestone/GetTaskFlowTree               list        taskflow        []~
        POST api/v1/app/Milestone/GetTaskTaskResult             get         ctmstask        {}~
        POST api/v1/app/Milestone/SaveTaskResult                update      ctmstask        -~        resultDesc=resultDesc,taskResultDesc
        POST api/v1/app/Milestone/SubmitTask                    update      ctmstask        -~
        POST api/v1/app/Milestone/SaveJsonData                  save        audit           -~        json:jsonData when:planName jsonData=_ planId=Id planName=auditPlanName dup:planId=Id link:ctmstask.customId day:planStartTime,planEndTime names:auditType=auditTypeName@audittype:value.text names:auditWay=auditWayName@auditway:value.text names:hospitalId=hospitalName@center:hospitalId.hospitalName
        POST api/v1/app/Milestone/SaveJsonData                  update      agreement       -~        json:jsonData when:customId jsonData=_ by:taskId info:agreementFile=agreementFileInfo clear names:agreementType=agreementTypeDesc@agreementtype:value.text
        POST api/v1/app/Milestone/SaveJsonData                  update      ctmstask        -~        json:jsonData jsonData=_ resultDesc=resultDesc,taskResultDesc
        POST api/v1/app/Milestone/ReplyQuestion                 save        question        -~
        GET  api/v1/app/Milestone/AuditTypeDDL                  list        audittype       []~
        GET  api/v1/app/Milestone/GetAuditInfo                  get         audit           {}~       customId=Id
        GET  api/v1/app/Milestone/GetAuditDetail                get         audit           {}~       customId=Id
        POST api/v1/app/Milestone/GetAuditDetailByTask          get         audit           {}~
        POST api/v1/app/Milestone/SaveAuditPlan                 save        audit           -~        planId=Id planName=auditPlanName dup:planId=Id link:ctmstask.customId day:planStartTime,planEndTime names:auditType=auditTypeName@audittype:value.text names:auditWay=auditWayName@auditway:value.text names:hospitalId=hospitalName@center:hospitalId.hospitalName
        POST api/v1/app/Milestone/SubmitAuditSign               update      audit           -~        by:taskId info:signSubmitterHandWritten=signSubmitterHandWrittenFileInfo
        POST api/v1/app/Milestone/PMReviewDetail                get         approval        {}~
        POST api/v1/app/Milestone/GetAgreementInfoByTask        get         agreement       {}~
        POST api/v1/app/Milestone/AgreementDetails              get         agreement       {}~
        POST api/v1/app/Milestone/GetAgreementContractNo        get         agreement       =ContractNo~ n:contractNo=HT-2024-
        POST api/v1/app/Milestone/UpdateContractStatus          update      agreement       -~        by:taskId info:agreementFile=agreementFileInfo
        POST api/v1/app/Milestone/SubmitFirstDraft              update      agreement       -~        by:taskId info:agreementFile=agreementFileInfo clear names:agreementType=agreementTypeDesc@agreementtype:value.text
        POST api/v1/app/Milestone/PartnerDropDown               list        partner         []~
        GET  api/v1/app/Milestone/GetAccountList                get         payaccount      {}~
        GET  api/v1/app/Milestone/GetPaymentNode                list        paynode         []~
        # --- adverse events (AE processing list)
        POST api/Ae/GetPatientGroups                            aegroups    ae              {data,totalCount}~ pj:projectId
        POST api/Ae/GetAeList                                   list        ae              {data,totalCount}~ patientId=patient_Id projectId=project_Id
        POST api/Ae/GetAeDetail                                 get         ae              {}        aeId=id
        POST api/Ae/UpdateAeInfo                                update      ae              -
        POST api/Ae/ConfirmAe                                   update      ae              -         fix:ae_status=2 isAeCaseCollected=ae_record_collection_status isAeContinued=_ isSaeReported=_ uploadEvidence=_
        POST api/Ae/NoRecordAe                                  delete      ae              -
        POST api/Ae/CompleteFollowUp                            set:ae_status=3 ae          -         aeId=id
        POST api/Ae/AeRecordCollection                          set:ae_record_collection_status=1 ae -  aeId=id
        POST api/Ae/GetPatientAeStatistics                      get         aestatistics    {}
        POST api/Ae/GetAeAnalysis                               get         aeanalysis      {}
        POST api/Ae/GetAeStandardNames                          list        aestandard      []
        POST api/Ae/GetSaeReportList                            list        saereport       []        aeId=ae_Id patientId=patient_Id projectId=project_Id newest
        POST api/Ae/CreateSaeReport                             save        saereport       -         when:report_type=3 projectId=project_Id list:report_type=report_type_list names:report_type=report_type_string@saereporttype names:submission_method=submission_method_string@saesubmitmethod urls:submission_file=submission_file_list urls:voucher_file=voucher_file_list urls:receipt_file=receipt_file_list mark:ae.sae_report_status=1@ae_Id
        POST api/Ae/CreateSaeReport                             save        saereport       -         projectId=project_Id list:report_type=report_type_list names:report_type=report_type_string@saereporttype names:submission_method=submission_method_string@saesubmitmethod urls:submission_file=submission_file_list urls:voucher_file=voucher_file_list urls:receipt_file=receipt_file_list
        # --- assistant (agent2): chat stream (SSE), chat records, audio transcription
        POST v3/chat                                            sse         chat            raw       open
        POST v1/audio/transcriptions                            transcribe  transcript      raw       open
        POST api/v1/chat2/send                                  chatsend    chatrecord      -         open
        GET  api/v1/chat2/GetAllChatRecordListByOpenId          chathistory chatrecord      {}        open
        GET  v2/chat/records                                    list        robotchat       {rows,total} startTime=_ newest:pages
        """;

    static final class Route {
        String method;
        String path;
        String[] segs;
        String op;
        String kind;
        String shape;
        boolean camel;
        boolean open;
        String rd;
        String number;
        String me;
        boolean rdSelf;
        boolean newest;
        boolean newestPages;
        String order;
        String by;
        String each;
        String inner;
        String group;
        String json;
        final List<String[]> when = new ArrayList<>();
        final List<String> decode = new ArrayList<>();
        final List<String> derive = new ArrayList<>();
        String project;
        String with;
        String also;
        String link;
        String sync;
        String tally;
        String mark;
        String log;
        boolean strict;
        boolean clear;
        boolean formcols;
        boolean modstatus;
        String pick;
        final Map<String, String> in = new java.util.LinkedHashMap<>();
        String aecount;
        final List<String> card = new ArrayList<>();
        final List<String> left = new ArrayList<>();
        boolean unentered;
        final Map<String, String> fill = new java.util.LinkedHashMap<>();
        final Map<String, String> count = new java.util.LinkedHashMap<>();
        final Map<String, String> take = new java.util.LinkedHashMap<>();
        final Map<String, String> dup = new java.util.LinkedHashMap<>();
        final Map<String, String> fix = new java.util.LinkedHashMap<>();
        final List<String> day = new ArrayList<>();
        final Map<String, String> now = new java.util.LinkedHashMap<>();
        String has;
        final Map<String, String> alias = new HashMap<>();
        final Map<String, String> where = new HashMap<>();

        boolean wrapped() {
            return shape.startsWith("{") && shape.length() > 2;
        }
    }

    private final List<Route> exact = new ArrayList<>();
    private final List<Route> patterns = new ArrayList<>();

    Routes() {
        for (String line : TABLE.split("\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] t = line.split("\\s+");
            Route r = new Route();
            r.method = t[0];
            r.path = t[1];
            r.segs = t[1].split("/");
            r.op = t[2];
            r.kind = t[3];
            r.shape = t[4];
            if (r.shape.endsWith("~")) {
                r.camel = true;
                r.shape = r.shape.substring(0, r.shape.length() - 1);
            }
            for (int i = 5; i < t.length; i++) {
                String o = t[i];
                if (o.equals("open")) {
                    r.open = true;
                } else if (o.equals("unentered")) {
                    r.unentered = true;
                } else if (o.equals("clear")) {
                    r.clear = true;
                } else if (o.equals("formcols")) {
                    r.formcols = true;
                } else if (o.equals("modstatus")) {
                    r.modstatus = true;
                } else if (o.equals("strict")) {
                    r.strict = true;
                } else if (o.startsWith("pick:")) {
                    r.pick = o.substring(5);
                } else if (o.startsWith("newest")) {
                    r.newest = true;
                    r.newestPages = o.equals("newest:pages");
                } else if (o.startsWith("by:")) {
                    r.by = o.substring(3);
                } else if (o.startsWith("order:")) {
                    r.order = o.substring(6);
                } else if (o.startsWith("pj:")) {
                    r.project = o.substring(3);
                } else if (o.startsWith("also:")) {
                    r.also = o.substring(5);
                } else if (o.startsWith("tally:")) {
                    r.tally = o.substring(6);
                } else if (o.startsWith("sync:")) {
                    r.sync = o.substring(5);
                } else if (o.startsWith("log:")) {
                    r.log = o.substring(4);
                } else if (o.startsWith("mark:")) {
                    r.mark = o.substring(5);
                } else if (o.startsWith("link:")) {
                    r.link = o.substring(5);
                } else if (o.startsWith("with:")) {
                    r.with = o.substring(5);
                } else if (o.startsWith("day:")) {
                    r.day.addAll(List.of(o.substring(4).split(",")));
                } else if (o.startsWith("now:")) {
                    String[] kv = o.substring(4).split("=", 2);
                    r.now.put(kv[0], kv[1]);
                } else if (o.startsWith("in:")) {
                    String[] kv = o.substring(3).split("=", 2);
                    r.in.put(kv[0], kv[1]);
                } else if (o.startsWith("left:")) {
                    r.left.add(o.substring(5));
                } else if (o.startsWith("card:")) {
                    r.card.add(o.substring(5));
                } else if (o.startsWith("aecount:")) {
                    r.aecount = o.substring(8);
                } else if (o.startsWith("has:")) {
                    r.has = o.substring(4);
                } else if (o.startsWith("fix:")) {
                    String[] kv = o.substring(4).split("=", 2);
                    r.fix.put(kv[0], kv[1]);
                } else if (o.startsWith("fill:") || o.startsWith("dup:")) {
                    String[] kv = o.substring(o.indexOf(':') + 1).split("=", 2);
                    (o.startsWith("fill:") ? r.fill : r.dup).put(kv[0], kv[1]);
                } else if (o.startsWith("count:") || o.startsWith("take:")) {
                    String[] kv = o.substring(o.indexOf(':') + 1).split("=", 2);
                    (o.startsWith("count:") ? r.count : r.take).put(kv[0], kv[1]);
                } else if (o.startsWith("each:")) {
                    r.each = o.substring(5);
                } else if (o.startsWith("when:")) {
                    r.when.add(o.substring(5).split("=", 2));
                } else if (o.startsWith("inner:")) {
                    r.inner = o.substring(6);
                } else if (o.startsWith("group:")) {
                    r.group = o.substring(6);
                } else if (o.startsWith("json:")) {
                    r.json = o.substring(5);
                } else if (o.startsWith("dec:")) {
                    r.decode.add(o.substring(4));
                } else if (o.matches("(list|urls|names|info):.*")) {
                    r.derive.add(o);
                } else if (o.equals("rd")) {
                    r.rdSelf = true;
                } else if (o.startsWith("rd=")) {
                    r.rd = o.substring(3);
                } else if (o.startsWith("n:")) {
                    r.number = o.substring(2);
                } else if (o.startsWith("me:")) {
                    r.me = o.substring(3);
                } else if (o.startsWith("w:")) {
                    String[] kv = o.substring(2).split("=", 2);
                    r.where.put(kv[0], kv[1]);
                } else {
                    String[] kv = o.split("=", 2);
                    r.alias.put(kv[0].toLowerCase(), kv[1]);
                }
            }
            (r.path.contains("{") ? patterns : exact).add(r);
        }
    }

    /** json:K: the request's values and those of the record that request value K holds as JSON text (the request's own first). */
    private static Map<String, JsonElement> unpacked(Map<String, JsonElement> params, String k) {
        Map<String, JsonElement> seen = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonElement v = params.get(k);
        if (v != null && v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) {
            com.google.gson.JsonParser.parseString(v.getAsString()).getAsJsonObject().entrySet().stream()
                    .filter(e -> !e.getValue().isJsonNull()).forEach(e -> seen.put(e.getKey(), e.getValue()));
        }
        seen.putAll(params);
        return seen;
    }

    /** Finds the route; path segments written {Key} are added to params under Key. */
    Route match(String method, String path, Map<String, JsonElement> params) {
        String[] segs = path.split("/");
        for (Route r : exact) {
            Map<String, JsonElement> seen = r.json == null || !r.path.equalsIgnoreCase(path) ? params : unpacked(params, r.json);
            if (r.method.equals(method) && r.path.equalsIgnoreCase(path) && r.when.stream().allMatch(w -> seen.get(w[0]) != null && (w.length == 1
                    || (seen.get(w[0]).isJsonArray() ? seen.get(w[0]).getAsJsonArray().asList().stream().anyMatch(v -> v.isJsonPrimitive()
                    && v.getAsString().equals(w[1])) : seen.get(w[0]).isJsonPrimitive() && List.of(seen.get(w[0]).getAsString().split(",", -1)).contains(w[1]))))) {
                if (seen != params) {
                    params.putAll(seen);
                }
                return r;
            }
        }
        for (Route r : patterns) {
            if (!r.method.equals(method) || r.segs.length != segs.length) {
                continue;
            }
            Map<String, JsonElement> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String s = r.segs[i];
                if (s.startsWith("{")) {
                    found.put(s.substring(1, s.length() - 1), new JsonPrimitive(segs[i]));
                } else {
                    ok = s.equalsIgnoreCase(segs[i]);
                }
            }
            if (ok) {
                params.putAll(found);
                return r;
            }
        }
        return null;
    }
}
