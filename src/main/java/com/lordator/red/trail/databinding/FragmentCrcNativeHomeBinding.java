/*
 * Binds the views of the fragment_crc_native_home layout to typed final fields, so callers can
 * reach them without repeated findViewById calls. Callers either inflate the layout through one of
 * the two inflate overloads, both of which end in bind, or pass an already inflated root to bind
 * directly. bind looks up twenty-seven child views in a fixed order. Only when all of them are
 * found does it hand them, with the FrameLayout root, to the constructor; otherwise it throws an
 * exception naming the first id it could not find. The binding holds nothing but these view
 * references, and getRoot exposes the root for the fragment to return or attach.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Every field is final and set once in the constructor, so a binding always refers to one inflated
 * view tree; inflating the layout again requires a new binding.
 */
public final class FragmentCrcNativeHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnCenterSwitch;

  @NonNull
  public final ImageView btnMessage;

  @NonNull
  public final LinearLayout btnNoteRecords;

  @NonNull
  public final LinearLayout btnPhotoNote;

  @NonNull
  public final TextView btnQuickFind;

  @NonNull
  public final TextView btnReminder;

  @NonNull
  public final ImageView btnSelectProject;

  @NonNull
  public final TextView btnTodoAll;

  @NonNull
  public final LinearLayout btnVoiceNote;

  @NonNull
  public final LinearLayout cardAiAssistant;

  @NonNull
  public final LinearLayout cardSceneNote;

  @NonNull
  public final LinearLayout cardTodo;

  @NonNull
  public final LinearLayout layoutSceneNoteActions;

  @NonNull
  public final LinearLayout layoutTodoIndicator;

  /**
   * Unlike the other layout fields, which are LinearLayout, this one is a HorizontalScrollView,
   * which can hold only one direct child, so items go into that child rather than straight into
   * this view.
   */
  @NonNull
  public final HorizontalScrollView layoutTodoItems;

  @NonNull
  public final LinearLayout layoutTodoPages;

  @NonNull
  public final ProgressBar recordListLoading;

  @NonNull
  public final ScrollView scrollHome;

  @NonNull
  public final TextView tvCenterDisplayName;

  @NonNull
  public final TextView tvCenterName;

  @NonNull
  public final TextView tvCenterNumber;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvSceneNotePendingTotal;

  @NonNull
  public final TextView tvSceneNoteRecordEntry;

  @NonNull
  public final TextView tvSceneNoteWeekTotal;

  @NonNull
  public final TextView tvTodoCategoryCount;

  @NonNull
  public final TextView tvTodoEmpty;

  public FragmentCrcNativeHomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnCenterSwitch, @NonNull ImageView btnMessage,
      @NonNull LinearLayout btnNoteRecords, @NonNull LinearLayout btnPhotoNote,
      @NonNull TextView btnQuickFind, @NonNull TextView btnReminder,
      @NonNull ImageView btnSelectProject, @NonNull TextView btnTodoAll,
      @NonNull LinearLayout btnVoiceNote, @NonNull LinearLayout cardAiAssistant,
      @NonNull LinearLayout cardSceneNote, @NonNull LinearLayout cardTodo,
      @NonNull LinearLayout layoutSceneNoteActions, @NonNull LinearLayout layoutTodoIndicator,
      @NonNull HorizontalScrollView layoutTodoItems, @NonNull LinearLayout layoutTodoPages,
      @NonNull ProgressBar recordListLoading, @NonNull ScrollView scrollHome, @NonNull TextView tvCenterDisplayName,
      @NonNull TextView tvCenterName, @NonNull TextView tvCenterNumber,
      @NonNull TextView tvProjectName, @NonNull TextView tvSceneNotePendingTotal,
      @NonNull TextView tvSceneNoteRecordEntry, @NonNull TextView tvSceneNoteWeekTotal,
      @NonNull TextView tvTodoCategoryCount, @NonNull TextView tvTodoEmpty) {
    this.rootView = rootView;
    this.btnCenterSwitch = btnCenterSwitch;
    this.btnMessage = btnMessage;
    this.btnNoteRecords = btnNoteRecords;
    this.btnPhotoNote = btnPhotoNote;
    this.btnQuickFind = btnQuickFind;
    this.btnReminder = btnReminder;
    this.btnSelectProject = btnSelectProject;
    this.btnTodoAll = btnTodoAll;
    this.btnVoiceNote = btnVoiceNote;
    this.cardAiAssistant = cardAiAssistant;
    this.cardSceneNote = cardSceneNote;
    this.cardTodo = cardTodo;
    this.layoutSceneNoteActions = layoutSceneNoteActions;
    this.layoutTodoIndicator = layoutTodoIndicator;
    this.layoutTodoItems = layoutTodoItems;
    this.layoutTodoPages = layoutTodoPages;
    this.recordListLoading = recordListLoading;
    this.scrollHome = scrollHome;
    this.tvCenterDisplayName = tvCenterDisplayName;
    this.tvCenterName = tvCenterName;
    this.tvCenterNumber = tvCenterNumber;
    this.tvProjectName = tvProjectName;
    this.tvSceneNotePendingTotal = tvSceneNotePendingTotal;
    this.tvSceneNoteRecordEntry = tvSceneNoteRecordEntry;
    this.tvSceneNoteWeekTotal = tvSceneNoteWeekTotal;
    this.tvTodoCategoryCount = tvTodoCategoryCount;
    this.tvTodoEmpty = tvTodoEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that the caller adds to the screen; every other field lives inside
    // this tree.
    return rootView;
  }

  @NonNull
  public static FragmentCrcNativeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from until
    // the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrcNativeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutParams are generated, and always passes false for attaching.
    // With true, inflate would return parent, and bind would then search and cast parent instead
    // of the layout root.
    View root = inflater.inflate(R.layout.fragment_crc_native_home, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrcNativeHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each lookup assigns id before searching, so the order of lookups decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.btnCenterSwitch;
      // findChildViewById searches only the views below rootView, so an id placed on the root
      // element itself would not be found.
      LinearLayout btnCenterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnCenterSwitch == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ImageView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnNoteRecords;
      LinearLayout btnNoteRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnNoteRecords == null) {
        break missingId;
      }

      id = R.id.btnPhotoNote;
      LinearLayout btnPhotoNote = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoNote == null) {
        break missingId;
      }

      id = R.id.btnQuickFind;
      TextView btnQuickFind = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickFind == null) {
        break missingId;
      }

      id = R.id.btnReminder;
      TextView btnReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder == null) {
        break missingId;
      }

      id = R.id.btnSelectProject;
      ImageView btnSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectProject == null) {
        break missingId;
      }

      id = R.id.btnTodoAll;
      TextView btnTodoAll = ViewBindings.findChildViewById(rootView, id);
      if (btnTodoAll == null) {
        break missingId;
      }

      id = R.id.btnVoiceNote;
      LinearLayout btnVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceNote == null) {
        break missingId;
      }

      id = R.id.cardAiAssistant;
      LinearLayout cardAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (cardAiAssistant == null) {
        break missingId;
      }

      id = R.id.cardSceneNote;
      LinearLayout cardSceneNote = ViewBindings.findChildViewById(rootView, id);
      if (cardSceneNote == null) {
        break missingId;
      }

      id = R.id.cardTodo;
      LinearLayout cardTodo = ViewBindings.findChildViewById(rootView, id);
      if (cardTodo == null) {
        break missingId;
      }

      id = R.id.layoutSceneNoteActions;
      LinearLayout layoutSceneNoteActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutSceneNoteActions == null) {
        break missingId;
      }

      id = R.id.layoutTodoIndicator;
      LinearLayout layoutTodoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodoIndicator == null) {
        break missingId;
      }

      id = R.id.layoutTodoItems;
      // The declared type must match the element class in the layout, because the generic lookup
      // returns whatever type the variable asks for.
      HorizontalScrollView layoutTodoItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodoItems == null) {
        break missingId;
      }

      id = R.id.layoutTodoPages;
      LinearLayout layoutTodoPages = ViewBindings.findChildViewById(rootView, id);
      if (layoutTodoPages == null) {
        break missingId;
      }

      id = R.id.recordListLoading;
      ProgressBar recordListLoading = ViewBindings.findChildViewById(rootView, id);
      if (recordListLoading == null) {
        break missingId;
      }

      id = R.id.scrollHome;
      ScrollView scrollHome = ViewBindings.findChildViewById(rootView, id);
      if (scrollHome == null) {
        break missingId;
      }

      id = R.id.tvCenterDisplayName;
      TextView tvCenterDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterDisplayName == null) {
        break missingId;
      }

      id = R.id.tvCenterName;
      TextView tvCenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterName == null) {
        break missingId;
      }

      id = R.id.tvCenterNumber;
      TextView tvCenterNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterNumber == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvSceneNotePendingTotal;
      TextView tvSceneNotePendingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNotePendingTotal == null) {
        break missingId;
      }

      id = R.id.tvSceneNoteRecordEntry;
      TextView tvSceneNoteRecordEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNoteRecordEntry == null) {
        break missingId;
      }

      id = R.id.tvSceneNoteWeekTotal;
      TextView tvSceneNoteWeekTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNoteWeekTotal == null) {
        break missingId;
      }

      id = R.id.tvTodoCategoryCount;
      TextView tvTodoCategoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoCategoryCount == null) {
        break missingId;
      }

      id = R.id.tvTodoEmpty;
      TextView tvTodoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTodoEmpty == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The cast throws ClassCastException
      // if the given root is not a FrameLayout, a case the null checks above do not cover.
      return new FragmentCrcNativeHomeBinding((FrameLayout) rootView, btnCenterSwitch, btnMessage,
          btnNoteRecords, btnPhotoNote, btnQuickFind, btnReminder, btnSelectProject, btnTodoAll,
          btnVoiceNote, cardAiAssistant, cardSceneNote, cardTodo, layoutSceneNoteActions,
          layoutTodoIndicator, layoutTodoItems, layoutTodoPages, recordListLoading, scrollHome, tvCenterDisplayName,
          tvCenterName, tvCenterNumber, tvProjectName, tvSceneNotePendingTotal,
          tvSceneNoteRecordEntry, tvSceneNoteWeekTotal, tvTodoCategoryCount, tvTodoEmpty);
    }
    // For example, if tvProjectName is absent, id is R.id.tvProjectName and getResourceName gives
    // a name of the form package:id/tvProjectName, which becomes the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception means callers of bind and inflate need no try block, and a layout
    // that does not match the binding fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
