/*
 * A dialog at 85% of screen width that shows the description layout and closes when its delete
 * icon or its card is tapped. onCreateView stores both views, and setUiBeforShow attaches the taps
 * to them.
 */
package com.lordator.red.trail.ui.card.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import app.callback2.doclick

import com.lordator.red.trail.R
import com.flyco.dialog.widget.base.BaseDialog

class CustomDialogDes(context: Context) : BaseDialog<CustomDialogDes>(context) {
    private var ivDelete: ImageView? = null
    private var cardKnown: CardView? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        widthScale(0.85f)
        val inflate = layoutInflater.inflate(R.layout.dialog_custom_des, null)
        ivDelete = inflate.findViewById(R.id.iv_delete)
        cardKnown = inflate.findViewById(R.id.card_known)
        return inflate
    }

    /**
     * Needs onCreateView to have run first; until then both fields are null and the safe calls
     * attach nothing.
     */
    override fun setUiBeforShow() {
        ivDelete?.doclick {
            dismiss()
        }
        cardKnown?.doclick {
            dismiss()
        }
    }
}
