/*
 * Holds typed, final references to the views of the item_task_payment_node layout so callers can
 * use them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required section by id, wraps each section in its own file or text
 * binding, and builds the instance through the constructor. If a section is absent, bind throws an
 * exception that names the first id it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemTaskPaymentNodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreementInfo;

  @NonNull
  public final LayoutTaskCtmsFileBinding invoice;

  @NonNull
  public final LayoutTaskCtmsTextBinding paymentAmount;

  @NonNull
  public final LayoutTaskCtmsTextBinding paymentDate;

  @NonNull
  public final LayoutTaskCtmsTextBinding paymentNode;

  @NonNull
  public final LayoutTaskCtmsTextBinding paymentState;

  @NonNull
  public final LayoutTaskCtmsFileBinding receipt;

  @NonNull
  public final LayoutTaskCtmsTextBinding remarks;

  public ItemTaskPaymentNodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementInfo, @NonNull LayoutTaskCtmsFileBinding invoice,
      @NonNull LayoutTaskCtmsTextBinding paymentAmount,
      @NonNull LayoutTaskCtmsTextBinding paymentDate,
      @NonNull LayoutTaskCtmsTextBinding paymentNode,
      @NonNull LayoutTaskCtmsTextBinding paymentState, @NonNull LayoutTaskCtmsFileBinding receipt,
      @NonNull LayoutTaskCtmsTextBinding remarks) {
    this.rootView = rootView;
    this.agreementInfo = agreementInfo;
    this.invoice = invoice;
    this.paymentAmount = paymentAmount;
    this.paymentDate = paymentDate;
    this.paymentNode = paymentNode;
    this.paymentState = paymentState;
    this.receipt = receipt;
    this.remarks = remarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact LinearLayout that bind received, so this is the view to place in a
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static ItemTaskPaymentNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskPaymentNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the explicit addView below, which calls the parent directly, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_task_payment_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskPaymentNodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out of this labelled block leaves id
    // naming the absent view. Only the first gap is reported: if viewPaymentAmount is found but
    // viewPaymentDate is not, the message names viewPaymentDate and the bindings made so far are
    // dropped.
    missingId: {
      // Runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before any missing child can be reported.
      LinearLayout agreementInfo = (LinearLayout) rootView;
      id = R.id.viewInvoice;
      View viewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (viewInvoice == null) {
        break missingId;
      }
      // Each included section is found as a single view, then wrapped by passing that view to the
      // nested binding type's bind.
      LayoutTaskCtmsFileBinding binding_invoice = LayoutTaskCtmsFileBinding.bind(viewInvoice);

      id = R.id.viewPaymentAmount;
      View viewPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentAmount == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_paymentAmount = LayoutTaskCtmsTextBinding.bind(viewPaymentAmount);

      id = R.id.viewPaymentDate;
      View viewPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentDate == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_paymentDate = LayoutTaskCtmsTextBinding.bind(viewPaymentDate);

      id = R.id.viewPaymentNode;
      View viewPaymentNode = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentNode == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_paymentNode = LayoutTaskCtmsTextBinding.bind(viewPaymentNode);

      id = R.id.viewPaymentState;
      View viewPaymentState = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentState == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_paymentState = LayoutTaskCtmsTextBinding.bind(viewPaymentState);

      id = R.id.viewReceipt;
      View viewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (viewReceipt == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_receipt = LayoutTaskCtmsFileBinding.bind(viewReceipt);

      id = R.id.viewRemarks;
      View viewRemarks = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarks == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_remarks = LayoutTaskCtmsTextBinding.bind(viewRemarks);

      return new ItemTaskPaymentNodeBinding((LinearLayout) rootView, agreementInfo, binding_invoice,
          binding_paymentAmount, binding_paymentDate, binding_paymentNode, binding_paymentState,
          binding_receipt, binding_remarks);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
