/*
 * Shows the current user's profile page and routes its menu taps to other screens or to a call
 * sheet. Name, mobile and push id are read from Constants.UserCommon.userInfo in initView, and
 * again when an UPDATE_PROJECT_DATA event arrives. The avatar and the QR row are refreshed on each
 * resume, and the unread badge on each start. The binding and the EventBus registration both live
 * from onViewCreated to onDestroyView.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.singleClick
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.databinding.FgHomeMyBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.QrCodeActivity
import com.lordator.red.trail.ui.settings.activity.FeedbackActivity
import com.lordator.red.trail.ui.settings.activity.UpdateUserPwdActivity
import com.lordator.red.trail.ui.settings.activity.UserActivity
import com.lordator.red.trail.ui.settings.activity.UserDetailsActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.Utils
import app.zenvira.AppPreferences
import com.flyco.dialog.widget.ActionSheetDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述: 我的页面
 **/
class MyFragment: BaseFragment(), View.OnClickListener {
    /**
     * Non-null only between onViewCreated and onDestroyView; every member dereferences it with !!,
     * so calling them outside that window throws a NullPointerException.
     */
    private var binding: FgHomeMyBinding?=null
    var dialog: ActionSheetDialog? = null
    override fun getLayoutId(): Int =R.layout.fg_home_my

    override fun initView() {
        loadUserInfo()
    }

    override fun initListener() {

        binding!!.llUpdatePwd.singleClick(this)
        binding!!.llSetting.singleClick(this)
        binding!!.userImage.singleClick(this)
        binding!!.llCallPhone.singleClick(this)
        binding!!.llPush.visibility=View.GONE
        binding!!.llPush.singleClick(this)
        binding!!.llQrCode.setOnClickListener { onQrCodeClick(it) }
        binding!!.rlFeedback.singleClick(this)
    }

    private fun showCallPhoneDialog() {
        val cellPhone = arrayOf("拨打电话")
        L.d("callPhoneTag", "callPhone:4000000000")
         // The dialog is built once and reused across taps; the item listener is reassigned on
         // each show, which replaces the previous one.
         if (dialog==null) {
             dialog = ActionSheetDialog(context, cellPhone, null).isTitleShow(false)
        }
        dialog?.setOnOperItemClickL { parent, view, position, id -> onCallDialogItemClick(parent, view, position, id) }
        dialog?.show()
    }

    private fun onCallDialogItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The sheet has one entry, so position 0 is the only case that places a call; the sheet is
        // dismissed after any tap.
        when (position) {
            0 -> {
                CallPhoneUtils.callPhone(requireActivity(), "4000000000")
            }
        }
        dialog?.dismiss()
    }

    private fun hasCallPermission(context: Activity): Boolean {
        val permission = Manifest.permission.CALL_PHONE

        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun onQrCodeClick(view: View) {
        AnkoInternals.internalStartActivity(requireContext(), QrCodeActivity::class.java, arrayOf())

    }

    private fun loadUserInfo() {
        // With no user info the method returns before touching any view, leaving the layout's own
        // texts in place.
        val userInfo= Constants.UserCommon.userInfo?:return
        if (!userInfo.loginName.isNullOrEmpty()){
            binding!!.tvMobile.text= userInfo.loginName
        }
        // The displayed name is the real name followed by the nickname in parentheses: realName
        // "Li" and nickname "Dr" give "Li(Dr)", a missing real name gives "(Dr)", and with neither
        // the label is set to empty text.
        val buffer= StringBuffer()
        if (!userInfo.realName.isNullOrEmpty()){
            buffer.append(userInfo.realName)
        }
        val nickName = RoleUtils.getNickName()
        if (!nickName.isNullOrEmpty()){
            buffer.append("(")
            buffer.append(nickName)
            buffer.append(")")
        }
        binding!!.tvUsername.text= buffer
        binding!!.tvPushCode.text = AppPreferences.resolvePushId()
    }

    private fun updateUnreadBadge() {
        val unreadCount = MyApp.unreadCount()
        // Any count above zero shows the red dot; zero or a negative count hides it.
        binding!!.igRed.visibility = if (unreadCount > 0) View.VISIBLE
        else View.GONE
    }

    override fun onClick(view: View?) {
        // A null view yields a null id, which matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.ll_update_pwd -> {
                AnkoInternals.internalStartActivity(requireContext(), UpdateUserPwdActivity::class.java, arrayOf())
            }
            R.id.ll_setting -> {

                AnkoInternals.internalStartActivity(requireContext(), UserActivity::class.java, arrayOf())
            }
            R.id.user_image -> {
                AnkoInternals.internalStartActivity(requireContext(), UserDetailsActivity::class.java, arrayOf())
            }
            R.id.ll_call_phone -> {
                showCallPhoneDialog()
            }
            R.id.llPush -> {
                Utils.copyText(binding!!.tvPushCode.text.toString())
            }
            R.id.rl_feedback -> {
                AnkoInternals.internalStartActivity(requireContext(), FeedbackActivity::class.java, arrayOf())
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering pairs with the register call in onViewCreated, so no event reaches
        // onEventLoad once binding is null.
        EventBus.getDefault().unregister(this)
        binding=null
        super.onDestroyView()
    }
    /**
     * Delivered on the main thread so loadUserInfo may update views directly; other message types
     * are logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoad(eventBean: EventBusBean) {
        L.d("eventBusTag","eventBean:${eventBean.msgType}")
        when (eventBean.msgType) {
            Constants.EventConstants.UPDATE_PROJECT_DATA -> {
                loadUserInfo()
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        val userInfo = Constants.UserCommon.userInfo ?: return
        Utils.setAvatar(context, userInfo.headImg, binding!!.userImage)
        val config = Constants.Config.config
        // A missing config or features object makes the comparison false, so only an explicit 1
        // reveals the QR row; nothing here hides it again once shown.
        val enableDocQrCode = config?.features?.enableDocQrCode == 1
        if (enableDocQrCode) {
            binding!!.llQrCode.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        updateUnreadBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is created before super.onViewCreated and before EventBus registration, so
        // it is ready for any setup or event that touches views.
        binding=FgHomeMyBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    companion object{

        const val REQUEST_CODE=10111

    }

}
