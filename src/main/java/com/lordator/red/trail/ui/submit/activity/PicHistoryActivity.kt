/*
 * Shows the image and video history for a question as a list. The QuestionMode extra supplies the
 * patient, visit, module and data ids, and these, together with the current project id, go into a
 * single request through loadBase. On success the list is passed to showData; on failure the
 * loading state is simply ended. A tap on a child item is resolved to a PicBean: video URLs open
 * the player, and any other URL opens the photo viewer with a one-item list.
 */
package com.lordator.red.trail.ui.submit.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.submission.PicNewHistoryBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.submit.adapter.PicHistoryAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable

/**
 * 图片历史页面
 */
class PicHistoryActivity :
    BaseRecActivity<PicNewHistoryBean>(), PicHistoryAdapter.OnItemChildClickListener {


    /**
     * 外部参数
     */
    private var questionMode: QuestionMode? = null

    /**
     * A missing extra leaves questionMode null, and every question id in the request is then sent
     * as null.
     */
    override fun initIntent() {
        intent.getSerializableExtra(
            EXTRA_QUESTION_MODE
        )?.let { questionMode = it as QuestionMode }
    }

    /**
     * Pull-to-refresh and load-more are both turned off for this list.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }


    override fun getHeadDesc(): String {
        return "图片历史"
    }


    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): BaseRecAdapter<PicNewHistoryBean> {
        val adapter = PicHistoryAdapter()
        // The adapter reports child taps back to onItemChildClick.
        adapter.setOnItemChildClickListener(this)
        return adapter
    }

    override fun loadData() {

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitImgHistorys(
                projectId = Constants.UserCommon.projectBean?.id,
                patientId = questionMode?.patientId,
                visitId = questionMode?.visitId,
                moduleId = questionMode?.moduleId,
                dataId = questionMode?.dataId
            ),
            object : ResponseCallback<List<PicNewHistoryBean>?> {
                override fun success(data: List<PicNewHistoryBean>?) {
                    // A null list is passed to showData unchanged.
                    showData(data)

                }

                override fun fail(msg: String?) {
                    // The failure message is dropped; the loading state is only ended.
                    onDataLoadFinished()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    override fun onListItemClick(position: Int) {

    }

    /**
     * Returns null for a missing group, an empty or null image list, or an out-of-range child. For
     * example, with three images, childPosition 3 gives null.
     */
    fun getPicBean(
        groupPosition: Int,
        childPosition: Int
    ): PicNewHistoryBean.PicBean? {
        val groupData = getItem(groupPosition)
        val imgContents = groupData?.imgContents
        return if (!imgContents.isNullOrEmpty()
            && childPosition in imgContents.indices
        ) {
            imgContents[childPosition]
        } else {
            null
        }
    }

    override fun onItemChildClick(groupPosition: Int, childPosition: Int) {
        val picBean = getPicBean(groupPosition, childPosition)
        val imgUrl = picBean?.imgUrl
        // A missing or empty URL opens nothing.
        if (imgUrl.isNullOrEmpty()) return
        // Whether the item is a video is decided from the URL string alone.
        if (Utils.isVideoUrlStr(imgUrl)) {
            // 视频 跳转到播放器
            VideoPlayerActivity.start(this, imgUrl)
        } else {
            // 图片 跳转到查看
            PhotoViewActivity.start(this, 0, arrayListOf(imgUrl))
        }

    }


    companion object {
        const val EXTRA_QUESTION_MODE = "question_mode"

        /**
         * questionMode may be null, in which case the extra carries null and the query ids end up
         * null.
         */
        fun start(context: Context, questionMode: QuestionMode?) {
            val intent = Intent(context, PicHistoryActivity::class.java)
            intent.putExtra(EXTRA_QUESTION_MODE, questionMode)
            context.startActivity(intent)
        }
    }
}
