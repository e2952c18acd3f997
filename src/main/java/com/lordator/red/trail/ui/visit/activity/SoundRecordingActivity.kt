/*
 * Lists the voice recordings attached to one visit and lets the user record, pause, resume and
 * upload new ones. A click on the start button first asks the server to create a record
 * (createRecord), then startRecording runs the recording manager and a one-second Timer that
 * counts seconds into time. The complete button, the timer reaching maxDuration, or
 * stopRecordingOrExit calls uploadRecording, which pauses, uploads the file and then calls
 * uploadRecord to send the URL and duration to the server. If the file upload fails, its path and
 * duration are stored through RecordSqlStore; loadRecords later restores them into the list items,
 * and onUploadRequest uploads them again. The recording flag, the time counter and recordBean are
 * shared by these steps, and init must run before initEvent because initEvent uses the adapter
 * that init creates.
 */
package com.lordator.red.trail.ui.visit.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AddRecordBean
import com.lordator.red.trail.bean.RecordMyItem
import com.lordator.red.trail.bean.RecordSQL
import com.lordator.red.trail.databinding.ActivitySoundRecordingBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.RecordDialogLayoutBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.visit.sideslip.ChangeVoidNameAltDialog
import com.lordator.red.trail.ui.visit.sideslip.MyRecordAdapter
import com.lordator.red.trail.ui.visit.sideslip.RecordRecyclerView
import com.lordator.red.trail.ui.visit.sideslip.SoundRecordingManager
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.imuxuan.floatingview.a_2
import io.reactivex.disposables.Disposable
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.visit.VisitNavigator
import recording.LayoutAnimator
import com.lordator.red.trail.ui.visit.sideslip.OnItemListener
import recording.RecordSqlStore
import com.lordator.red.trail.ui.visit.activity.UploadCallback
import recording.UploadRequestListener
import com.blankj.utilcode.util.StringUtils

class SoundRecordingActivity : BaseActivity(), OnItemListener, UploadRequestListener {

    /**
     * Written on the main thread by startRecording and pauseRecording and read on the Timer thread
     * in startTimer, hence volatile. It is the guard that turns repeated start or pause calls into
     * no-ops.
     */
    @Volatile
    var recording: Boolean = false
    lateinit var soundRecordingInstance: SoundRecordingManager
    var timer: Timer? = null
    /**
     * Seconds recorded so far for the current record. It grows only on timer ticks while recording
     * is true, so paused time is not counted. It is sent as RecordDuration, saved as tiem when an
     * upload fails, and reset to 0 after either outcome.
     */
    var time = 0
    private var patientId: String? = null
    private var visitId: String? = null
    private var dataId: String? = null
    private lateinit var binding: ActivitySoundRecordingBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var recordDialogBinding:RecordDialogLayoutBinding
    private lateinit var recordRecyclerView: RecordRecyclerView;
    lateinit var adapter: MyRecordAdapter

    /**
     * Server record created by createRecord; its recordId links the uploaded file to that record.
     * An empty string is used in its place when it is null.
     */
    var recordBean: AddRecordBean? = null
    /**
     * These three flags come from the launching intent. addVisitRecord decides whether the start
     * button is shown, and deleteVisitRecord and modifyVisitRecordTitle are handed to the adapter
     * when it is built.
     */
    var addVisitRecord = false
    var deleteVisitRecord = false
    var modifyVisitRecordTitle = false
    var telFollowEditable = false
    private var tipsDialog: TipsDialog? = null
    var changeNameDialog: ChangeVoidNameAltDialog? = null
    var recordItems = mutableListOf<RecordMyItem>()
    /**
     * Measured in timer ticks of 1000 ms, so 1800 means 30 minutes. When time reaches this value,
     * startTimer uploads the recording on its own.
     */
    var maxDuration = 1800

    override fun getLayoutId(): Int {
        return R.layout.activity_sound_recording
    }

    /**
     * Refused with a toast when Utils.isRejectEdit() is true. One dialog instance is reused, but
     * its listener is replaced on every call so that it captures the current position. An empty or
     * null name is ignored and leaves the dialog open.
     */
    override fun onItemRename(position: Int) {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        val item = adapter.getItem(position);
        if (changeNameDialog == null) {
            changeNameDialog = ChangeVoidNameAltDialog(this)
        }
        changeNameDialog?.setOnConfirmListener(object : ChangeVoidNameAltDialog.ConfirmListener {
            override fun onConfirm(ts: String?) {
                if (ts.isNullOrEmpty()) {
                    return
                }
                renameRecord(position, ts)
                changeNameDialog?.dismiss()
            }
        })
        changeNameDialog?.show()
        // Fills the dialog with the item's current title so the user edits it rather than typing
        // from scratch.
        changeNameDialog?.setContentText(item.title)

    }

    /**
     * Same edit guard as rename. The confirmation dialog is reused and its confirm listener is
     * rebound to this position before it is shown; it is shown only if it is not already on
     * screen.
     */
    override fun onItemDelete(position: Int) {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        if (tipsDialog == null) {
            tipsDialog = TipsDialog(this)
        }
        tipsDialog?.setCanceledOnTouchOutside(false)
        tipsDialog?.setContentTextAndRefresh(getString(R.string.confirm_to_delete_the_void))
        tipsDialog?.setConfirmListener { _ ->
            deleteRecord(position)
            tipsDialog?.dismiss()
        }
        tipsDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        tipsDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
        tipsDialog?.setShowCancelAndRefresh(true)

        if (!tipsDialog!!.isShowing) {
            tipsDialog?.show()
        }
    }


    override fun onItemClick(view: View?, position: Int) {


    }


    /**
     * Pressing the navigation icon opens the visit detail screen first. This activity then
     * finishes only when a_2.z().y() returns false; otherwise it is left running.
     */
    @SuppressLint("SetTextI18n")
    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.setTitle("")
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            openVisitDetail()
            if (!a_2.z().y()) {
                finish()
            }
        }
        headBinding.tvTitle.setText(getString(R.string.list_void))

    }

    /**
     * Order matters: bindView fills the lateinit bindings that every later line uses. This method
     * also expects initIntent to have set patientId and the permission flags, because the upload
     * path and the adapter flags are read here once.
     */
    override fun init() {
        bindView()
        setupToolbar()

        emptyBinding.imageNoData.setImageResource(R.mipmap.icon_no_data)
        emptyBinding.tvEmpty.setText(getString(R.string.no_void_data))


        soundRecordingInstance = SoundRecordingManager.obtain(this)
        soundRecordingInstance.uploadPath = patientId
        // The adapter starts with the current recordItems list and gets the permission flags as
        // they are at this moment.
        adapter = MyRecordAdapter(this, recordItems, deleteVisitRecord, modifyVisitRecordTitle)
        recordRecyclerView.isNestedScrollingEnabled = false

        recordRecyclerView.setLayoutManager(LinearLayoutManager(this));
        recordRecyclerView.setAdapter(adapter);
        recordRecyclerView.setOnItemClickListener(this)
        loadRecords()
        // Users who may not add records never see the start button, so no recording can start for
        // them.
        if (!addVisitRecord) {
            binding.llStartRecord.visibility = View.GONE
        }

    }


    override fun initEvent() {
        super.initEvent()
        val startRecordView = binding.llStartRecord
        // The single start button works as a toggle. After the permission check it pauses if
        // recording is on. If it is off, a hidden dialog panel means no record is in progress, so
        // a new server record is created; a visible panel means a paused record, so it is resumed.
        ViewClickUtils.setOnSingleClickListener(startRecordView) {

            val permissions: Array<String> = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )

            // When not every permission is granted, nothing starts and the user has to tap again.
            if (!PermissionUtils.requestAllPermission(this, permissions)) {
                ToastUtils.showToast("未获取到相关权限")
                return@setOnSingleClickListener
            } else {
                if (recording) {

                    pauseRecording()

                    return@setOnSingleClickListener
                }
            }

            if (binding.llDialog.visibility != View.VISIBLE) {
                createRecord();
            } else {
                LayoutAnimator.show(binding.llDialog)
                startRecording()
            }
        }

        //完成录制并上传
        val completeView = recordDialogBinding.complete;
        // Finishing from the panel uploads the recording and stays on this screen (exitAfter =
        // false).
        ViewClickUtils.setOnSingleClickListener(completeView) {
            uploadRecording(false)
        }

        // Depends on init having built the adapter already.
        adapter.setItemListener(this)
    }

    /**
     * Binds the view-binding classes to the layout that is already inflated, taken as the first
     * child of the content frame. The header is bound through the toolbar's parent and the dialog
     * binding through the first child of llDialog. Each !! throws if an expected view id is
     * missing.
     */
    fun bindView() {
        val rootView = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
        binding = ActivitySoundRecordingBinding.bind(rootView)
        val headView = rootView.findViewById<Toolbar>(R.id.toolbar)!!.parent
        headBinding = LayoutHeadViewBinding.bind(headView as View)
        val emptyView = rootView.findViewById<View>(R.id.rl_empty)!!
        emptyBinding = LayoutEmptyViewBinding.bind(emptyView)
        recordDialogBinding = RecordDialogLayoutBinding.bind(binding.llDialog.getChildAt(0))
        recordRecyclerView = rootView.findViewById<RecordRecyclerView>(R.id.rv_data_record)!!;
    }


    /**
     * Only the IDs and flags used by this class are copied into fields. The other extras are read
     * straight from the intent later, in openVisitDetail.
     */
    override fun initIntent() {
        super.initIntent()

        patientId = intent.getStringExtra("patient_id")
        visitId = intent.getStringExtra("visit_id")
        dataId = intent.getStringExtra("data_id")
        addVisitRecord = intent.getBooleanExtra("addVisitRecord", false)
        deleteVisitRecord = intent.getBooleanExtra("deleteVisitRecord", false)
        modifyVisitRecordTitle = intent.getBooleanExtra("modifyVisitRecordTitle", false)
        telFollowEditable = intent.getBooleanExtra("telFollowEditable", false)

    }

    /**
     * Asks the server to create an empty record for this visit. Recording starts only after
     * success, which also stores the returned bean and shows its title in the panel. On failure a
     * toast is shown and nothing is recorded.
     */
    fun createRecord() {

        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addVisitRecord(
                mutableMapOf<String, Any?>(
                    "source" to "2",
                    "appname" to "91trial",
                    "version" to "262.0",
                    "device" to "and",
                    "token" to "YOUR_API_TOKEN",
                    "ProjectId" to Constants.UserCommon.getProjectBean()?.id,
                    "DataId" to dataId,
                    "VisitId" to visitId,
                    "PatientId" to patientId,
                    "UserId" to Constants.UserCommon.getUserInfo()?.userId
                )
            ),
            object : ResponseCallback<AddRecordBean?> {
                override fun success(data: AddRecordBean?) {
                    dismissDialogLoad()

                    recordBean = data;

                    recordDialogBinding.recordName.setText(data?.title)
                    LayoutAnimator.show(binding.llDialog)
                    startRecording()
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                // The request's Disposable goes to addDisposables, as in every request in this
                // class.
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

            }
        )

    }

    companion object {
        /**
         * Starts the screen without extras, so patientId, visitId and dataId are null and every
         * permission flag is false.
         */
        fun start(context: Context?) {
            if (context == null) return
            val intent = Intent(context, SoundRecordingActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Puts in every extra that openVisitDetail later forwards. tel_follow_editable (Int) and
         * telFollowEditable (Boolean) are stored under separate keys, and sqlId is stored under
         * "mango_id".
         */
        fun startWithParams(
            context: Context?,
            patientId: String?,
            hostId: String?,
            dataId: String?,
            visitName: String?,
            sqlId: String?,
            visitId: String?,
            editStatus: Int,
            visitType: Int,
            visitDateRange: String?,
            patientName: String?,
            patientNumber: String?,
            tel_follow_editable: Int,
            telFollowEditable: Boolean,
            addVisitRecord: Boolean,
            modifyVisitRecordTitle: Boolean,
            deleteVisitRecord: Boolean
        ) {
            if (context == null) return
            val intent = Intent(context, SoundRecordingActivity::class.java)
                .putExtra("patient_id", patientId)
                .putExtra("host_id", hostId)
                .putExtra("data_id", dataId)
                .putExtra("visit_name", visitName)
                .putExtra("mango_id", sqlId)
                .putExtra("visit_id", visitId)
                .putExtra("edit_status", editStatus)
                .putExtra("visit_type", visitType)
                .putExtra("visit_date_range", visitDateRange)
                .putExtra("patient_name", patientName)
                .putExtra("patient_number", patientNumber)
                .putExtra("tel_follow_editable", tel_follow_editable)
                .putExtra("addVisitRecord", addVisitRecord)
                .putExtra("deleteVisitRecord", deleteVisitRecord)
                .putExtra("modifyVisitRecordTitle", modifyVisitRecordTitle)
                .putExtra("telFollowEditable", telFollowEditable)
            context.startActivity(intent)
        }
    }

    /**
     * The order of steps matters. Stopping playback and calling pauseRecording cancels the timer,
     * so time is fixed before it is sent. The panel is then hidden, so the next start creates a
     * new record. With exitAfter true, the activity finishes only after the server accepts the
     * record.
     */
    fun uploadRecording(exitAfter: Boolean) {
        showDialogLoad()
        adapter.cancelPlayTimer()
        pauseRecording()


        val layout = binding.llDialog
        LayoutAnimator.hide(layout)
        a_2.z().remove()

        soundRecordingInstance.uploadRecord(this, object : UploadCallback {
            override fun onSuccess(url: String) {

                println("上传的url" + url)
                val recordId = recordBean?.recordId ?: ""
                uploadRecord(url, recordId, time, exitAfter)

            }

            // The file stays on the device. Saving its path, record id and duration lets
            // loadRecords mark the item for a later retry through onUploadRequest.
            override fun fail(filePath: String) {
                dismissDialogLoad()
                ToastUtils.showToast("上传失败")
                val recordSQL = RecordSQL()
                recordSQL.recordId = recordBean?.recordId ?: ""
                recordSQL.path = filePath
                recordSQL.tiem = time
                RecordSqlStore.saveLocal(this@SoundRecordingActivity, recordSQL)
                time = 0

                loadRecords()

            }

        })

    }

    /**
     * Re-uploads a file saved after an earlier failed upload, using the duration stored with it.
     * After the file upload succeeds, the stored row is marked uploaded by record id before the
     * server record is completed.
     */
    override fun onUploadRequest(path: String, recordId: String, times: Int) {
        soundRecordingInstance.uploadRecordFile(
            this, path,
            object : UploadCallback {
                override fun onSuccess(url: String) {
                    val recordSQL = RecordSQL()
                    recordSQL.recordId = recordId
                    RecordSqlStore.saveUploaded(this@SoundRecordingActivity, recordSQL)

                    uploadRecord(url, recordId, times, false)
                }

                override fun fail(filePath: String) {
                    dismissDialogLoad()
                    ToastUtils.showToast("上传失败")
                }

            })

    }


    /**
     * Completes the server record with the file URL and duration. The time parameter hides the
     * field of the same name, so the field is reset through this@SoundRecordingActivity. For
     * example, a retry that sends times = 42 still resets the live counter to 0.
     */
    fun uploadRecord(url: String, recordId: String, time: Int, exitAfter: Boolean) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().completeRecord(
                mutableMapOf<String, Any?>(
                    "source" to "2",
                    "appname" to "91trial",
                    "version" to "262.0",
                    "device" to "and",
                    "token" to "YOUR_API_TOKEN",
                    "RecordId" to "${recordId}",
                    "RecordUrl" to "${url}",
                    "RecordDuration" to time,
                    "UserId" to Constants.UserCommon.getUserInfo()?.userId
                )
            ), object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("上传成功")
                    this@SoundRecordingActivity.time = 0

                    // exitAfter is true only when called from stopRecordingOrExit. In that case
                    // the activity closes; otherwise the list is reloaded to show the completed
                    // record.
                    if (exitAfter) {
                        a_2.z().remove()
                        finish()
                    } else {
                        loadRecords()
                    }
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)

                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

            })

    }

    /**
     * Passed to a_2.z().i in startRecording. It uploads and then exits when recording is true;
     * when recording is false it finishes directly, without uploading.
     */
    @Synchronized
    fun stopRecordingOrExit() {//录制 退出 完成

        if (recording) {
            uploadRecording(true)
        } else {
            a_2.z().remove()
            finish()
        }

    }

    /**
     * The recording guard makes a second call a no-op. Playback in the list is stopped and the
     * adapter is flagged so that recording and playback do not overlap. The panel switches from
     * the continue button to the suspend button, and a new timer starts counting from the current
     * time value.
     */
    fun startRecording() {
        if (recording) return
        recording = true

        adapter.stopAllPlayback()
        adapter.setRecordingFlag(true)
        a_2.z().h(this)
        a_2.z().k(getString(R.string.recording))
        a_2.z().setType(0)
        recordDialogBinding.suspend.visibility = View.VISIBLE
        recordDialogBinding.continueView.visibility = View.GONE
        soundRecordingInstance.startRecord()
        startTimer()
        // The lambda given to g reopens this activity through start(this), which carries no
        // extras.
        a_2.z().g { SoundRecordingActivity.start(this) }
        a_2.z().i { stopRecordingOrExit() };
    }

    /**
     * Forwards the extras from the launching intent as they are. Missing integer extras become 0.
     */
    fun openVisitDetail() {
        VisitNavigator.openVisitRecord(
            this,
            intent.getStringExtra("patient_id"),
            intent.getStringExtra("host_id"),
            intent.getStringExtra("data_id"),
            intent.getStringExtra("visit_name"),
            intent.getStringExtra("mango_id"),
            intent.getStringExtra("visit_id"),
            intent.getIntExtra("edit_status", 0),
            intent.getIntExtra("visit_type", 0),
            intent.getStringExtra("visit_date_range"),
            intent.getStringExtra("patient_name"),
            intent.getStringExtra("patient_number"),
            intent.getIntExtra("tel_follow_editable", 0)
        )
    }

    /**
     * Cancels the timer because a cancelled java.util.Timer cannot be scheduled again;
     * startRecording creates a new one. time is kept, so a record paused at 65 s goes on from 65
     * when resumed.
     */
    fun pauseRecording() {
        if (!recording) return
        recording = false
        timer?.cancel()
        timer?.purge()
        adapter.setRecordingFlag(false)
        a_2.z().k(getString(R.string.paused))
        recordDialogBinding.suspend.visibility = View.GONE;
        recordDialogBinding.continueView.visibility = View.VISIBLE;
        soundRecordingInstance.pauseRecord()

    }


    /**
     * The record is looked up by adapter position when the dialog is confirmed. On success the
     * whole list is reloaded from the server instead of being changed in place.
     */
    fun renameRecord(position: Int, name: String) {
        val recordItem = adapter.getItem(position);
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .modifyRecordTitle(
                    mutableMapOf<String, Any?>(
                        "source" to "2",
                        "appname" to "91trial",
                        "version" to "262.0",
                        "device" to "and",
                        "token" to "YOUR_API_TOKEN",
                        "RecordId" to recordItem.recordId,
                        "ProjectId" to Constants.UserCommon.getProjectBean()?.id,
                        "DataId" to dataId,
                        "NewTitle" to name,
                        "PatientId" to patientId,
                        "UserId" to Constants.UserCommon.getUserInfo()?.userId
                    )
                )
            , object : ResponseCallback<Any?> {
                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("修改成功")
                    loadRecords()
                }

            }
        )
    }


    /**
     * Uses the position captured when the delete dialog was opened. On success the item is removed
     * from the adapter locally rather than by reloading the list.
     */
    fun deleteRecord(position: Int) {
        val recordItem = adapter.getItem(position);
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .deleteVisitRecord(
                    mutableMapOf<String, Any?>(
                        "source" to "2",
                        "appname" to "91trial",
                        "version" to "262.0",
                        "device" to "and",
                        "token" to "YOUR_API_TOKEN",
                        "RecordId" to recordItem.recordId,
                        "ProjectId" to Constants.UserCommon.getProjectBean()?.id,
                        "DataId" to dataId,
                        "TargetId" to recordItem.targetId,
                        "PatientId" to patientId,
                        "UserId" to Constants.UserCommon.getUserInfo()?.userId
                    )
                )
            , object : ResponseCallback<Any?> {
                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("删除成功")
                    // If the deleted item is the one selected for playback, a_2.z().remove() is
                    // called and its play timer is cancelled before the row disappears.
                    if (adapter.selectedPosition == position) {
                        println(Thread.currentThread().name + "fasfsfas")
                        a_2.z().remove()
                        adapter.cancelPlayTimer()
                    }

                    adapter.removeItem(position)
                    // Throws if the adapter has no records list. The empty view is shown when no
                    // rows remain.
                    val size = adapter.records?.size!!
                    if (size > 0) {
                        emptyBinding.rlEmpty.visibility = View.GONE
                        recordRecyclerView.visibility = View.VISIBLE
                    } else {
                        emptyBinding.rlEmpty.visibility = View.VISIBLE
                        recordRecyclerView.visibility = View.GONE
                    }
                }

            }
        )
    }

    /**
     * Stops the counter, playback and the recording manager before the base class tears down.
     */
    override fun onDestroy() {
        timer?.cancel()
        adapter.stopAllPlayback()
        soundRecordingInstance.cancelRecord()
        super.onDestroy()
    }

    /**
     * Back behaves like the toolbar navigation icon. The key is consumed here without calling
     * super, so the default back handling in onKeyDown is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openVisitDetail()
            if (!a_2.z().y()) {
                finish()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Runs on the Timer's own thread with no initial delay and a 1000 ms period, so the first tick
     * comes right away. Starting from 0, time is 1 at once and 60 about a minute later. Changes to
     * the UI are posted to the main thread.
     */
    fun startTimer() {

        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (recording) {
                    time += 1
                    // The helper is given milliseconds, for example 65 s becomes 65000.
                    val timeStrBySecond = TimeUtils.getTimeStrBySecond(time * 1000)
                    GlobalScope.launch(Dispatchers.Main) {
                        recordDialogBinding.timer.setText(timeStrBySecond)
                        // At 1800, uploadRecording pauses the recording, which sets recording to
                        // false, so later ticks stop counting and this branch is not run again.
                        if (time >= maxDuration) {
                            uploadRecording(false)
                            if (a_2.z().i != null) {
                                a_2.z().i.show(time)
                            }
                        }

                    }
                }
            }


        }, 0L, 1000L)

    }

    /**
     * Fetches this visit's records for the current project and patient, then merges in locally
     * saved files before handing the list to the adapter. A null response keeps the previous list.
     * On failure the list is left unchanged and no message is shown.
     */
    fun loadRecords() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().queryVisitRecords(
                Constants.UserCommon.getProjectBean()?.id,
                visitId,
                patientId,
                true
            )

            , object : ResponseCallback<MutableList<RecordMyItem>?> {
                override fun success(data: MutableList<RecordMyItem>?) {
                    dismissDialogLoad()
                    if (data != null) {
                        recordItems = data;
                    }
                    val context: Context = this@SoundRecordingActivity

                    // Items without a server URL may have a locally saved file from a failed
                    // upload. That file's path and duration are restored and the item is flagged
                    // with again = true.
                    for (recordItem in recordItems) {
                        if (StringUtils.isEmpty(recordItem.recordUrl)) {
                            // restore a locally saved recording that was never uploaded
                            runBlocking {
                                // runBlocking holds the calling thread until the local lookup
                                // returns. An item whose stored path is empty keeps its server
                                // values.
                                val byRecordId: RecordSQL =
                                    RecordSqlStore.findByRecordId(
                                        context,
                                        recordItem.recordId
                                    )
                                if (!StringUtils.isEmpty(byRecordId.path)) {
                                    val path = byRecordId.path
                                    recordItem.filePath = path!!
                                    recordItem.recordDuration = byRecordId.tiem
                                    recordItem.again = true

                                }

                                println("records" + recordItem.recordId)

                            }
                        }

                    }
                    // Switches between the empty view and the list based on the merged list.
                    if (recordItems.size > 0) {
                        emptyBinding.rlEmpty.visibility = View.GONE
                        recordRecyclerView.visibility = View.VISIBLE
                    } else {
                        emptyBinding.rlEmpty.visibility = View.VISIBLE
                        recordRecyclerView.visibility = View.GONE
                    }
                    // The adapter receives the same list object that recordItems refers to.
                    adapter.replaceData(recordItems)


                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

            })

    }
}
