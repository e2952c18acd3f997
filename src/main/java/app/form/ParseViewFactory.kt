/*
 * Builds the Android form widgets that render each ViewColumn, choosing the widget class from the
 * column's numeric columnInputType. createViewForColumn is the main entry: it picks or builds a
 * BaseView subclass through the create helpers, then wires listeners, stores the column as the
 * view's tag and feeds it the column data. After that it hides the view if asked, applies
 * per-class settings and appends optional bottom thumbnails and an audio player. The object keeps
 * no state of its own; per-view click timing lives in ViewClickUtils, and audio and voice players
 * are registered with ViewVisibilityHelper.
 */
package app.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.callback.FormDataApi
import app.callback.PhotoActionListener
import app.callback2.ViewClickUtils
import app.form2.ViewVisibilityHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.view.AudioPlayerView
import com.lordator.red.trail.ui.parse.weight.ChAreaPicker
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChAutographChildView
import com.lordator.red.trail.ui.parse.weight.ChAutographTimeView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChCheckView
import com.lordator.red.trail.ui.parse.weight.ChCityPicker
import com.lordator.red.trail.ui.parse.weight.ChDateMinSecTimeView
import com.lordator.red.trail.ui.parse.weight.ChDateTimeView
import com.lordator.red.trail.ui.parse.weight.ChDateView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChDrugName
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChHierarchicalCheckBox
import com.lordator.red.trail.ui.parse.weight.ChHospitalsWidget
import com.lordator.red.trail.ui.parse.weight.ChInputRangeDateView
import com.lordator.red.trail.ui.parse.weight.ChMeasure
import com.lordator.red.trail.ui.parse.weight.ChMoreEditText
import com.lordator.red.trail.ui.parse.weight.ChMulTypeImgView
import com.lordator.red.trail.ui.parse.weight.ChNSN
import com.lordator.red.trail.ui.parse.weight.ChNumberBox
import com.lordator.red.trail.ui.parse.weight.ChNxN
import com.lordator.red.trail.ui.parse.weight.ChNxNxN
import com.lordator.red.trail.ui.parse.weight.ChOnlyYearView
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChPregnancyCycleView
import com.lordator.red.trail.ui.parse.weight.ChRadioButton
import com.lordator.red.trail.ui.parse.weight.ChRangeDateView
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChRatioView
import com.lordator.red.trail.ui.parse.weight.ChRelationBadnessEvent
import com.lordator.red.trail.ui.parse.weight.ChRule
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChScientificEditText
import com.lordator.red.trail.ui.parse.weight.ChSearchCheckBox
import com.lordator.red.trail.ui.parse.weight.ChSecondView
import com.lordator.red.trail.ui.parse.weight.ChSingleImageView
import com.lordator.red.trail.ui.parse.weight.ChSmallTitle
import com.lordator.red.trail.ui.parse.weight.ChTNM
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChTextView
import com.lordator.red.trail.ui.parse.weight.ChTimeView
import com.lordator.red.trail.ui.parse.weight.ChUploadFileView
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView
import com.lordator.red.trail.ui.parse.weight.ChYearView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import com.bumptech.glide.Glide

/**
 * Stateless singleton, so every helper can be called from any screen as long as a valid Context is
 * supplied; most helpers return a new widget with setParentBackground already applied.
 */
object ParseViewFactory {


    fun createOnlyYearView(context: Context, isBottomNA: Boolean, isEditShow: Boolean):
            ChOnlyYearView {
        // Calls setParentBackground inside apply, so the year-only picker is styled before the
        // caller receives it.
        return ChOnlyYearView(context, isBottomNA, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createPhotoView(
        context: Context,
        description: String?,
        parseListener: PhotoActionListener?,
        isShowAdd: Boolean
    ): ChPhotoView {
        // The add-button mode, description and listener are set first, then clearAdapter runs
        // last, so the new photo view starts with an empty adapter.
        return ChPhotoView(context).apply {
            setShowAddType(isShowAdd)
            this.setDescription(description)
            setListener(parseListener)
            clearAdapter()
        }
    }

    fun createRadioButton(context: Context, isShowAdd: Boolean): ChRadioButton {
        // setSingle(true) is applied to every radio button built here, and createViewForColumn
        // uses this helper for both type 1 and type 3.
        return ChRadioButton(context, isShowAdd).apply {
            setParentBackground()
            setSingle(true)
        }
    }

    fun createScientificEditText(context: Context, flag: Boolean):
            ChScientificEditText {
        return ChScientificEditText(context).apply {
            setParentBackground()
        }
    }

    fun createSecondView(context: Context, isEditShow: Boolean): ChSecondView {
        // The second constructor argument is always false here; only isEditShow comes from the
        // caller.
        return ChSecondView(context, false, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createTableView(context: Context): ChTableView {
        return ChTableView(context).apply {
            setParentBackground()
        }
    }

    fun createTimeView(context: Context, isBottomNA: Boolean, isEditShow: Boolean): ChTimeView {
        return ChTimeView(context, isBottomNA, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createTextView(context: Context): ChTextView {
        // Unlike most helpers, the text view gets no setParentBackground call.
        return ChTextView(context)
    }

    fun createYearView(context: Context, isBottomNA: Boolean,
                       isShowAge: Boolean, isEditShow: Boolean): ChYearView {
        return ChYearView(context, isBottomNA, isShowAge, isEditShow).apply {
            setParentBackground()
        }
    }

    /**
     * Adds one 45dp thumbnail per image string to llImg; tapping it opens PhotoViewActivity with a
     * one-item list starting at index 0.
     */
    fun addImageView(context: Context, llImg: LinearLayout, img: String) {
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
        // The view must be added before layoutParams is read: LinearLayout.addView gives a child
        // without params a default LinearLayout.LayoutParams, which is what the cast below
        // expects.
        llImg.addView(imageView)
        imageView.layoutParams = (imageView.layoutParams as LinearLayout.LayoutParams).apply {
            width = Utils.dip2px(45f)
            height = Utils.dip2px(45f)
            val margin = Utils.dip2px(10f)
            // Only the left margin is zero, so thumbnails sit flush with the container start and
            // are spaced 10dp apart after that.
            setMargins(0, margin, margin, margin)
        }
        imageView.setOnClickListener {
            // Ignore repeated clicks within 300 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(imageView) > 300L || imageView is Checkable) {
                // The time is saved only when a click gets through, so the 300 ms window is
                // measured from the last accepted click and not from the last tap.
                ViewClickUtils.setLastClickTime(imageView, currentTimeMillis)
                PhotoViewActivity.start(context,
                    0,
                    java.util.ArrayList<String>().apply { add(img) })
            }
        }
        // Glide loads the image asynchronously into the ImageView; if the load fails, the
        // error_icon drawable is shown in its place.
        Glide.with(context)
            .load(img)
            .error(R.drawable.error_icon)
            .into(imageView)
    }

    /**
     * Every view gets its title colour from viewColumn.labelcolor; only the subclasses listed in
     * the when get extra setup, and any other view is left as it is.
     */
    fun applyViewSettings(context: Context, baseView: BaseView, viewColumn: ViewColumn) {
        baseView.setTitleColor(viewColumn.labelcolor)
        when (baseView) {
            is ChNSN -> {
                // ChNSN is the only branch that looks at columnInputType, because one widget class
                // serves five different input types.
                setupNsnType(baseView, context, viewColumn.columnInputType)
            }
            is ChMeasure -> {
                baseView.setParentBackground()
            }
            is ChSearchCheckBox -> {
                baseView.setParentBackground()
            }
            is ChMulTypeImgView -> {
                baseView.setParentBackground()
            }
            is ChSingleImageView -> {
                baseView.setParentBackground()
                // The single-image view is the only one of these branches that gets a second call
                // after the background, switching on single-image mode.
                baseView.setSingleImage(true)
            }
            is ChDrugName -> {
                baseView.setParentBackground()
            }
        }

    }

    /**
     * Configures a ChNSN by input type: every branch sets the two input hints, some also set the
     * type, unit texts or input types, and setParentBackground is applied last in all cases.
     */
    fun setupNsnType(chNSN: ChNSN, context: Context, type: Int) {
        when (type) {
            25 -> {
                chNSN.setHints(
                    context.getString(R.string.please_input),
                    context.getString(R.string.please_input)
                )
            }
            // For type 27 the hints are set first, then setChange(27), setInputTypes(0, 1) and
            // showTextsAndChange with the fixed unit strings "Gy" and "f".
            27 -> {
                chNSN.apply {
                    setHints(
                        context.getString(R.string.please_input),
                        context.getString(R.string.please_input)
                    )
                    setChange(27)
                    setInputTypes(0, 1)
                    showTextsAndChange("Gy", "f")
                }
            }
            45 -> {
                // Reads yearConfig from the view's own viewColumnData, so this branch depends on
                // the view having received its data before this method runs.
                val yearConfig = chNSN.viewColumnData?.yearConfig
                // flag is null when viewColumnData is null and true only when yearConfig equals 2;
                // for example, yearConfig 2 selects setType(4) with age and month labels, while 1,
                // null or missing data fall to setType(2) with year and month labels.
                val flag = chNSN.viewColumnData?.let { yearConfig != null && yearConfig == 2 }
                if (flag == true) {
                    chNSN.apply {
                        setType(4)
                        showTexts(context.getString(R.string.age), context.getString(R.string.month))
                        setHints(
                            context.getString(R.string.please_input),
                            context.getString(R.string.please_input)
                        )
                    }
                } else {
                    chNSN.apply {
                        setType(2)
                        showTexts(context.getString(R.string.year), context.getString(R.string.month))
                        setHints(
                            context.getString(R.string.please_input),
                            context.getString(R.string.please_input)
                        )
                    }
                }
            }
            46 -> {
                chNSN.apply {
                    // Type 46 uses setType(3) with hour and minute labels.
                    setType(3)
                    showTexts(context.getString(R.string.hour), context.getString(R.string.minute))
                    setHints(
                        context.getString(R.string.please_input),
                        context.getString(R.string.please_input)
                    )
                }
            }
            else -> {
                // Any type without its own branch, including 21, which createViewForColumn also
                // maps to ChNSN, gets these two fixed literal hints and no setType call.
                chNSN.setHints("收缩压","舒张压")
            }
        }
        chNSN.setParentBackground()
    }

    /**
     * Does nothing when columnImg is null or empty; otherwise each comma-separated entry becomes
     * its own thumbnail, so "a.png,b.png" produces two image views in one row.
     */
    fun addBottomPics(context: Context, viewColumn: ViewColumn, baseView: BaseView) {
        viewColumn.columnImg?.takeIf { it.isNotEmpty() }?.let { img ->
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.item_bottom_pic, baseView, false)
            // The !! throws a NullPointerException if item_bottom_pic does not contain ll_img.
            val llImg = inflate.findViewById<LinearLayout>(R.id.ll_img)!!
            if (img.contains(",")) {
                img.split(",").forEach { addImageView(context, llImg, it) }
            } else {
                addImageView(context, llImg, img)
            }
            baseView.addChildView(inflate)
        }
    }

    /**
     * Adds a player only when audioUrl is neither null nor empty, and registers it with
     * ViewVisibilityHelper right after it is attached.
     */
    fun addAudioPlayer(
        context: Context, viewColumn: ViewColumn,
        baseView: BaseView, parseListener: PhotoActionListener?
    ) {
        val audioUrl = viewColumn.audioUrl
        if (!audioUrl.isNullOrEmpty()) {
            val audioPlayerView = AudioPlayerView(context, url = audioUrl, listener = parseListener)
            baseView.addChildView(audioPlayerView)
            ViewVisibilityHelper.registerAudioPlayer(context, audioPlayerView)
        }
    }

    fun createRelationBadnessEvent(context: Context): ChRelationBadnessEvent {
        return ChRelationBadnessEvent(context, false)
    }

    fun createAreaPicker(context: Context): ChAreaPicker {
        return ChAreaPicker(context)
    }

    fun createHospitalsWidget(context: Context): ChHospitalsWidget {
        return ChHospitalsWidget(context)
    }

    fun createInputRangeDateView(context: Context): ChInputRangeDateView {
        return ChInputRangeDateView(context)
    }

    fun createPregnancyCycleView(context: Context): ChPregnancyCycleView {
        return ChPregnancyCycleView(context)
    }

    fun createRangeDateView(context: Context): ChRangeDateView {
        return ChRangeDateView(context)
    }

    fun createRangeValueView(context: Context, isShowAdd: Boolean): ChRangeValueView {
        return ChRangeValueView(context, isShowAdd)
    }

    fun createUploadFileView(context: Context): ChUploadFileView {
        return ChUploadFileView(context)
    }

    fun createUploadVideoView(context: Context): ChUploadVideoView {
        return ChUploadVideoView(context)
    }

    fun createAudioVoiceView(context: Context): ChAudioVoiceView {
        // also returns the same voice view after registering it, so callers get the registered
        // instance.
        return ChAudioVoiceView(context).also {
            ViewVisibilityHelper.registerVoicePlayer(context, it)
        }
    }

    fun createCityPicker(context: Context): ChCityPicker {
        return ChCityPicker(context).apply {
            setParentBackground()
        }
    }

    fun createCheckView(context: Context, isShowAdd: Boolean): ChCheckView {
        return ChCheckView(context, isShowAdd).apply {
            setParentBackground()
        }
    }
    /**
     * Builds the widget for one column; the order of the setup calls below matters, because
     * setData runs only after the tag, listeners and click state are in place, and the per-class
     * settings run after setData.
     */
    fun createViewForColumn(
        context: Context,
        viewColumn: ViewColumn,
        isShowAdd: Boolean,
        parseListener: PhotoActionListener?,
        parseDataListener: FormDataApi?,
        isShow: Boolean,
        isAfter: Boolean,
        isEditShow: Boolean,
        isUnClickable: Boolean,
        isTableActivity: Boolean = false
    ): BaseView {
        L.d("goneNextTag","EnName:${viewColumn.enName},isUnClickable:$isUnClickable")

        // Any columnInputType without its own branch falls to else and gets a plain edit text, the
        // same result as types 0, 14, 28, 41, 42 and 72.
        val view = when (viewColumn.columnInputType) {
            11 -> createTextView(context)
            16 -> {
                ChHierarchicalCheckBox(context, isShowAdd)
            }
            21, 25, 27, 45, 46 -> {
                ChNSN(context)
            }
            7 -> createNxNView(context)
            48 -> {
                ChTNM(context)
            }
            17 -> {
                createCityPicker(context)
            }
            10 -> {
                createTimeView(context, false, isEditShow)
            }
            2 -> {
                createCheckView(context, isShowAdd)
            }
            9, 26, 29 -> {
                createTableView(context)
            }
            18 -> {
                createDateTimeView(context, isEditShow)
            }
            // The flags come from the type: 4 gives isBottomNA true and the other two false; 12
            // gives isBottomNA and isShowAge true; 50 gives all three false; 61 gives only
            // isAllTimeUK true.
            4, 12, 50, 61 -> {
                createDateView(
                    context,
                    (viewColumn.columnInputType != 50 && viewColumn.columnInputType != 61),
                    (viewColumn.columnInputType == 12),
                    (viewColumn.columnInputType == 61),
                    isEditShow
                )
            }
            1, 3 -> {
                createRadioButton(context, isShowAdd)
            }
            6 -> {
                createScientificEditText(context, false)
            }
            47 -> {
                ChNumberBox(context)
            }
            8 -> {
                createNxNxNView(context)
            }
            43 -> {
                ChSingleImageView(context, isShowAdd)
            }
            35 -> {
                ChDrugName(context)
            }
            40 -> {
                ChRatioView(context)
            }
            23 -> {
                ChSmallTitle(context)
            }
            37 -> {
                createScientificEditText(context, true)
            }
            13 -> {
                ChPhotoWidget(context)
            }
            39 -> {
                ChRule(context)
            }
            24 -> {
                ChMeasure(context)
            }
            44 -> {
                ChMulTypeImgView(context, isShowAdd)
            }
            34 -> {
                createAreaPicker(context)
            }
            52 -> {
                createDrownTextView(context)
            }
            56 -> {
                ChAutographView(context)
            }
            58 -> {
                ChAutographTimeView(context)
            }
            51 -> {
                ChSearchCheckBox(context, isShowAdd)
            }
            0, 14, 28, 41, 42, 72 -> {
                createEditText(context)
            }
            54 -> {
                createSecondView(context, isEditShow)
            }
            59 -> createYearView(
                context,
                false,
                (viewColumn.columnInputType == 12),
                isEditShow
            )

            57 -> {
                ChAutographChildView(context, isEditShow)
            }

            62 -> {
                createDateMinSecTimeView(context, false, isEditShow)
            }
            63 -> {
                createOnlyYearView(context, false, isEditShow)
            }

            49 -> {
                ChScan(context)
            }
            5 -> {
                createMoreEditText(context)
            }
            53 -> {
                createAudioVoiceView(context)
            }
            64 -> {
                createPregnancyCycleView(context)
            }
            65 -> {
                createRangeDateView(context)
            }
            66 -> {
                createInputRangeDateView(context)
            }
            67 -> {
                createUploadFileView(context)
            }
            68 -> {
                createHospitalsWidget(context)
            }
            69 -> {
                createUploadVideoView(context)
            }
            70 -> {
                createRangeValueView(context, isShowAdd)
            }
            71 -> {
                createRelationBadnessEvent(context)
            }
            else -> createEditText(context)
        }

        // This writes to the caller's ViewColumn object, which is then stored as the view's tag,
        // so anything that reads the column later sees this flag.
        viewColumn.isTableActivity = isTableActivity
        // The column object is stored as the tag so code holding only the view can get back to its
        // column.
        view.tag = viewColumn
        view.setListener(parseListener)
        view.setCommitAfterType(isAfter)
        view.setDataListener(parseDataListener)
        view.setUnClickableData(isUnClickable)
        // Bottom pictures are added before setData, so they are attached before the view is given
        // its column data.
        addBottomPics(context, viewColumn, view)
        view.setData(viewColumn)

        // Hidden views are still fully built and filled with data; they just get the child
        // background and are set to GONE, so they can be shown later without being rebuilt.
        if (!isShow) {
            view.setChildBackground()
            view.visibility = View.GONE
        }

        // Runs after setData; for type 45 the NSN setup reads viewColumnData from the view at this
        // point.
        applyViewSettings(context, view, viewColumn)
        // The audio player is added last, so it comes after the bottom pictures among the view's
        // added children.
        addAudioPlayer(context, viewColumn, view, parseListener)
        return view
    }


    fun createDateMinSecTimeView(context: Context, isBottomNA: Boolean, isEditShow: Boolean):
            ChDateMinSecTimeView {
        return ChDateMinSecTimeView(context, isBottomNA, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createDateTimeView(context: Context, isEditShow: Boolean): ChDateTimeView {
        // The second constructor argument is always true for date-time views; only isEditShow
        // varies.
        return ChDateTimeView(context, true, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createDateView(
        context: Context, isBottomNA: Boolean, isShowAge: Boolean, isAllTimeUK: Boolean,
        isEditShow: Boolean
    ): ChDateView {
        return ChDateView(context, isBottomNA, isShowAge, isAllTimeUK, isEditShow).apply {
            setParentBackground()
        }
    }

    fun createDrownTextView(context: Context): ChDrownTextView {
        return ChDrownTextView(context).apply {
            setParentBackground()
        }
    }

    fun createEditText(context: Context): ChEditText {
        return ChEditText(context).apply {
            setParentBackground()
        }
    }

    fun createDividerLine(context: Context): View {
        return View(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.line_color))
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then set to 1, which is
            // one raw pixel and not dp, giving a full-width hairline.
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                height = 1
            }
        }
    }


    fun createMoreEditText(context: Context): ChMoreEditText {
        return ChMoreEditText(context).apply {
            setParentBackground()
        }
    }

    fun createNxNView(context: Context): ChNxN {
        return ChNxN(context).apply {
            setParentBackground()
        }
    }

    fun createNxNxNView(context: Context): ChNxNxN {
        return ChNxNxN(context).apply {
            setParentBackground()
        }
    }

    /**
     * Builds the OCR view from the last column in columnLists only; the list must not be empty,
     * because an empty list makes the index -1 and throws IndexOutOfBoundsException.
     */
    fun createOcrTextView(context: Context, columnLists: List<ViewColumn>, parseListener: PhotoActionListener?): OcrTextView {
        return OcrTextView(context).apply {
            // The tag and the data come from the same last element, the same way
            // createViewForColumn does it.
            tag = columnLists[columnLists.size - 1]
            setData(columnLists[columnLists.size - 1])
            setListener(parseListener)
            setParentBackground()
        }
    }
}
