/*
 * Lists a patient's information modules and opens the add-patient editor for the module whose edit
 * button is tapped. loadData asks for the visit menu using the current user, the current project
 * and its first role. It keeps the MenuList, parses its dataJson into a MenuChild and shows that
 * MenuChild's moduleCollection. onEditItemClick combines both objects with the tapped item and its
 * matching images. The list is reloaded in onStart, so returning from the editor shows fresh data;
 * pull-to-refresh and load-more are off.
 */
package com.lordator.red.trail.ui.follow.activity

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addpatient.AddPatientNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.GsonHelper
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.follow.adapter.PatientMessageAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable

class PatientMessageActivity : BaseRecActivity<MenuChild.ModuleCollectionBean>(),
    PatientMessageAdapter.EditItemClickListener {
    private var menuList: MenuList? = null
    private var menuChild: MenuChild? = null

    private var dataId: String? = null

    companion object Launcher {
        /**
         * 启动患者信息页面
         *
         * @param context 上下文
         * @param dataId 数据ID
         */
        fun start(context: Context?, dataId: String?) {
            // A null context starts nothing.
            context?.let {
                AnkoInternals.internalStartActivity(
                    it,
                    PatientMessageActivity::class.java,
                    arrayOf("dataId" to dataId)
                )
            }
        }
    }

    /**
     * 初始化意图参数
     * 从启动Intent中读取dataId
     */
    override fun initIntent() {
        // May be null; it is passed as is to the menu request and to the editor.
        dataId = intent.getStringExtra("dataId")
    }

    override fun createAdapter(): BaseRecAdapter<MenuChild.ModuleCollectionBean> {
        val adapter = PatientMessageAdapter()
        adapter.setEditItemClickListener(this)
        return adapter
    }

    override fun getHeadDesc(): String {
        return "患者信息"
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onListItemClick(position: Int) {
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when coming back from the add-patient editor.
        refreshView()
    }

    /**
     * 设置装饰
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        // Draws a 10 dp divider between modules.
        return HorizontalDividerItemDecoration.Builder(this).size(Utils.dip2px(10f))
            .color(Color.parseColor("#F7F7F7"))
            .build()
    }

    /**
     * 异步加载数据
     */
    override fun loadData() {
        val user = Constants.UserCommon
        val project = user.projectBean
        // Only the first role is used. A missing project or role sends empty strings for its id
        // and name.
        val role = project?.roleList?.getOrNull(0)
        val patientMode = PatientMode.getInstance()
        val api = ApiClientHolder.getApiService()
        patientMode.loadBase(
            api.getVisitMenu(
                user.userInfo?.userId,
                project?.id ?: "",
                dataId,
                role?.roleName ?: "",
                role?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun subDis(disposable: Disposable?) {
                    // Hands the subscription to the base class through addDisposables.
                    addDisposables(disposable)
                }

                override fun success(bean: MenuList?) {
                    // menuList is stored even when parsing fails, but menuChild keeps its old
                    // value in that case.
                    menuList = bean
                    val menuChild = GsonHelper.getInstance()
                        .fromJson2(bean?.dataJson, MenuChild::class.java)
                    // Unparseable or missing dataJson ends the load state without changing the
                    // list.
                    if (menuChild == null) {
                        onDataLoadFinished()
                        return
                    }
                    this@PatientMessageActivity.menuChild = menuChild
                    showData(menuChild.moduleCollection)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    onDataLoadFinished()
                }
            })
    }

    /**
     * 布局管理器
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }


    /**
     * Edit clicks are ignored until both the MenuList and the MenuChild are loaded and the
     * position maps to an item.
     */
    override fun onEditItemClick(position: Int) {
        val list = menuList ?: return
        val menu = menuChild ?: return
        val itemData = getItem(position) ?: return
        val images = findImageBean(itemData)
        AddPatientNavigator.launchAddPatient(
            this,
            GsonHelper.getInstance().toJsonNullable(images?.imgs),
            GsonHelper.getInstance().toJsonOrEmpty(itemData.fieldCollection),
            list.isEdit,
            itemData.tableId,
            menu.tableId,
            0,
            menu.patientId,
            dataId,
            menu.hospitalId,
            menu._id,
            true,
            itemData.tableName,
            1,
            menu.tableName,
            list.isShowSubmit,
            "",
            "",
            "",
            0
        )
    }

    /**
     * 查找图片
     */
    fun findImageBean(itemData: MenuChild.ModuleCollectionBean): MenuList.ImagesBean? {
        val images = menuList?.images
        if (images == null || images.isEmpty()) {
            return null
        }
        for (value in images) {
            val tableId = itemData.tableId
            // Both ids must be non-empty, so an item and an image bean that both lack an id are
            // never paired.
            if (!tableId.isNullOrEmpty() && value.moduleId.isNotEmpty() && value.moduleId == itemData.tableId) {
                return value
            }
        }
        return null
    }

}
