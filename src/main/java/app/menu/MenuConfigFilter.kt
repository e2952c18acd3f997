/*
 * Pairs configured menus with per-visit data to build a list of FollowMenuAndDataXc items.
 * buildFollowMenus parses the MenuList JSON into module collections and keeps only the configured
 * menus whose id appears in the list's shown ids. For each kept menu it then attaches the matching
 * module data, image entry and status entry by moduleId, and sets the menu itself last.
 * buildFollowMenusByIds builds the same items from ids alone, with no data attached.
 * findMenuGroupByVisitId looks up a group in the config held globally in Constants.
 */
package app.menu

import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import com.lordator.red.trail.bean.home.ConfigRoot
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.FollowMenuAndDataXc
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L

object MenuConfigFilter {
    /**
     * 功能：根据 ID 列表过滤菜单</br>
     * showMenuIds：需要显示的菜单 ID</br>
     * configMenu：所有菜单</br>
     * 逻辑：循环比对，符合条件的加入结果列表</br>
     */
    fun filterMenusByIds(
        showMenuIds: List<String?>?,
        configMenu: List<ConfigMenuXC>?
    ): List<ConfigMenuXC> {
        // The result follows configMenu's order, not the order of showMenuIds, and is empty when
        // either input is null or there are no ids. For example, ids [b, a] against menus [a, b,
        // c] give [a, b].
        val filteredMenus: MutableList<ConfigMenuXC> = ArrayList()
        if (!showMenuIds.isNullOrEmpty() && configMenu != null) {
            for (menu in configMenu) {
                // A null entry in showMenuIds matches a menu whose id is also null, because
                // Kotlin's == treats two nulls as equal.
                if (showMenuIds.any { s -> s == menu.id }) {
                    filteredMenus.add(menu)
                }
            }
        }
        return filteredMenus
    }

    // 将每个字段的 inputKey/inputValue 重新赋值一次
    fun normalizeFields(menuChild: MenuChild) {
        // Reads each field's inputKey and inputValue and writes them back, so whatever their
        // accessors do runs once per field. Null module or field collections are skipped.
        val moduleCollectionBeans = menuChild.moduleCollection
        moduleCollectionBeans?.forEach { bean ->
            val firstListBeans = bean.fieldCollection
            firstListBeans?.forEach { firstListBean ->
                firstListBean.inputKey = firstListBean.inputKey
                firstListBean.inputValue = firstListBean.inputValue
            }
        }
    }

    /**
     * 功能：根据ID获取菜单组信息</br>
     * @param visitId 访视ID</br>
     */
    fun findMenuGroupByVisitId(visitId: String?): ConfigRoot? {
        // The lookup reads the config held globally in Constants, so the result reflects whatever
        // config was last stored there.
        val configRoot = Constants.Config.config
        val menuGroups = configRoot?.menuGroups

        // 如果 menuGroups 为空或 null，直接返回 null
        if (menuGroups.isNullOrEmpty()) {
            return null
        }

        // 遍历查找匹配的菜单组
        for (menuGroup in menuGroups) {
            // Returns the first group whose visitId equals the argument. A null or empty visitId
            // never matches, so the method returns null for it.
            if (!menuGroup.visitId.isNullOrEmpty() && !visitId.isNullOrEmpty() && visitId == menuGroup.visitId) {
                return menuGroup
            }
        }

        return null // 没有匹配项时返回 null
    }

    /**
     * 功能：把 MenuList 数据和菜单配置列表放在一起
     * 返回值：跟进 List
     * 写法：传统 for 循环
     */
    fun buildFollowMenus(
        menuLists: MenuList?,
        configMenu: List<ConfigMenuXC>?
    ): List<FollowMenuAndDataXc?> {
        val list: MutableList<FollowMenuAndDataXc?> = ArrayList()
        var moduleCollectionBases: List<MenuChild.ModuleCollectionBean>? = null
        // 解析 JSON
        if (menuLists != null && !menuLists.dataJson.isNullOrEmpty()) {
            L.i("jsc", "MerDataXc: " + menuLists.dataJson)
            var child: MenuChild? = null
            // Any parse failure, including one from logFilterValue, is caught and leaves child
            // null. The menus are then still built, but without module data.
            try {
                child = GsonHelper.getInstance().fromJson2(
                    FormFieldHelper
                        .logFilterValue(menuLists.dataJson),
                    MenuChild::class.java
                )
            } catch (e: Throwable) {
            }
            if (child != null) {
                moduleCollectionBases = child.moduleCollection
                // moduleCollectionBases points at the same beans that are normalized here, so
                // attachModuleCollection later binds the normalized beans.
                normalizeFields(child)
            }
        }

        // 根据菜单 ID 过滤
        val filtered: List<ConfigMenuXC> = filterMenusByIds(
            if (menuLists != null) menuLists.showMenuIdsList else null,
            configMenu
        )

        // 遍历菜单并构建 FollowMenuAndDataXc
        for (v in filtered) {
            val f = FollowMenuAndDataXc()

            // 绑定模块数据
            attachModuleCollection(f, v, moduleCollectionBases)

            // 绑定图片数据
            attachImages(f, v, if (menuLists != null) menuLists.images else null)

            // 绑定状态
            attachModuleStatus(f, v, if (menuLists != null) menuLists.moduleStatusList else null)

            // 设置当前菜单
            f.configMenuXC = v
            list.add(f)
        }
        return list
    }

    /**
     * 功能：绑定图片数据
     */
    fun attachImages(
        followMenuAndDataXc: FollowMenuAndDataXc,
        configMenuXC: ConfigMenuXC,
        images: List<MenuList.ImagesBean>?
    ) {
        if (images != null) {
            for (bean in images) {
                // The loop has no break, so when several images share the menu's moduleId the last
                // one wins. A null moduleId on both sides also counts as a match.
                if (bean.moduleId == configMenuXC.moduleId) {
                    followMenuAndDataXc.imagesBeans = bean
                }
            }
        }
    }

    /**
     * 功能：绑定模块数据
     * data：从 JSON 中解析出的数据列表
     */
    fun attachModuleCollection(
        followMenuAndDataXc: FollowMenuAndDataXc,
        configMenuXC: ConfigMenuXC,
        data: List<MenuChild.ModuleCollectionBean>?
    ) {
        if (data != null) {
            for (bean in data) {
                // Modules are matched by their tableId against the menu's moduleId, and as with
                // images a later match overwrites an earlier one.
                if (bean.tableId == configMenuXC.moduleId) {
                    followMenuAndDataXc.moduleCollectionBean = bean
                }
            }
        }
    }

    /**
     * 功能：绑定模块状态
     * moduleStatusList：状态列表
     */
    fun attachModuleStatus(
        followMenuAndDataXc: FollowMenuAndDataXc,
        configMenuXC: ConfigMenuXC,
        moduleStatusList: List<MenuList.ModuleStatusListBean>?
    ) {
        if (moduleStatusList != null) {
            for (bean in moduleStatusList) {
                // Unlike the image and module matches, a menu with a null moduleId gets no status,
                // even when a status entry also has a null moduleId.
                if (configMenuXC.moduleId != null
                    && configMenuXC.moduleId == bean.moduleId
                ) {
                    followMenuAndDataXc.moduleStatusListBean = bean
                }
            }
        }
    }

    /**
     * Builds bare items that carry only the filtered menu, in configMenu order, with no module,
     * image or status data attached.
     */
    fun buildFollowMenusByIds(
        data: List<String?>?,
        configMenu: List<ConfigMenuXC>?
    ): List<FollowMenuAndDataXc?> {
        val list: MutableList<FollowMenuAndDataXc?> = ArrayList()
        val filtered: List<ConfigMenuXC> = filterMenusByIds(data, configMenu)
        for (v in filtered) {
            val f = FollowMenuAndDataXc()
            f.configMenuXC = v
            list.add(f)
        }
        L.d("moduleTag", "list:" + list.size)

        return list
    }
}
