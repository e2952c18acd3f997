/*
 * Binds the ctms_task_fragment layout, whose root is a RelativeLayout, to typed fields for
 * twenty-two child views. These include a calendar layout and calendar view from the haibin
 * calendarview library, two SmartRefreshLayout views, two RecyclerViews, two date-type radio
 * buttons, navigation images and several date text views. inflate creates the tree without
 * attaching it, adds it to a parent on request and passes the root to bind. bind walks the ids in
 * a fixed order, stops at the first one not found and throws naming it, so a returned instance has
 * every field set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CtmsTaskFragmentBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, unlike the LinearLayout roots of the protocol bindings, and
   * getRoot is typed to match.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * CalendarLayout and CalendarView come from the com.haibin.calendarview library; bind only finds
   * them and does not configure them.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RadioButton cbDay;

  @NonNull
  public final RadioButton cbRange;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LinearLayout llCalendar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llRangeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * refreshLayout and refreshLayout2 are SmartRefreshLayout views from the com.scwang smart
   * refresh library, found by id like any other child.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout2;

  /**
   * This field is typed as LinearLayout although its name starts with rg, so RadioGroup methods
   * such as check are not available through it. cbDay and cbRange are separate RadioButton fields.
   */
  @NonNull
  public final LinearLayout rgDateType;

  /**
   * This is also a LinearLayout despite the rl prefix; rlDate and rlRangeDate are the ones typed
   * RelativeLayout.
   */
  @NonNull
  public final LinearLayout rlArrow;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlRangeDate;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvRangeTitle;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvYearMonth;

  /**
   * The twenty-three parameters are in the same order as the fields, and bind passes them
   * positionally. Reordering parameters of the same type here without changing the call in bind
   * would still compile but would silently swap views.
   */
  public CtmsTaskFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull RadioButton cbDay, @NonNull RadioButton cbRange, @NonNull ImageView ivExpand,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivPrevious,
      @NonNull LinearLayout llCalendar, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llRangeContainer, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView2, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SmartRefreshLayout refreshLayout2, @NonNull LinearLayout rgDateType,
      @NonNull LinearLayout rlArrow, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlRangeDate, @NonNull TextView tvEndDate,
      @NonNull TextView tvRangeTitle, @NonNull TextView tvStartDate, @NonNull TextView tvYearMonth) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.cbDay = cbDay;
    this.cbRange = cbRange;
    this.ivExpand = ivExpand;
    this.ivNextMonth = ivNextMonth;
    this.ivPrevious = ivPrevious;
    this.llCalendar = llCalendar;
    this.llContainer = llContainer;
    this.llRangeContainer = llRangeContainer;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout = refreshLayout;
    this.refreshLayout2 = refreshLayout2;
    this.rgDateType = rgDateType;
    this.rlArrow = rlArrow;
    this.rlDate = rlDate;
    this.rlRangeDate = rlRangeDate;
    this.tvEndDate = tvEndDate;
    this.tvRangeTitle = tvRangeTitle;
    this.tvStartDate = tvStartDate;
    this.tvYearMonth = tvYearMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtmsTaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtmsTaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the View returned is the RelativeLayout root that bind casts.
    // Attaching happens separately through addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ctms_task_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtmsTaskFragmentBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id is the first id that came
      // back null. For example, with calendarLayout and calendarView present but cb_day absent,
      // the error names R.id.cb_day.
      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // Resource ids from here on mostly use snake_case (cb_day, iv_expand, ll_calendar and so on)
      // while the fields are camelCase. The exceptions are calendarLayout, calendarView,
      // recyclerView, recyclerView2, refreshLayout and refreshLayout2, whose ids match the field
      // names.
      id = R.id.cb_day;
      RadioButton cbDay = ViewBindings.findChildViewById(rootView, id);
      if (cbDay == null) {
        break missingId;
      }

      id = R.id.cb_range;
      RadioButton cbRange = ViewBindings.findChildViewById(rootView, id);
      if (cbRange == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.ll_calendar;
      LinearLayout llCalendar = ViewBindings.findChildViewById(rootView, id);
      if (llCalendar == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_range_container;
      LinearLayout llRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRangeContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout2;
      SmartRefreshLayout refreshLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout2 == null) {
        break missingId;
      }

      id = R.id.rg_date_type;
      LinearLayout rgDateType = ViewBindings.findChildViewById(rootView, id);
      if (rgDateType == null) {
        break missingId;
      }

      id = R.id.rl_arrow;
      LinearLayout rlArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlArrow == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rl_range_date;
      RelativeLayout rlRangeDate = ViewBindings.findChildViewById(rootView, id);
      if (rlRangeDate == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_range_title;
      TextView tvRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_year_month;
      TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvYearMonth == null) {
        break missingId;
      }

      // This is reached only when all twenty-two lookups succeed; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new CtmsTaskFragmentBinding((RelativeLayout) rootView, calendarLayout, calendarView,
          cbDay, cbRange, ivExpand, ivNextMonth, ivPrevious, llCalendar, llContainer,
          llRangeContainer, recyclerView, recyclerView2, refreshLayout, refreshLayout2,
          rgDateType, rlArrow, rlDate, rlRangeDate, tvEndDate, tvRangeTitle, tvStartDate,
          tvYearMonth);
    }
    // When a view is missing, the int id is turned into its full resource name, and the
    // NullPointerException carries it so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
