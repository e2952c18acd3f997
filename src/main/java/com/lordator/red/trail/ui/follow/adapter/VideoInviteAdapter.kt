/*
 * Lists the participants of a video invite, showing each user's name and an icon that reflects
 * their camera flag.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.participateItem
import com.lordator.red.trail.databinding.VideoInviteItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class VideoInviteAdapter: BaseRecAdapter<participateItem>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<participateItem> {
       return VideoInviteHolder(inflateItemView(R.layout.video_invite_item,viewGroup))
    }

  class VideoInviteHolder(root :View):BaseRecHolder<participateItem>(root){
      val  binding = VideoInviteItemBinding.bind(root)
      override fun bindData(data: participateItem, position: Int) {
          binding.tvNameVi.text = data.userName
          // When camera is false the icon_gb image is set, and otherwise invite_camera. Both
          // branches set an image, so a recycled row never keeps a stale icon.
          if (!data.camera){
              binding.ivCameraVi.setImageResource(R.mipmap.icon_gb)
          }else{
              binding.ivCameraVi.setImageResource(R.mipmap.invite_camera)
          }

      }

  }
}
