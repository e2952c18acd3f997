/*
 * Shows a four-column grid of album images fetched from the server for the patient, visit and data
 * ids passed in the intent, and lets the user pick up to 50 of them. Results arrive in loadData
 * and replace the contents of dataList, the list GalleryAdapter was built from, before the adapter
 * is notified. Tapping a check icon flips the item's isChecked flag, redraws the grid and updates
 * the upload button's label. The upload button returns the checked image URLs under
 * EXTRA_SELECT_IMAGE with RESULT_OK.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager

import app.callback2.ResponseCallback
import app.callback2.onNoDoubleClick

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.GalleryData
import com.lordator.red.trail.bean.VisitGallery
import com.lordator.red.trail.databinding.ActivityVisitGalleryBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.MyViewUtils
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide

import io.reactivex.disposables.Disposable

import java.io.Serializable

/**
 *描述：提问、随访相册
 */
class VisitGalleryActivity : BaseActivity() {
    /**
     * Read once when the activity is created, so later changes to UserCommon are not seen; a null
     * projectId is put into the request map as null.
     */
    private val projectId = UserCommon.projectBean?.id
    private val userId = UserCommon.userInfo?.userId
    private var patientId: String = ""
    private var visitId: String = ""
    private var dataId: String = ""
    /**
     * Handed to GalleryAdapter in initAdapter and refilled in place by loadData rather than
     * replaced with a new list.
     */
    private var dataList = ArrayList<GalleryData>()
    private var adapter: BaseRecyclerAdapter<GalleryData>? = null

    private lateinit var binding: ActivityVisitGalleryBinding

    override fun getLayoutId(): Int = R.layout.activity_visit_gallery

    private fun bindView() {
        // Binds to the first child of the content frame, so the layout must already be inflated
        // there; the !! throws if the content frame is not found.
        binding = ActivityVisitGalleryBinding.bind((findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0))
    }

    override fun init() {
        bindView()

        setBarColor(R.color.black_3A)
        // Pull-to-refresh reloads without the loading dialog; paging is off because one request
        // returns the whole album.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            loadData(false)
        }

        initAdapter()

        loadData()
    }

    override fun initEvent() {
        ivBack.onNoDoubleClick {
            finish()
        }
        tvUpload.onNoDoubleClick {
            // URLs are collected in grid order; with nothing checked the tap does nothing and the
            // activity stays open.
            val data = dataList.filter { it.isChecked }.map { it.imgUrl }.toMutableList()
            if (data.size > 0) {
                val intent = Intent()
                // The caller reads the list back as a Serializable under EXTRA_SELECT_IMAGE.
                intent.putExtra(EXTRA_SELECT_IMAGE, data as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun initIntent() {
        // Missing extras become empty strings, which loadData sends unchanged.
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
    }

    private fun initAdapter() {
        adapter = GalleryAdapter(dataList)
        recycler?.layoutManager = GridLayoutManager(this@VisitGalleryActivity, 4)
        recycler?.adapter = adapter
    }

    /**
     * 加载相册图片
     */
    private fun loadData(showDialog: Boolean = true) {
        if (showDialog) {
            showDialogLoad()
        }
        val map = mutableMapOf<String, Any?>(
            "projectId" to projectId,
            "PatientId" to patientId,
            "DataId" to if (dataId != "no") dataId else null,
            "visitId" to visitId,
        )
        DoubtDataManager.instance.loadBase(ApiClientHolder.apiService.getVisitGallery(map),
            object : ResponseCallback<VisitGallery> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: VisitGallery?) {
                    dismissDialogLoad()
                    refreshLayout?.finishRefresh()
                    // Runs even when data is null, so a null or empty album leaves an empty grid.
                    dataList.clear()
                    if (!data?.imgAlbumList.isNullOrEmpty()) {
                        dataList.addAll(data?.imgAlbumList!!)
                    }
                    adapter?.notifyDataSetChanged()
                    // Called after every successful load, including refreshes.
                    MyViewUtils.setEmptyView(this@VisitGalleryActivity, recycler, "暂无数据")
                }

                // On failure the previous list and selections stay on screen; only the refresh and
                // dialog indicators are stopped.
                override fun fail(message: String?) {
                    refreshLayout?.finishRefresh()
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    // Registered with the base activity's disposables.
                    addDisposables(disposable)
                }
            })
    }

    private inner class GalleryAdapter(
        data: List<GalleryData>
    ) : BaseRecyclerAdapter<GalleryData>(this@VisitGalleryActivity, data, R.layout.gallery_item_layout) {

        @SuppressLint("NotifyDataSetChanged")
        override fun onBind(holder: BaseRcvHolder, item: GalleryData, position: Int) {
            val ivImage: ImageView = holder.findView(R.id.ivImage)
            val ivCheck: ImageView = holder.findView(R.id.ivCheck)
            val tvStatus: TextView = holder.findView(R.id.tvStatus)
            Glide.with(this@VisitGalleryActivity).load(item.imgUrl).into(ivImage)
            // The status label appears only when imageStatus is 1.
            tvStatus.visibility = if (item.imageStatus == 1) View.VISIBLE else View.GONE
            ivCheck.setImageResource(if (item.isChecked) R.drawable.check_select else R.drawable.check_normal)
            ivCheck.onNoDoubleClick {
                // Counted over the whole list at tap time, e.g. with 50 checked, tapping an
                // unchecked image only shows the toast, while tapping a checked one drops the
                // count to 49.
                val checkSize = dataList.count { it.isChecked }
                // The limit only blocks selecting more, deselecting stays possible
                if (!item.isChecked && checkSize >= 50) {
                    ToastUtils.showToast("单次最多可选50张")
                    return@onNoDoubleClick
                }
                item.isChecked = !item.isChecked
                // Redraws every cell so each check icon reflects its item's current flag.
                notifyDataSetChanged()
                updateSubmitButton()
            }
            holder.itemView.onNoDoubleClick {
                // The preview gets every image URL and opens at the tapped position, whether or
                // not the image is selected.
                val list = ArrayList(dataList.map { it.imgUrl })
                PhotoViewActivity.start(this@VisitGalleryActivity, position, list)
            }

        }

    }

    @SuppressLint("SetTextI18n")
    private fun updateSubmitButton() {
        var checkSize = 0
        if (!adapter?.data.isNullOrEmpty()) {
            // The count feeds the label, e.g. 3 checked items give "完成(3/50)"; zero switches to
            // the plain style.
            checkSize = adapter?.data?.count { it.isChecked } ?: 0
        }
        if (checkSize > 0) {
            tvUpload?.text = "完成($checkSize/50)"
            tvUpload?.setTextColor(resources.getColor(R.color.white, null))
            tvUpload?.setBackgroundResource(R.drawable.login_selector)
        } else {
            tvUpload?.text = "完成"
            tvUpload?.setTextColor(resources.getColor(R.color.black_61, null))
            tvUpload?.setBackgroundResource(R.drawable.upload_photo_normal_bg)
        }
    }

    companion object{
        const val EXTRA_SELECT_IMAGE = "selectImage"
    }


    /**
     * These getters read binding on each call, so they are valid only after bindView has run.
     */
    private val recycler get() = binding.recyclerView

    private val refreshLayout get() = binding.refreshLayout

    private val ivBack get() = binding.ivBack

    private val tvUpload get() = binding.tvUpload


}
