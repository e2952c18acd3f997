/*
 * Binds protocol_node_item_layout, whose root is a NestedScrollView, giving typed access to
 * sixteen children: three EditTexts, two RecyclerViews, three LinearLayouts, a RadioGroup, two
 * RadioButtons and five TextViews. bind resolves them in alphabetical order of id name and builds
 * the binding only when all sixteen are found. Otherwise it throws a NullPointerException naming
 * the first absent id. inflate inflates the layout and hands the root to bind. Fields are renamed
 * from their ids, for example money for etMoney and payStatus for rgPayStatus, so map names
 * carefully when the layout changes.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ProtocolNodeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Holds etMoney. remark holds etRemark and unitValue holds etUnitValue.
   */
  @NonNull
  public final EditText money;

  @NonNull
  public final EditText remark;

  @NonNull
  public final EditText unitValue;

  /**
   * Holds invoiceRecyclerView, while returnList holds returnRecyclerView; both are bound only as
   * views, with no adapter set here.
   */
  @NonNull
  public final RecyclerView invoiceList;

  /**
   * deleteLayout, moneySupplement and nodeSupplement hold llDelete, llMoneySupplement and
   * llNodeSupplement respectively.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout moneySupplement;

  @NonNull
  public final LinearLayout nodeSupplement;

  /**
   * payAlready (rbAlreadyPay) and payWait (rbWaitPay) are bound as fields of their own, separate
   * from payStatus (rgPayStatus). Nothing here links the three, so checked state can be read from
   * either the buttons or the group.
   */
  @NonNull
  public final RadioButton payAlready;

  @NonNull
  public final RadioButton payWait;

  @NonNull
  public final RecyclerView returnList;

  @NonNull
  public final RadioGroup payStatus;

  /**
   * moneyUnit, nodeUnit, payDate, payNode and payType hold the five TextViews whose ids carry a tv
   * prefix.
   */
  @NonNull
  public final TextView moneyUnit;

  @NonNull
  public final TextView nodeUnit;

  @NonNull
  public final TextView payDate;

  @NonNull
  public final TextView payNode;

  @NonNull
  public final TextView payType;

  /**
   * Seventeen views come in, and many share a type: five TextViews, three EditTexts, three
   * LinearLayouts and two of each of RecyclerView and RadioButton. A swapped argument therefore
   * compiles and shows up only as the wrong view on screen, so keep bind's argument list in step
   * with this parameter order.
   */
  public ProtocolNodeItemLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etMoney, @NonNull EditText etRemark, @NonNull EditText etUnitValue,
      @NonNull RecyclerView invoiceRecyclerView, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llMoneySupplement, @NonNull LinearLayout llNodeSupplement,
      @NonNull RadioButton rbAlreadyPay, @NonNull RadioButton rbWaitPay,
      @NonNull RecyclerView returnRecyclerView, @NonNull RadioGroup rgPayStatus,
      @NonNull TextView tvMoneyUnit, @NonNull TextView tvNodeUnit, @NonNull TextView tvPayDate,
      @NonNull TextView tvPayNode, @NonNull TextView tvPayType) {
    this.rootView = rootView;
    this.money = etMoney;
    this.remark = etRemark;
    this.unitValue = etUnitValue;
    this.invoiceList = invoiceRecyclerView;
    this.deleteLayout = llDelete;
    this.moneySupplement = llMoneySupplement;
    this.nodeSupplement = llNodeSupplement;
    this.payAlready = rbAlreadyPay;
    this.payWait = rbWaitPay;
    this.returnList = returnRecyclerView;
    this.payStatus = rgPayStatus;
    this.moneyUnit = tvMoneyUnit;
    this.nodeUnit = tvNodeUnit;
    this.payDate = tvPayDate;
    this.payNode = tvPayNode;
    this.payType = tvPayType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolNodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolNodeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached with parent-based layout params. Attaching happens only below,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.protocol_node_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolNodeItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    // Each lookup runs only if all earlier ones succeeded. For example, if rgPayStatus is absent,
    // the first ten lookups succeed, the eleventh fails, the five TextView lookups never run, and
    // the message names rgPayStatus.
    missingId: {
      id = R.id.etMoney;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etUnitValue;
      EditText etUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (etUnitValue == null) {
        break missingId;
      }

      id = R.id.invoiceRecyclerView;
      RecyclerView invoiceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invoiceRecyclerView == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llMoneySupplement;
      LinearLayout llMoneySupplement = ViewBindings.findChildViewById(rootView, id);
      if (llMoneySupplement == null) {
        break missingId;
      }

      id = R.id.llNodeSupplement;
      LinearLayout llNodeSupplement = ViewBindings.findChildViewById(rootView, id);
      if (llNodeSupplement == null) {
        break missingId;
      }

      id = R.id.rbAlreadyPay;
      RadioButton rbAlreadyPay = ViewBindings.findChildViewById(rootView, id);
      if (rbAlreadyPay == null) {
        break missingId;
      }

      id = R.id.rbWaitPay;
      RadioButton rbWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (rbWaitPay == null) {
        break missingId;
      }

      id = R.id.returnRecyclerView;
      RecyclerView returnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (returnRecyclerView == null) {
        break missingId;
      }

      id = R.id.rgPayStatus;
      RadioGroup rgPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (rgPayStatus == null) {
        break missingId;
      }

      id = R.id.tvMoneyUnit;
      TextView tvMoneyUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnit == null) {
        break missingId;
      }

      id = R.id.tvNodeUnit;
      TextView tvNodeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeUnit == null) {
        break missingId;
      }

      id = R.id.tvPayDate;
      TextView tvPayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPayDate == null) {
        break missingId;
      }

      id = R.id.tvPayNode;
      TextView tvPayNode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNode == null) {
        break missingId;
      }

      id = R.id.tvPayType;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, or ClassCastException is
      // thrown after all sixteen lookups succeed.
      return new ProtocolNodeItemLayoutBinding((NestedScrollView) rootView, etMoney, etRemark,
          etUnitValue, invoiceRecyclerView, llDelete, llMoneySupplement, llNodeSupplement,
          rbAlreadyPay, rbWaitPay, returnRecyclerView, rgPayStatus, tvMoneyUnit, tvNodeUnit,
          tvPayDate, tvPayNode, tvPayType);
    }
    // The message uses the resource entry name, so it is the first missing view in lookup order
    // that gets named, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
