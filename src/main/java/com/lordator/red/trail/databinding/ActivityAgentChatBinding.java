/*
 * Wraps the activity_agent_chat layout, holding its FrameLayout root plus 34 required descendant
 * views as final fields so callers can skip repeated findViewById calls. Both inflate overloads
 * create the tree detached and then defer to bind. bind resolves every id in alphabetical order of
 * id name and aborts at the first one it cannot find. A binding built by bind therefore has every
 * field non-null. Nothing in the class adds listeners or changes view state, so all behaviour
 * lives in the code that reads these fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityAgentChatBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type is fixed to FrameLayout because bind casts the inflated root to
   * that class.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found anywhere beneath the root, like every field below, so moving it deeper in the layout
   * does not break bind as long as its id and class stay the same.
   */
  @NonNull
  public final HorizontalScrollView attachmentPreviewScroll;

  @NonNull
  public final LinearLayout bottomInputPanel;

  /**
   * Declared as TextView, so the layout element must be a TextView or a subclass; otherwise the
   * assignment in bind throws ClassCastException instead of the missing-view NullPointerException.
   */
  @NonNull
  public final TextView btnAttach;

  @NonNull
  public final FrameLayout btnCloseChat;

  @NonNull
  public final TextView btnCreateSession;

  @NonNull
  public final FrameLayout btnDrawerBack;

  @NonNull
  public final FrameLayout btnDrawerClose;

  @NonNull
  public final FrameLayout btnHistory;

  @NonNull
  public final FrameLayout btnMic;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final ConstraintLayout chatContent;

  @NonNull
  public final ConstraintLayout chatHeader;

  @NonNull
  public final ConstraintLayout composerContainer;

  @NonNull
  public final ConstraintLayout drawerHeader;

  @NonNull
  public final ConstraintLayout drawerPanel;

  /**
   * Typed as plain View, so any widget class used for drawer_scrim passes bind without a cast
   * failure.
   */
  @NonNull
  public final View drawerScrim;

  @NonNull
  public final EditText etHistorySearch;

  @NonNull
  public final EditText etMessage;

  /**
   * A plain View for the same reason as drawerScrim.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView ivContextIcon;

  @NonNull
  public final ImageView ivVoiceMode;

  @NonNull
  public final LinearLayout layoutAttachmentPreview;

  @NonNull
  public final LinearLayout layoutMessages;

  @NonNull
  public final LinearLayout quickQuestionPanel;

  /**
   * Only located here; no adapter or layout manager is attached by this class, so callers must set
   * both before it shows any items.
   */
  @NonNull
  public final RecyclerView rvSessions;

  @NonNull
  public final NestedScrollView scrollViewMessages;

  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final LinearLayout stateHints;

  @NonNull
  public final TextView tvAgentSubtitle;

  @NonNull
  public final TextView tvAgentTitle;

  @NonNull
  public final TextView tvContextTitle;

  @NonNull
  public final TextView tvJumpToBottom;

  @NonNull
  public final TextView tvVoicePressToTalk;

  @NonNull
  public final LinearLayout welcomePanel;

  /**
   * Takes the 34 child views after the root in the same order bind passes them; calling it
   * directly skips every lookup, so the caller must supply matching views from this layout.
   */
  public ActivityAgentChatBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalScrollView attachmentPreviewScroll,
      @NonNull LinearLayout bottomInputPanel, @NonNull TextView btnAttach,
      @NonNull FrameLayout btnCloseChat, @NonNull TextView btnCreateSession,
      @NonNull FrameLayout btnDrawerBack, @NonNull FrameLayout btnDrawerClose,
      @NonNull FrameLayout btnHistory, @NonNull FrameLayout btnMic, @NonNull FrameLayout btnSend,
      @NonNull ConstraintLayout chatContent, @NonNull ConstraintLayout chatHeader,
      @NonNull ConstraintLayout composerContainer, @NonNull ConstraintLayout drawerHeader,
      @NonNull ConstraintLayout drawerPanel, @NonNull View drawerScrim,
      @NonNull EditText etHistorySearch, @NonNull EditText etMessage, @NonNull View headerDivider,
      @NonNull ImageView ivContextIcon, @NonNull ImageView ivVoiceMode,
      @NonNull LinearLayout layoutAttachmentPreview, @NonNull LinearLayout layoutMessages,
      @NonNull LinearLayout quickQuestionPanel, @NonNull RecyclerView rvSessions,
      @NonNull NestedScrollView scrollViewMessages, @NonNull LinearLayout searchHistory,
      @NonNull LinearLayout stateHints, @NonNull TextView tvAgentSubtitle,
      @NonNull TextView tvAgentTitle, @NonNull TextView tvContextTitle,
      @NonNull TextView tvJumpToBottom, @NonNull TextView tvVoicePressToTalk,
      @NonNull LinearLayout welcomePanel) {
    // Fields are assigned as given; the @NonNull annotations are not checked at runtime, so only
    // bind guarantees that they are non-null.
    this.rootView = rootView;
    this.attachmentPreviewScroll = attachmentPreviewScroll;
    this.bottomInputPanel = bottomInputPanel;
    this.btnAttach = btnAttach;
    this.btnCloseChat = btnCloseChat;
    this.btnCreateSession = btnCreateSession;
    this.btnDrawerBack = btnDrawerBack;
    this.btnDrawerClose = btnDrawerClose;
    this.btnHistory = btnHistory;
    this.btnMic = btnMic;
    this.btnSend = btnSend;
    this.chatContent = chatContent;
    this.chatHeader = chatHeader;
    this.composerContainer = composerContainer;
    this.drawerHeader = drawerHeader;
    this.drawerPanel = drawerPanel;
    this.drawerScrim = drawerScrim;
    this.etHistorySearch = etHistorySearch;
    this.etMessage = etMessage;
    this.headerDivider = headerDivider;
    this.ivContextIcon = ivContextIcon;
    this.ivVoiceMode = ivVoiceMode;
    this.layoutAttachmentPreview = layoutAttachmentPreview;
    this.layoutMessages = layoutMessages;
    this.quickQuestionPanel = quickQuestionPanel;
    this.rvSessions = rvSessions;
    this.scrollViewMessages = scrollViewMessages;
    this.searchHistory = searchHistory;
    this.stateHints = stateHints;
    this.tvAgentSubtitle = tvAgentSubtitle;
    this.tvAgentTitle = tvAgentTitle;
    this.tvContextTitle = tvContextTitle;
    this.tvJumpToBottom = tvJumpToBottom;
    this.tvVoicePressToTalk = tvVoicePressToTalk;
    this.welcomePanel = welcomePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind received, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityAgentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_* attributes from the XML are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so the returned view is the new root
    // rather than parent, which is what bind needs; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_agent_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path; addView is what actually attaches the tree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every successful lookup falls through to the next; any null jumps past the return to the
    // exception code after the block, with id still holding the failed lookup.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing only the
      // first in that order is reported; for example, attachment_preview_scroll is reported before
      // welcome_panel.
      id = R.id.attachment_preview_scroll;
      // findChildViewById is generic, so the returned view is cast to the declared type on
      // assignment; a view of the wrong class under this id throws ClassCastException.
      HorizontalScrollView attachmentPreviewScroll = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewScroll == null) {
        break missingId;
      }

      id = R.id.bottom_input_panel;
      LinearLayout bottomInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputPanel == null) {
        break missingId;
      }

      id = R.id.btn_attach;
      TextView btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btn_close_chat;
      FrameLayout btnCloseChat = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseChat == null) {
        break missingId;
      }

      id = R.id.btn_create_session;
      TextView btnCreateSession = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSession == null) {
        break missingId;
      }

      id = R.id.btn_drawer_back;
      FrameLayout btnDrawerBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerBack == null) {
        break missingId;
      }

      id = R.id.btn_drawer_close;
      FrameLayout btnDrawerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawerClose == null) {
        break missingId;
      }

      id = R.id.btn_history;
      FrameLayout btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      FrameLayout btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      FrameLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // chat_content, chat_header and the other ConstraintLayout containers are checked like leaf
      // views; their own children are bound only where they have a field here.
      id = R.id.chat_content;
      ConstraintLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_header;
      ConstraintLayout chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }

      id = R.id.composer_container;
      ConstraintLayout composerContainer = ViewBindings.findChildViewById(rootView, id);
      if (composerContainer == null) {
        break missingId;
      }

      id = R.id.drawer_header;
      ConstraintLayout drawerHeader = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeader == null) {
        break missingId;
      }

      id = R.id.drawer_panel;
      ConstraintLayout drawerPanel = ViewBindings.findChildViewById(rootView, id);
      if (drawerPanel == null) {
        break missingId;
      }

      id = R.id.drawer_scrim;
      View drawerScrim = ViewBindings.findChildViewById(rootView, id);
      if (drawerScrim == null) {
        break missingId;
      }

      // Both EditText fields are only located; no text watchers or input settings are applied by
      // this class.
      id = R.id.et_history_search;
      EditText etHistorySearch = ViewBindings.findChildViewById(rootView, id);
      if (etHistorySearch == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.iv_context_icon;
      ImageView ivContextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivContextIcon == null) {
        break missingId;
      }

      id = R.id.iv_voice_mode;
      ImageView ivVoiceMode = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceMode == null) {
        break missingId;
      }

      id = R.id.layout_attachment_preview;
      LinearLayout layoutAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.layout_messages;
      LinearLayout layoutMessages = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessages == null) {
        break missingId;
      }

      id = R.id.quick_question_panel;
      LinearLayout quickQuestionPanel = ViewBindings.findChildViewById(rootView, id);
      if (quickQuestionPanel == null) {
        break missingId;
      }

      // rv_sessions is matched as a RecyclerView, so a different list widget under that id fails
      // the cast on assignment.
      id = R.id.rv_sessions;
      RecyclerView rvSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvSessions == null) {
        break missingId;
      }

      id = R.id.scroll_view_messages;
      NestedScrollView scrollViewMessages = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMessages == null) {
        break missingId;
      }

      id = R.id.search_history;
      LinearLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.state_hints;
      LinearLayout stateHints = ViewBindings.findChildViewById(rootView, id);
      if (stateHints == null) {
        break missingId;
      }

      id = R.id.tv_agent_subtitle;
      TextView tvAgentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_agent_title;
      TextView tvAgentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgentTitle == null) {
        break missingId;
      }

      id = R.id.tv_context_title;
      TextView tvContextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContextTitle == null) {
        break missingId;
      }

      id = R.id.tv_jump_to_bottom;
      TextView tvJumpToBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpToBottom == null) {
        break missingId;
      }

      id = R.id.tv_voice_press_to_talk;
      TextView tvVoicePressToTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicePressToTalk == null) {
        break missingId;
      }

      // Last of the 34 lookups; reaching the return below means every field is non-null.
      id = R.id.welcome_panel;
      LinearLayout welcomePanel = ViewBindings.findChildViewById(rootView, id);
      if (welcomePanel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException even after all children were found.
      return new ActivityAgentChatBinding((FrameLayout) rootView, attachmentPreviewScroll,
          bottomInputPanel, btnAttach, btnCloseChat, btnCreateSession, btnDrawerBack, btnDrawerClose,
          btnHistory, btnMic, btnSend, chatContent, chatHeader, composerContainer, drawerHeader,
          drawerPanel, drawerScrim, etHistorySearch, etMessage, headerDivider, ivContextIcon,
          ivVoiceMode, layoutAttachmentPreview, layoutMessages, quickQuestionPanel, rvSessions,
          scrollViewMessages, searchHistory, stateHints, tvAgentSubtitle, tvAgentTitle,
          tvContextTitle, tvJumpToBottom, tvVoicePressToTalk, welcomePanel);
    }
    // Reached only through break; getResourceName turns the failing id into a package:type/name
    // string, so for a missing welcome_panel the message ends with id/welcome_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
