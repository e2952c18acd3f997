/*
 * Shows photos passed in by intent as pages in a ViewPager, lets the user delete pages and toggle
 * an original-image flag, and hands the list back as the activity result. initViews reads the
 * extras, fills imageList in reversed order and wires the listeners. Sticky UpdatePicEvent events
 * from EventBus patch the status, URLs and imgId of matching items. A delete either calls the
 * server through deleteImage or removes the local file. Both paths end in removeImage and a
 * DeleteImgEvent. imageList is shared by the adapter, the event handler and returnResult, which
 * reverses it back before sending.
 */
package com.lordator.red.trail.ocr

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DeleteImgEvent
import com.lordator.red.trail.bean.UpdatePicEvent
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.bumptech.glide.Glide
import com.luck.picture.lib.photoview.PhotoView
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

class SelectPhotoActivity : BaseActivity() {
    lateinit var backButton: RelativeLayout
    lateinit var originalCheckLayout: LinearLayout
    lateinit var titleView: TextView
    lateinit var addButton: TextView
    lateinit var deleteButton: TextView
    lateinit var saveButton: TextView
    lateinit var originalCheckBox: CheckBox
    lateinit var viewPager: ViewPager
    var pageAdapter: ImagePageAdapter? = null
    /**
     * Read from the "isNeedSyncUpload" extra. When true, the delete button is hidden and saving
     * waits until the prescreen data has a patientId.
     */
    private var needSyncUpload = false
    /**
     * When true, deletes always stay local, even for items whose status is 1.
     */
    private var crcPhotoNoteMode = false

    /**
     * Held in display order, which is the reverse of the "initFiles" extra. The adapter,
     * updateImage and returnResult all read and change this same list.
     */
    @JvmField
    val imageList: MutableList<UpdatePic> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_select_layout
    }

    override fun init() {
        initViews()
        // Registration comes after initViews because updateImage is sticky. An event already
        // posted is delivered at once on registering, so imageList and pageAdapter must be set up
        // before then.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun initViews() {
        needSyncUpload = intent.getBooleanExtra("isNeedSyncUpload", false)
        crcPhotoNoteMode = intent.getBooleanExtra("isCrcPhotoNoteMode", false)
        // The "initFiles" extra must be present. If it is absent, the null result fails this cast
        // to a non-null list.
        val initFiles = intent.getSerializableExtra("initFiles") as MutableList<UpdatePic>

        backButton = findViewById<RelativeLayout>(R.id.rlBtnBack)!!
        originalCheckLayout = findViewById<LinearLayout>(R.id.llCheckOriginal)!!
        titleView = findViewById<TextView>(R.id.tvTitle)!!
        addButton = findViewById<TextView>(R.id.tvAdd)!!
        deleteButton = findViewById<TextView>(R.id.tvDelete)!!
        saveButton = findViewById<TextView>(R.id.tvSave)!!
        viewPager = findViewById<ViewPager>(R.id.viewPager)!!
        originalCheckBox = findViewById<CheckBox>(R.id.cbOriginal)!!

        deleteButton.visibility = if (!needSyncUpload) View.VISIBLE else View.GONE
        pageAdapter = ImagePageAdapter()
        viewPager.adapter = pageAdapter
        // ViewPager raises limits below 1 to its default of 1.
        viewPager.offscreenPageLimit = 0

        imageList.clear()
        imageList.addAll(initFiles)
        // Each item starts with progress 0 and isNewCameraPic true. isCheckOriginal copies the
        // checkbox state at start only; later toggles travel separately as
        // "checked_original_image".
        for (item in imageList) {
            item.progress = 0
            item.isNewCameraPic = true
            item.isCheckOriginal = originalCheckBox.isChecked
        }
        // Reversed so the last item passed in is shown first. For example, [a, b, c] displays as
        // c, b, a, with the title 1/3 on c.
        imageList.reverse()
        pageAdapter?.notifyDataSetChanged()
        updateTitle(0)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        deleteButton.setOnClickListener { onDeleteClicked(it) }
        backButton.setOnClickListener { onBackClicked(it) }
        addButton.setOnClickListener { onAddClicked(it) }
        originalCheckLayout.setOnClickListener { onCheckOriginalClicked(it) }
        saveButton.setOnClickListener { onSaveClicked(it) }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateImage(updatePicEvent: UpdatePicEvent) {
        var updatedPath: UpdatePic? = null
        for (item in imageList) {
            if (item.fileName == updatePicEvent.fileName) {
                updatedPath = item
                break
            }
        }
        if (updatedPath != null) {
            L.d("updateImage", "开始更新图片数据")
            L.d("updateImage", "图片更新前 status = " + updatedPath.status)
            L.d("updateImage", "需要更新的 status = " + updatePicEvent.status)
            // A null status is stored as -1.
            updatedPath.status = updatePicEvent.status ?: -1
            L.d("updateImage", "图片更新后 status = " + updatedPath.status)
            // url and imgUrl both take the event's url, which resolveDisplayPath later prefers
            // when the local file is gone.
            updatedPath.url = updatePicEvent.url
            updatedPath.imgUrl = updatePicEvent.url
            updatedPath.imgId = updatePicEvent.imgId
            pageAdapter?.notifyDataSetChanged()
        } else {
            // When an event names a file that is not in imageList, the server delete goes out by
            // imgId with checkCanDelete 0. On success, no page is removed from the current list.
            deleteImage(
                UpdatePic().apply {
                    fileName = updatePicEvent.fileName
                    imgId = updatePicEvent.imgId
                    url = updatePicEvent.url
                    status = updatePicEvent.status ?: -1
                },
                -1,
                0
            )
        }
    }

    /**
     * The reverse restores the order the caller passed in. The list is copied into an ArrayList so
     * it can be put into the intent as a Serializable extra.
     */
    fun returnResult() {
        imageList.reverse()
        val result = Intent()
        result.putExtra("image_path_list", ArrayList(imageList))
        result.putExtra("checked_original_image", originalCheckBox.isChecked)
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * A fresh adapter is installed so that every page is rebuilt from the shortened list.
     */
    private fun removeImage(currentPosition: Int) {
        imageList.removeAt(currentPosition)
        viewPager.adapter = ImagePageAdapter()
        // Removing the last page moves back one: deleting index 2 of 3 leaves a size of 2, so the
        // pager shows index 1. Emptying the list gives -1, and updateTitle then shows "0/0".
        val toPosition = if (currentPosition == imageList.size) currentPosition - 1 else currentPosition
        viewPager.setCurrentItem(toPosition)
        updateTitle(toPosition)
    }

    /**
     * Prefers an existing local file. Otherwise it falls back to url, then imgUrl, taking the
     * first that starts with "http". If neither qualifies, it keeps the original local path, which
     * may be null.
     */
    private fun resolveDisplayPath(pic: UpdatePic): String? {
        var loadPath = pic.imagePath
        if (loadPath.isNullOrEmpty() || !File(loadPath).exists()) {
            loadPath = pic.url?.takeIf { it.startsWith("http") }
                ?: pic.imgUrl?.takeIf { it.startsWith("http") }
                ?: loadPath
        }
        return loadPath
    }

    fun onDeleteClicked(view: View) {
        val deletePosition = viewPager.currentItem
        // Guards against an empty list, where currentItem is 0 but there is no page.
        if (deletePosition !in imageList.indices) {
            return
        }
        val pic = imageList[deletePosition]
        // Uploaded items (status 1) outside crc mode are deleted on the server first, and the page
        // is dropped only on success. All other items lose their local file and page immediately.
        if (!crcPhotoNoteMode && pic.status == 1) {
            deleteImage(pic, deletePosition, 0)
        } else {
            Utils.deleteFile(imageList[deletePosition].imagePath ?: "")
            removeImage(deletePosition)
            EventBus.getDefault().post(DeleteImgEvent(pic.fileName))
            // Once the last photo is gone, the screen closes.
            if (imageList.isEmpty()) {
                finish()
            }
        }
    }

    /**
     * Finishing without setResult returns RESULT_CANCELED and no list.
     */
    fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Behaves exactly like back. The caller receives no result and decides how to add more.
     */
    fun onAddClicked(view: View) {
        finish()
    }

    fun onCheckOriginalClicked(view: View) {
        originalCheckBox.isChecked = !originalCheckBox.isChecked
    }

    fun onSaveClicked(view: View) {
        val prescreenData = PrescreenRepository.getInstance().getDataCopy()
        // When sync upload is on and the patient does not exist yet, saving is held behind a
        // dialog.
        if (needSyncUpload && prescreenData.patientId.isEmpty()) {
            CommonDialog.showTipsDialog(
                this@SelectPhotoActivity,
                "患者正在创建中，请稍等几秒...",
                confirmString = "继续保存",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        // Rereads the repository on confirm, because the patient may have been
                        // created while the dialog was open. Without a patientId, the user stays
                        // on this screen.
                        if (PrescreenRepository.getInstance().getDataCopy().patientId.isEmpty()) {
                            ToastUtils.showToast("患者正在创建中，请稍等几秒...")
                        } else {
                            returnResult()
                        }
                    }

                    override fun onCancel() = Unit
                })
            return
        }
        returnResult()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTitle(position: Int) {
        if (imageList.size == 0) {
            titleView.text = "0/0"
        } else {
            // Positions are 0-based, so page 0 of 3 shows "1/3".
            titleView.text = (position + 1).toString() + "/" + imageList.size
        }
    }

    /**
     * Sends the visit, patient, data and module ids from the prescreen data, plus imgId and
     * checkCanDelete (default 1; callers here pass 0). The loading dialog stays up until success
     * or fail.
     */
    fun deleteImage(pic: UpdatePic, position: Int, checkCanDelete: Int = 1) {
        showDialogLoad()
        val requestMap = mutableMapOf(
            "visitId" to getPrescreenData().visitId,
            "patientId" to getPrescreenData().patientId,
            "dataId" to getPrescreenData().dataId,
            "moduleId" to getPrescreenData().moduleId,
            "imgId" to pic.imgId,
            "checkCanDelete" to checkCanDelete
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().deletePrescreenVisitImg(requestMap),
            object : ResponseCallback<Any?> {
                @RequiresApi(Build.VERSION_CODES.N)
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // A position of -1, as passed from updateImage, fails this check, so no page
                    // is removed.
                    if (position in imageList.indices) removeImage(position)
                    EventBus.getDefault().post(DeleteImgEvent(pic.fileName))
                    if (imageList.isEmpty()) {
                        finish()
                    }
                    ToastUtils.showToast("删除成功")
                }

                override fun fail(reason: String?) {
                    ToastUtils.showToast(reason)
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    // The request's disposable is handed to the base activity's addDisposables.
                    addDisposables(disposable)
                }
            }
        )
    }

    inner class ImagePageAdapter : PagerAdapter() {
        /**
         * Reads imageList live, so the count follows every add and remove.
         */
        override fun getCount(): Int = imageList.size

        /**
         * instantiateItem returns the inflated view itself as the page key, so identity comparison
         * is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = LayoutInflater.from(container.context)
                .inflate(R.layout.pager_photo_item, container, false)
            val photoView = itemView.findViewById<PhotoView>(R.id.ivPagerImage)!!
            // Glide is tied to the activity's lifecycle. default_icon is shown when the path is
            // null or the load fails.
            Glide.with(this@SelectPhotoActivity)
                .load(resolveDisplayPath(imageList[position]))
                .fallback(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .into(photoView)
            container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
