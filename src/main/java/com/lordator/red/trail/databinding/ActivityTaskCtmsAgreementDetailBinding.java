/*
 * Gives typed access to every view in the activity_task_ctms_agreement_detail layout. Both inflate
 * overloads end in bind, so a binding exists only after all 34 required children have been found
 * under the root. The root itself is never searched for, and it must be a RelativeLayout. Ten
 * fields, rootView included, hold plain widgets. The other 25 hold nested bindings, each built by
 * calling bind on the child view that carries its include id. No listener, adapter or text is set
 * here, and the only state is the final references fixed at construction.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Every field is final and public and is set once by the constructor, so an instance never changes
 * which views it points to; a new view tree needs a new binding.
 */
public final class ActivityTaskCtmsAgreementDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the passed view to that
   * type; getRoot hands this same object back.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTaskState;

  @NonNull
  public final LinearLayout llAgreementInfo;

  @NonNull
  public final LinearLayout llAgreementSigning;

  @NonNull
  public final LinearLayout llTaskResult;

  @NonNull
  public final LinearLayout llTaskState;

  /**
   * Only the RecyclerView reference is kept; no layout manager or adapter is assigned anywhere in
   * this class.
   */
  @NonNull
  public final RecyclerView paymentInfoRecycler;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTaskState;

  /**
   * Nested binding for an included layout: it is LayoutTaskCtmsFileBinding.bind applied to the
   * child with id viewAgreementFile. viewTaskExpectResult and viewTaskExplain are two more
   * instances of the same class, each wrapping its own child.
   */
  @NonNull
  public final LayoutTaskCtmsFileBinding viewAgreementFile;

  /**
   * Same include pattern with LayoutTaskCtmsNodeHeaderBinding; viewAgreementSigning and
   * viewPaymentNode are separate instances of that class, each wrapping a different child.
   */
  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewAgreementInfo;

  /**
   * One of 19 LayoutTaskCtmsTextBinding fields; each wraps a different child view found by its own
   * id.
   */
  @NonNull
  public final LayoutTaskCtmsTextBinding viewAgreementMoney;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewAgreementPeopleCount;

  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewAgreementSigning;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewAgreementType;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewContractNo;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewEffectiveDate;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewExpectCompletionTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewFirstSubmitDate;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewHospitalName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewIssuedTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPartyA;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPartyB;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPartyC;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPartyD;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPaymentAccount;

  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewPaymentNode;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewSigningDate;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskAddress;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExpectResult;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExplain;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskObject;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskType;

  /**
   * Stores the references as given and does no lookup or checking of its own; bind is the path
   * that finds each view first, so direct callers must supply matching views themselves. Parameter
   * order matches field order, and many adjacent parameters share a type, so swapped arguments
   * would still compile.
   */
  public ActivityTaskCtmsAgreementDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTaskState, @NonNull LinearLayout llAgreementInfo,
      @NonNull LinearLayout llAgreementSigning, @NonNull LinearLayout llTaskResult,
      @NonNull LinearLayout llTaskState, @NonNull RecyclerView paymentInfoRecycler,
      @NonNull RelativeLayout rlEdit, @NonNull TextView tvEdit, @NonNull TextView tvTaskState,
      @NonNull LayoutTaskCtmsFileBinding viewAgreementFile,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewAgreementInfo,
      @NonNull LayoutTaskCtmsTextBinding viewAgreementMoney,
      @NonNull LayoutTaskCtmsTextBinding viewAgreementPeopleCount,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewAgreementSigning,
      @NonNull LayoutTaskCtmsTextBinding viewAgreementType,
      @NonNull LayoutTaskCtmsTextBinding viewContractNo,
      @NonNull LayoutTaskCtmsTextBinding viewEffectiveDate,
      @NonNull LayoutTaskCtmsTextBinding viewExpectCompletionTime,
      @NonNull LayoutTaskCtmsTextBinding viewFirstSubmitDate,
      @NonNull LayoutTaskCtmsTextBinding viewHospitalName,
      @NonNull LayoutTaskCtmsTextBinding viewIssuedTime,
      @NonNull LayoutTaskCtmsTextBinding viewPartyA, @NonNull LayoutTaskCtmsTextBinding viewPartyB,
      @NonNull LayoutTaskCtmsTextBinding viewPartyC, @NonNull LayoutTaskCtmsTextBinding viewPartyD,
      @NonNull LayoutTaskCtmsTextBinding viewPaymentAccount,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewPaymentNode,
      @NonNull LayoutTaskCtmsTextBinding viewSigningDate,
      @NonNull LayoutTaskCtmsTextBinding viewTaskAddress,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExpectResult,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExplain,
      @NonNull LayoutTaskCtmsTextBinding viewTaskName,
      @NonNull LayoutTaskCtmsTextBinding viewTaskObject,
      @NonNull LayoutTaskCtmsTextBinding viewTaskType) {
    this.rootView = rootView;
    this.ivTaskState = ivTaskState;
    this.llAgreementInfo = llAgreementInfo;
    this.llAgreementSigning = llAgreementSigning;
    this.llTaskResult = llTaskResult;
    this.llTaskState = llTaskState;
    this.paymentInfoRecycler = paymentInfoRecycler;
    this.rlEdit = rlEdit;
    this.tvEdit = tvEdit;
    this.tvTaskState = tvTaskState;
    this.viewAgreementFile = viewAgreementFile;
    this.viewAgreementInfo = viewAgreementInfo;
    this.viewAgreementMoney = viewAgreementMoney;
    this.viewAgreementPeopleCount = viewAgreementPeopleCount;
    this.viewAgreementSigning = viewAgreementSigning;
    this.viewAgreementType = viewAgreementType;
    this.viewContractNo = viewContractNo;
    this.viewEffectiveDate = viewEffectiveDate;
    this.viewExpectCompletionTime = viewExpectCompletionTime;
    this.viewFirstSubmitDate = viewFirstSubmitDate;
    this.viewHospitalName = viewHospitalName;
    this.viewIssuedTime = viewIssuedTime;
    this.viewPartyA = viewPartyA;
    this.viewPartyB = viewPartyB;
    this.viewPartyC = viewPartyC;
    this.viewPartyD = viewPartyD;
    this.viewPaymentAccount = viewPaymentAccount;
    this.viewPaymentNode = viewPaymentNode;
    this.viewSigningDate = viewSigningDate;
    this.viewTaskAddress = viewTaskAddress;
    this.viewTaskExpectResult = viewTaskExpectResult;
    this.viewTaskExplain = viewTaskExplain;
    this.viewTaskName = viewTaskName;
    this.viewTaskObject = viewTaskObject;
    this.viewTaskType = viewTaskType;
  }

  /**
   * Returns the stored RelativeLayout, a narrower type than the View declared by ViewBinding, so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater has no container to
   * build LayoutParams from, so the root's layout_ attributes are not applied at this point.
   */
  @NonNull
  public static ActivityTaskCtmsAgreementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsAgreementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams. The add happens
    // on the next lines, which keeps this call returning the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_task_ctms_agreement_detail, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called on it
    // directly; with null it throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional add, and all lookups search under root, so the result is the
    // same whether or not it was attached.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order, stopping at the first id not found.
   * The binding is constructed only when all 34 are present; otherwise the method throws and never
   * returns a partial or null result.
   */
  @NonNull
  public static ActivityTaskCtmsAgreementDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it is the id that failed, and it feeds
    // the error message.
    int id;
    // Labeled block: every break jumps past the return to the throw below, so a partly filled set
    // of locals is never turned into a binding.
    missingId: {
      id = R.id.ivTaskState;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A view of
      // another class with this id throws ClassCastException here instead of reaching the null
      // check.
      ImageView ivTaskState = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskState == null) {
        break missingId;
      }

      id = R.id.llAgreementInfo;
      LinearLayout llAgreementInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementInfo == null) {
        break missingId;
      }

      id = R.id.llAgreementSigning;
      LinearLayout llAgreementSigning = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementSigning == null) {
        break missingId;
      }

      id = R.id.llTaskResult;
      LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskResult == null) {
        break missingId;
      }

      id = R.id.llTaskState;
      LinearLayout llTaskState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskState == null) {
        break missingId;
      }

      id = R.id.paymentInfoRecycler;
      RecyclerView paymentInfoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoRecycler == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTaskState;
      TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskState == null) {
        break missingId;
      }

      id = R.id.viewAgreementFile;
      // Included layouts are fetched as plain View and then wrapped. Only the include itself is
      // checked for here; views inside it are left to LayoutTaskCtmsFileBinding.bind, and nothing
      // that call raises is caught in this method.
      View viewAgreementFile = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementFile == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewAgreementFile = LayoutTaskCtmsFileBinding.bind(viewAgreementFile);

      id = R.id.viewAgreementInfo;
      View viewAgreementInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementInfo == null) {
        break missingId;
      }
      // The header wrapper is built only after the null check above, so this method never calls
      // bind on that class with null.
      LayoutTaskCtmsNodeHeaderBinding binding_viewAgreementInfo = LayoutTaskCtmsNodeHeaderBinding.bind(viewAgreementInfo);

      id = R.id.viewAgreementMoney;
      View viewAgreementMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementMoney == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAgreementMoney = LayoutTaskCtmsTextBinding.bind(viewAgreementMoney);

      id = R.id.viewAgreementPeopleCount;
      View viewAgreementPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementPeopleCount == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAgreementPeopleCount = LayoutTaskCtmsTextBinding.bind(viewAgreementPeopleCount);

      id = R.id.viewAgreementSigning;
      View viewAgreementSigning = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementSigning == null) {
        break missingId;
      }
      LayoutTaskCtmsNodeHeaderBinding binding_viewAgreementSigning = LayoutTaskCtmsNodeHeaderBinding.bind(viewAgreementSigning);

      id = R.id.viewAgreementType;
      View viewAgreementType = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementType == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAgreementType = LayoutTaskCtmsTextBinding.bind(viewAgreementType);

      id = R.id.viewContractNo;
      View viewContractNo = ViewBindings.findChildViewById(rootView, id);
      if (viewContractNo == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewContractNo = LayoutTaskCtmsTextBinding.bind(viewContractNo);

      id = R.id.viewEffectiveDate;
      View viewEffectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (viewEffectiveDate == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewEffectiveDate = LayoutTaskCtmsTextBinding.bind(viewEffectiveDate);

      id = R.id.viewExpectCompletionTime;
      View viewExpectCompletionTime = ViewBindings.findChildViewById(rootView, id);
      if (viewExpectCompletionTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewExpectCompletionTime = LayoutTaskCtmsTextBinding.bind(viewExpectCompletionTime);

      id = R.id.viewFirstSubmitDate;
      View viewFirstSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstSubmitDate == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewFirstSubmitDate = LayoutTaskCtmsTextBinding.bind(viewFirstSubmitDate);

      id = R.id.viewHospitalName;
      View viewHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (viewHospitalName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewHospitalName = LayoutTaskCtmsTextBinding.bind(viewHospitalName);

      id = R.id.viewIssuedTime;
      View viewIssuedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewIssuedTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewIssuedTime = LayoutTaskCtmsTextBinding.bind(viewIssuedTime);

      // The order of these checks decides which id an error names. If both tvEdit and viewPartyA
      // were absent, tvEdit is checked first, so the message names tvEdit and viewPartyA is never
      // looked up.
      id = R.id.viewPartyA;
      View viewPartyA = ViewBindings.findChildViewById(rootView, id);
      if (viewPartyA == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPartyA = LayoutTaskCtmsTextBinding.bind(viewPartyA);

      id = R.id.viewPartyB;
      View viewPartyB = ViewBindings.findChildViewById(rootView, id);
      if (viewPartyB == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPartyB = LayoutTaskCtmsTextBinding.bind(viewPartyB);

      id = R.id.viewPartyC;
      View viewPartyC = ViewBindings.findChildViewById(rootView, id);
      if (viewPartyC == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPartyC = LayoutTaskCtmsTextBinding.bind(viewPartyC);

      id = R.id.viewPartyD;
      View viewPartyD = ViewBindings.findChildViewById(rootView, id);
      if (viewPartyD == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPartyD = LayoutTaskCtmsTextBinding.bind(viewPartyD);

      id = R.id.viewPaymentAccount;
      View viewPaymentAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentAccount == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPaymentAccount = LayoutTaskCtmsTextBinding.bind(viewPaymentAccount);

      id = R.id.viewPaymentNode;
      View viewPaymentNode = ViewBindings.findChildViewById(rootView, id);
      if (viewPaymentNode == null) {
        break missingId;
      }
      LayoutTaskCtmsNodeHeaderBinding binding_viewPaymentNode = LayoutTaskCtmsNodeHeaderBinding.bind(viewPaymentNode);

      id = R.id.viewSigningDate;
      View viewSigningDate = ViewBindings.findChildViewById(rootView, id);
      if (viewSigningDate == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewSigningDate = LayoutTaskCtmsTextBinding.bind(viewSigningDate);

      id = R.id.viewTaskAddress;
      View viewTaskAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskAddress == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskAddress = LayoutTaskCtmsTextBinding.bind(viewTaskAddress);

      id = R.id.viewTaskExpectResult;
      View viewTaskExpectResult = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExpectResult == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExpectResult = LayoutTaskCtmsFileBinding.bind(viewTaskExpectResult);

      id = R.id.viewTaskExplain;
      View viewTaskExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExplain == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExplain = LayoutTaskCtmsFileBinding.bind(viewTaskExplain);

      id = R.id.viewTaskName;
      View viewTaskName = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskName = LayoutTaskCtmsTextBinding.bind(viewTaskName);

      id = R.id.viewTaskObject;
      View viewTaskObject = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskObject == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskObject = LayoutTaskCtmsTextBinding.bind(viewTaskObject);

      id = R.id.viewTaskType;
      View viewTaskType = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskType == null) {
        break missingId;
      }
      // This is the last lookup; once it succeeds, every local above is non-null, which the
      // constructor call relies on.
      LayoutTaskCtmsTextBinding binding_viewTaskType = LayoutTaskCtmsTextBinding.bind(viewTaskType);

      // The cast happens only after all lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view message. Arguments follow the
      // constructor's parameter order exactly; the 19 text bindings share one type, so a
      // misordered pair would compile and swap two fields.
      return new ActivityTaskCtmsAgreementDetailBinding((RelativeLayout) rootView, ivTaskState,
          llAgreementInfo, llAgreementSigning, llTaskResult, llTaskState, paymentInfoRecycler,
          rlEdit, tvEdit, tvTaskState, binding_viewAgreementFile, binding_viewAgreementInfo,
          binding_viewAgreementMoney, binding_viewAgreementPeopleCount, binding_viewAgreementSigning,
          binding_viewAgreementType, binding_viewContractNo, binding_viewEffectiveDate,
          binding_viewExpectCompletionTime, binding_viewFirstSubmitDate, binding_viewHospitalName,
          binding_viewIssuedTime, binding_viewPartyA, binding_viewPartyB, binding_viewPartyC,
          binding_viewPartyD, binding_viewPaymentAccount, binding_viewPaymentNode,
          binding_viewSigningDate, binding_viewTaskAddress, binding_viewTaskExpectResult,
          binding_viewTaskExplain, binding_viewTaskName, binding_viewTaskObject,
          binding_viewTaskType);
    }
    // getResourceName gives the "package:type/entry" form. If viewPartyA were missing, the message
    // would end with com.lordator.red.trail:id/viewPartyA.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return contract: callers never receive null and instead get a
    // message naming the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
