/*
 * Drives the form of module M4 on visit D2 through its real field views, saves it with cardSave,
 * and checks what the TestServer store holds under formdata D2_M4 and, for warning values, on the
 * visit record. Each test runs inside withForm, which opens the form from the project list and
 * afterwards removes the saved form data and puts back the copy of visit D2 taken when the test
 * instance was made. Helpers find fields by view type and title, type into boxes with a focus
 * change, and drive option lists and wheel pickers through their dialogs. Picker and camera
 * screens are never really used: the test drains the started-activity queue, taps, takes the next
 * started-for-result intent and feeds a made-up result back with receiveResult. Grids are measured
 * and laid out by hand before view holders are looked up, because their rows exist only after
 * layout.
 */
package com.lordator.red.trail.ui.visit

import org.junit.After
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.ui.camera.activity.CameraOcrActivity
import com.lordator.red.trail.ui.main.activity.ScanAudioFileActivity
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChCheckView
import com.lordator.red.trail.ui.parse.weight.ChDateTimeView
import com.lordator.red.trail.ui.parse.weight.ChDateView
import com.lordator.red.trail.ui.parse.weight.ChTimeView
import com.lordator.red.trail.ui.parse.weight.ChYearView
import com.lordator.red.trail.ui.parse.weight.ChDrugName
import com.lordator.red.trail.ui.parse.weight.ChMeasure
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChTNM
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.activity.TableActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.image.activity.MosaicActivity
import org.robolectric.shadows.ShadowLooper
import app.callback2.lastClickTime
import java.util.concurrent.TimeUnit
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView
import org.robolectric.shadows.ShadowToast
import com.lordator.red.trail.ui.parse.weight.ChRatioView
import com.lordator.red.trail.ui.parse.weight.ChScientificEditText
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChRadioButton
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.RuntimeEnvironment
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

/**
 * Form field kinds beyond plain text, from the app's start: P1, 张三's 第1周期, its child group 实验室检查 and the seeded
 * module 病史与检查 holding a field of each kind; its fields are filled through their views and saved to the stand-in server.
 * Choice fields (radio, several-option radio, check list) reach the server as their option values; a number field
 * shows the range/warning rule while typing, an out-of-range value stops the save with its message, a value
 * inside the range but past the warning value is saved together with the field's warning values. Date (through the
 * time picker), scientific, ratio, TNM, measure and drug fields save what was entered; photo and video fields upload
 * what the picker returns (a video field refuses more than its maximum); a photo edited through the viewer's 打码 and
 * the mosaic screen's 完成 stays in the field under its uploaded address and is saved beside the other photo; a table
 * field's rows are filled on the table page (an empty row is refused) and saved with the form. Date-time and time fields take the picker's wheels (a
 * cancelled picker leaves the field empty). An OCR photo field's 拍照 opens the OCR camera and keeps (uploads) the
 * shots it returns (a cancelled camera adds none). An audio field first asks for all-files access (Android 11+),
 * then uploads the recordings the audio picker returns (a cancelled pick adds none). An area field takes a province
 * that has no cities; its state option (NA) tapped on and off again leaves the placeholder and reports no value.
 */
@RunWith(RobolectricTestRunner::class)
class VisitFieldKindsTest {

    /**
     * Runs after every test, passing or failing, so screens and dialogs from one test are closed
     * before the next one starts.
     */
    @After
    fun closeScreens() = SignIn.closeWindows()

    /**
     * A getter, so every use reads TestServer.store() at that moment rather than a reference kept
     * from construction.
     */
    private val store get() = TestServer.store()
    /**
     * JUnit makes a new instance for each test method, so this copy of visit D2 is taken just
     * before that test runs. withForm puts it back because saving a number field writes RangeJson
     * onto the visit.
     */
    private val seeded = TestServer.store().get("visit", "D2")!!.deepCopy()

    /**
     * Depth-first walk that includes the root itself, so a field view that is already of the asked
     * type is returned as the first element.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        // cast cannot fail here because isInstance has just passed; the !! only satisfies the
        // nullable return type of Class.cast.
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        // Children are visited in index order, so results follow the on-screen order of the layout
        // tree. Callers' first() depends on this order.
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    /**
     * Searches only the form's content area. first throws NoSuchElementException when no view of
     * the type has the title, which fails the test at the lookup rather than later.
     */
    private fun <T : BaseView> field(form: AddPatientActivity, type: Class<T>, title: String): T =
        views(form.binding.llContent, type).first { it.title == title }

    /** Signs in, picks P1 and opens 张三's 第1周期, its child group 实验室检查 and the group's module 病史与检查 (every field kind). */
    private fun openForm(): AddPatientActivity {
        // Every later step depends on this: the project, then the patient row and visit name, open
        // VisitActivity.
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "张三", "第1周期", VisitActivity::class.java)
        // The visit screen's first RecyclerView in tree order is taken to be its group list.
        val groups = views(visit.window.decorView, RecyclerView::class.java).first()
        // rowShowing throws while the row is not bound yet, so runCatching turns each attempt into
        // a boolean that waitFor can poll until the groups have loaded.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(groups, "实验室检查") }.isSuccess }
        val child = PrescreenTestSupport.open(visit, groups, "实验室检查", VisitChildActivity::class.java)
        val list = views(child.window.decorView, RecyclerView::class.java).first()
        // The same polling, this time for the child screen's module list to show 病史与检查.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "病史与检查") }.isSuccess }
        val form = PrescreenTestSupport.open(child, list, "病史与检查", AddPatientActivity::class.java)
        // Confirms the opened module is M4, the id that the formdata key D2_M4 and the cleanup in
        // withForm rely on.
        assertEquals("M4", form.intent.getStringExtra("module_id"))
        // Fields are added to llContent asynchronously, and the field lookups would find nothing
        // before the first child appears.
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    /** [openForm], then runs [body]; the module's form data and the visit are put back after. */
    private fun withForm(body: (AddPatientActivity) -> Unit) {
        // The cleanup runs even when an assertion in body fails, so a failed test leaves no saved
        // form data behind for the next one.
        try {
            body(openForm())
        } finally {
            // Without this removal the next test's savedJson would return at once with stale data.
            store.remove("formdata", "D2_M4")
            store.put("visit", seeded)
        }
    }

    /**
     * Blocks until the save has written the record, then returns DataJson as JSON text. If
     * DataJson is a string element, toString gives it quoted and escaped, which the contains
     * checks tolerate for plain values.
     */
    private fun savedJson(): String {
        SignIn.waitFor { store.get("formdata", "D2_M4") != null }
        return store.get("formdata", "D2_M4")!!.get("DataJson").toString()
    }

    @Test
    fun choiceFieldsSaveTheirOptionValues() {
        withForm { form ->
            // two options: the radio buttons themselves
            field(form, ChRadioButton::class.java, "吸烟").findViewById<View>(R.id.tv_radio2)!!.performClick()

            // three options: the row opens the option list, one is picked and confirmed
            pick(field(form, ChRadioButton::class.java, "血型"), "O型")
            // check list: two of three options picked and confirmed
            pick(field(form, ChCheckView::class.java, "既往病史"), "高血压", "哮喘")
            // The check list shows its picked labels joined by a comma, in option order.
            assertTrue(PrescreenTestSupport.texts(form.binding.llContent).contains("高血压,哮喘"))

            form.binding.cardSave.performClick()
            val json = savedJson()
            // Worked example: 吸烟's second button gives RA2, 血型's O型 gives BO, and 既往病史's first and
            // third options give CK1,CK3, comma-joined like the labels.
            assertTrue(json, json.contains("RA2") && json.contains("BO") && json.contains("CK1,CK3"))
        }
    }

    /** Taps [field]'s row, ticks the rows showing [labels] in its option list and confirms. */
    private fun pick(field: BaseView, vararg labels: String) {
        // ll_item is the row that opens the field's option dialog. The dialog must be a CheckTool,
        // or the cast fails the test.
        field.findViewById<View>(R.id.ll_item)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CheckTool
        val rows = dialog.findViewById<RecyclerView>(R.id.rec_tool)!!
        // Each label's row is tapped once, which ticks it; tapping an already ticked row a second
        // time would untick it.
        labels.forEach { PrescreenTestSupport.rowShowing(rows, it).performClick() }
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Lets queued main-thread work run, so the field has taken the confirmed choice before the
        // caller reads or saves it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into [box] as a user does: focus in, type, focus out (the field checks its value on focus loss). */
    private fun type(box: EditText, text: String) {
        // Focus must be gained first, so that the clearFocus call produces a real focus loss that
        // the field's check reacts to.
        box.requestFocus()
        box.setText(text)
        box.clearFocus()
        // Runs the focus-change callbacks posted to the main looper before the caller inspects the
        // warning text.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun numberFieldWarnsOutsideItsRangeAndSavesWithItsWarningValues() {
        withForm { form ->
            val sbp = field(form, ChEditText::class.java, "收缩压")
            val box = views(sbp, EditText::class.java).first()

            // Worked example: 150 is above the warning value 140 but within the maximum 250, so
            // the warning line shows the warning value.
            type(box, "150")
            assertEquals(View.VISIBLE, sbp.tvWarnValue.visibility)
            assertEquals("输入值偏高，请核实，预警值为140", sbp.tvWarnValue.text.toString())
            // 300 is past the maximum 250, so the same line now quotes the maximum instead.
            type(box, "300")
            assertEquals("输入值偏高，请核实，最大值为250", sbp.tvWarnValue.text.toString())

            // out of range: the save stops with the field's message, nothing reaches the server
            form.binding.cardSave.performClick()
            // The validation dialog is shown from a posted task, so the looper must run before the
            // latest dialog can be checked.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // The message is the field title followed by the app's too-large-value string, so it
            // names which field stopped the save.
            val message = "收缩压" + form.getString(R.string.big_than_reasonable_value)
            assertTrue(PrescreenTestSupport.texts(dialog.window!!.decorView).toString(),
                PrescreenTestSupport.texts(dialog.window!!.decorView).contains(message))
            // The pause and idle give any asynchronous save time to reach the store; the formdata
            // record must still be absent afterwards.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store.get("formdata", "D2_M4"))
            dialog.dismiss()

            // past the warning value only: saved, with the field's warning values beside it
            type(box, "150")
            // Spaces the save tap from the earlier one so it is not dropped as a repeated tap.
            Thread.sleep(400)
            form.binding.cardSave.performClick()
            assertTrue(savedJson().contains("150"))
            // A warning-only value is saved, and the visit's RangeJson then records field F404
            // with the values 140 and 90, checked as text.
            val range = store.get("visit", "D2")!!.get("RangeJson").asString
            assertTrue(range, range.contains("F404") && range.contains("140") && range.contains("90"))
        }
    }

    /** The date picker dialog's visible wheels and its bar texts (cancel / confirm). */
    private fun pickerDialog() = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Matches the exact label text. first throws if the bar has no such TextView, for example when
     * the dialog shown is not the picker.
     */
    private fun barButton(dialog: android.app.Dialog, label: String) =
        views(dialog.window!!.decorView, TextView::class.java).first { it.text.toString() == label }

    @Test
    fun dateScientificAndRatioFieldsSaveWhatWasEntered() {
        withForm { form ->
            val date = field(form, ChDateView::class.java, "随访日期")
            // A lambda, so each call reads the field's current texts after the picker has changed
            // them.
            val dateText = { PrescreenTestSupport.texts(date) }
            val row = date.findViewById<View>(R.id.ll_item)!!

            // cancelled picker: the field keeps asking for a date
            row.performClick()
            // The picker dialog is shown from a posted task, so the looper must run before
            // pickerDialog can find it.
            shadowOf(Looper.getMainLooper()).idle()
            barButton(pickerDialog(), "取消").performClick()
            // A cancelled picker leaves the field's select placeholder in place, so no value is
            // set.
            assertTrue(dateText().toString(), dateText().contains(form.getString(R.string.select)))

            // picked 2020-05-07 on the year/month/day wheels and confirmed
            Thread.sleep(350)
            row.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = pickerDialog()
            // Only visible wheels count; the picker may hold hidden ones for parts this field kind
            // does not use.
            val wheels = views(dialog.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
            assertEquals(3, wheels.size)
            listOf("2020", "05", "07").forEachIndexed { i, text ->
                wheels[i].value = wheels[i].displayedValues.indexOf(text)
            }
            barButton(dialog, "确定").performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dateText().toString(), dateText().contains("2020-05-07"))

            // scientific notation: mantissa and exponent boxes
            val sci = field(form, ChScientificEditText::class.java, "病毒载量")
            // et_content1 holds the mantissa and et_content2 the exponent; each is typed with a
            // focus change so the field reads it.
            type(sci.findViewById(R.id.et_content1)!!, "3.5")
            type(sci.findViewById(R.id.et_content2)!!, "6")
            // ratio: the number after "1:"
            type(field(form, ChRatioView::class.java, "稀释比").findViewById(R.id.et_ratio)!!, "4")

            form.binding.cardSave.performClick()
            val json = savedJson()
            // Worked example: mantissa 3.5 and exponent 6 are saved as 3.5E6, and the ratio box's
            // 4 is saved as 1:4.
            assertTrue(json, json.contains("2020-05-07") && json.contains("3.5E6") && json.contains("1:4"))

            // a fractional result keeps its fraction: 1.5 × 10^-1
            type(sci.findViewById(R.id.et_content1)!!, "1.5")
            // Typing again replaces both parts; no save is needed because getValue reads the field
            // directly.
            type(sci.findViewById(R.id.et_content2)!!, "-1")
            // Worked example: 1.5 × 10^-1 is 0.15, so the computed value keeps its fraction rather
            // than rounding to a whole number.
            assertEquals("0.15", sci.getValue().inputValue)
        }
    }

    @Test
    fun areaFieldTakesAProvinceWithoutCities() {
        // Adds a province record with an empty children list. store.put returns the stored object,
        // whose Id the finally block uses to remove it.
        val area = store.put("area", com.google.gson.JsonParser.parseString("""{"code": "810000", "name": "香港", "children": []}""").asJsonObject)
        try {
            // The area field is not in the seeded module, so one is built here from a column
            // description and added to the form.
            withForm { form ->
                val load = field(form, ChScientificEditText::class.java, "病毒载量")
                // NA set to 1 gives the view its state options, which include NA. ColumnInputType
                // is used as given.
                val column = com.google.gson.Gson().fromJson("""{"Id": "F499", "ColumnName": "地区", "ColumnInputType": 34, "NA": 1}""",
                    com.lordator.red.trail.bean.parse.ViewColumn::class.java)
                // The scientific field's listeners are passed so that the new view reports through
                // the same form callbacks as a seeded field.
                val picker = app.form.ParseViewFactory.createViewForColumn(form, column, false, load.parseListener,
                    load.parseDataListener, true, false, true, false)
                form.binding.llContent.addView(picker)
                val title = form.getString(R.string.select_city)
                // The tap is repeated on every poll until a showing dialog carries the select-city
                // title, so a tap made before the picker was ready does no harm.
                SignIn.waitFor {
                    picker.findViewById<View>(R.id.ll_item)!!.performClick()
                    ShadowDialog.getLatestDialog()?.let { it.isShowing && PrescreenTestSupport.texts(it.window!!.decorView).contains(title) } == true
                }
                barButton(pickerDialog(), "确定").performClick()
                // Confirming a province without cities gives its code followed by two empty parts
                // for city and district.
                assertEquals("810000,,", picker.getValue().inputValue)

                // the pull icon shows the state options; NA is tapped on, then off again
                picker.findViewById<View>(R.id.iv_pull)!!.performClick()
                val options = picker.findViewById<RecyclerView>(R.id.rv_group)!!
                // Resetting lastClickTime to 0 before each tap keeps the row from discarding the
                // tap as too soon after the previous one.
                val tap = {
                    val row = PrescreenTestSupport.rowShowing(options, "NA")
                    row.lastClickTime = 0L
                    row.performClick()
                    shadowOf(Looper.getMainLooper()).idle()
                }
                // The first tap selects NA and the second deselects it.
                tap()
                tap()
                // the placeholder shows, and neither the area picked before nor NA is reported
                assertEquals("请选择", picker.getText())
                assertEquals("", picker.getValue().inputValue)
                assertEquals("", picker.getValue().inputKey)

                // A second on/off round gives the same result: NA is reported only while it is
                // selected.
                tap()
                assertEquals("NA", picker.getValue().inputValue)
                tap()
                assertEquals("", picker.getValue().inputValue)
                assertEquals("", picker.getValue().inputKey)
            }
        } finally {
            store.remove("area", area.get("Id").asString)
        }
    }

    @Test
    fun tnmMeasureAndDrugFieldsSaveTheirParts() {
        withForm { form ->
            val tnm = field(form, ChTNM::class.java, "分期")
            // Each of the three TNM boxes takes one stage digit, typed with a focus change.
            type(tnm.findViewById(R.id.et_t)!!, "2")
            type(tnm.findViewById(R.id.et_n)!!, "1")
            type(tnm.findViewById(R.id.et_m)!!, "0")
            val size = field(form, ChMeasure::class.java, "肿块大小")
            type(size.findViewById(R.id.et_content1)!!, "35")
            type(size.findViewById(R.id.et_content2)!!, "28")
            val drug = field(form, ChDrugName::class.java, "合并用药")
            type(drug.findViewById(R.id.et_content1)!!, "阿司匹林")
            type(drug.findViewById(R.id.et_content2)!!, "肠溶片")

            form.binding.cardSave.performClick()
            val json = savedJson()
            // Worked example: T 2, N 1 and M 0 are saved as T2N1M0; the drug's name and form are
            // saved comma-joined, and the two measure numbers only need to appear.
            assertTrue(json, json.contains("T2N1M0") && json.contains("阿司匹林,肠溶片") && json.contains("35") && json.contains("28"))
        }
    }

    /** Lays out [photo]'s grid and taps its add tile, picks [names] (small PNGs) under 相册 and waits for their upload; returns the grid. */
    private fun pickAlbumPictures(form: AddPatientActivity, photo: ChPhotoWidget, vararg names: String, whileUploading: () -> Unit = {}): RecyclerView {
        // Grants the camera and media permissions the app asks for on Android 13, so the photo
        // sheet does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val grid = views(photo, RecyclerView::class.java).first()
        // RecyclerView creates view holders only after layout; 1080 wide and up to 1920 tall
        // leaves room for the add tile at position 0.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 1920)
        SignIn.pickerReady()
        // Drains activities started earlier, so the next started-for-result intent read below is
        // the gallery opened by this tap.
        while (shadowOf(form).nextStartedActivity != null) Unit
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the photo sheet: 相册
        val options = views(ShadowDialog.getLatestDialog().window!!.decorView, android.widget.ListView::class.java).first()
        // Finds the 相册 entry by its text rather than its position, so a change in sheet order does
        // not break the lookup.
        val album = (0 until options.adapter.count).first {
            PrescreenTestSupport.texts(options.adapter.getView(it, null, options)).contains("相册")
        }
        options.performItemClick(options.adapter.getView(album, null, options), album, album.toLong())
        val gallery = shadowOf(form).nextStartedActivityForResult
        // The gallery must be started with request code 188; the result below is fed back against
        // the same intent.
        assertEquals(188, gallery.requestCode)
        val medias = names.map { name ->
            val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            val f = File(form.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            LocalMedia().apply { path = f.path; realPath = f.path; fileName = f.name }
        }
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        // whileUploading runs on every poll. The wait ends when the number of picture entries
        // (itemType 0) with status 1 equals the number of names picked.
        SignIn.waitFor { whileUploading(); photo.getPhotoList()?.count { it.itemType == 0 && it.status == 1 } == names.size }
        return grid
    }

    @Test
    fun photoFieldUploadsAlbumPicturesAndSavesTheirAddresses() {
        withForm { form ->
            val photo = field(form, ChPhotoWidget::class.java, "检查照片")
            pickAlbumPictures(form, photo, "fk_a.png", "fk_b.png")

            Thread.sleep(400)
            form.binding.cardSave.performClick()
            val json = savedJson()
            // Each uploaded picture is saved by its address, so two pictures give at least two
            // /files/ occurrences in the saved JSON.
            assertTrue(json, Regex("/files/").findAll(json).count() >= 2)
        }
    }

    /** The tiles drawn while the pictures upload are drawn again when each upload answers: none keeps 上传中... */
    @Test
    fun uploadedPhotoTilesNoLongerReadUploading() {
        withForm { form ->
            val photo = field(form, ChPhotoWidget::class.java, "检查照片")
            // Lays the grid out again on each call, so its tiles are bound while uploads are still
            // in flight.
            val layout = {
                val grid = views(photo, RecyclerView::class.java).first()
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                grid.layout(0, 0, 1080, 1920)
                grid
            }
            // Re-laying out during the wait binds tiles in their uploading state, which the check
            // below needs to see redrawn.
            pickAlbumPictures(form, photo, "up_a.png", "up_b.png", whileUploading = { layout() })
            val grid = layout()
            // Three rows: the add tile plus the two pictures.
            assertEquals(3, grid.adapter!!.itemCount)
            val shown = PrescreenTestSupport.shown(grid)
            // None of the tiles still shows the uploading text once every upload has answered.
            assertTrue(shown.toString(), shown.none { it.startsWith("上传中") })
        }
    }

    @Test
    fun mosaicEditedPhotoStaysInTheFieldAndIsSaved() {
        withForm { form ->
            val photo = field(form, ChPhotoWidget::class.java, "检查照片")
            val grid = pickAlbumPictures(form, photo, "mo_a.png", "mo_b.png")
            // Entry 1 is the second picture, kept to check that editing the first one leaves it
            // untouched.
            val other = photo.getPhotoList()!![1].url!!
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, 1920)
            // Spaces the tile tap from the earlier taps in pickAlbumPictures.
            Thread.sleep(400)
            // the first photo opens in the viewer; its 打码 opens the mosaic screen on that photo
            grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val viewer = shadowOf(form).nextStartedActivityForResult
            // The viewer is built from the intent the form started it with, and its result is
            // later handed back to the form.
            val pager = Robolectric.buildActivity(PhotoViewActivity::class.java, viewer.intent).setup().get()
            pager.findViewById<View>(R.id.v_mosaic)!!.performClick()
            // The viewer's 打码 result makes the form start the mosaic screen, read next from the
            // queue.
            shadowOf(form).receiveResult(viewer.intent, shadowOf(pager).resultCode, shadowOf(pager).resultIntent)
            val started = shadowOf(form).nextStartedActivityForResult
            val mosaic = Robolectric.buildActivity(MosaicActivity::class.java, started.intent).setup().get()
            // The mosaic screen loads its picture in the background; 完成 is tapped only after the
            // loading view is gone.
            SignIn.waitFor { mosaic.findViewById<View>(R.id.loading)!!.visibility == View.GONE }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // 完成 uploads the edited picture and hands its address back to the form
            mosaic.findViewById<View>(R.id.tv_done)!!.performClick()
            // 完成 uploads the edited picture and finishes; the address comes back under
            // MOSAIC_PATH_KEY.
            SignIn.waitFor { mosaic.isFinishing }
            val edited = shadowOf(mosaic).resultIntent.getStringExtra(MosaicActivity.MOSAIC_PATH_KEY)!!
            shadowOf(form).receiveResult(started.intent, shadowOf(mosaic).resultCode, shadowOf(mosaic).resultIntent)
            // The edited address replaces the first entry in place, and the second picture keeps
            // its address and position.
            assertEquals(listOf(edited, other), photo.getPhotoList()!!.map { it.url })

            form.binding.cardSave.performClick()
            val json = savedJson()
            assertTrue(json, json.contains(edited) && json.contains(other))
        }
    }

    @Test
    fun videoFieldUploadsPickedVideosUpToItsMaximum() {
        withForm { form ->
            val video = field(form, ChUploadVideoView::class.java, "步态视频")
            val grid = views(video, RecyclerView::class.java).first()
            // Re-lays out the grid before each lookup, so the add tile at position 0 is bound
            // again after the list changes.
            val addTile = {
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                grid.layout(0, 0, 1080, 1920)
                grid.findViewHolderForAdapterPosition(0)!!.itemView
            }
            SignIn.pickerReady()
            while (shadowOf(form).nextStartedActivity != null) Unit
            addTile().performClick()
            val picker = shadowOf(form).nextStartedActivityForResult
            // The video picker is started with the same request code 188 that the photo gallery
            // uses.
            assertEquals(188, picker.requestCode)
            val medias = listOf("fk_v1.mp4", "fk_v2.mp4").map { name ->
                val f = File(form.cacheDir, name).apply { writeBytes(ByteArray(4096) { it.toByte() }) }
                LocalMedia().apply { path = f.path; realPath = f.path; fileName = f.name; mimeType = "video/mp4" }
            }
            shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
            // Waits until both picked videos have reached status 1.
            SignIn.waitFor { video.getPhotoList()?.count { it.status == 1 } == 2 }

            // at its maximum (2): another add is refused with the field's message
            Thread.sleep(400)
            // With two videos already in the field, the add tile shows a toast instead of opening
            // the picker.
            addTile().performClick()
            assertEquals("请选择至多2个视频", ShadowToast.getTextOfLatestToast())

            form.binding.cardSave.performClick()
            val json = savedJson()
            // The pattern counts addresses under /files/ ending in .mp4 within one JSON string
            // value.
            assertTrue(json, Regex("/files/[^,\"]*\\.mp4").findAll(json).count() >= 2)
        }
    }

    @Test
    fun tableFieldRowsAreFilledOnTheirOwnPageAndSaved() {
        withForm { form ->
            val table = field(form, ChTableView::class.java, "合并用药表")
            // Drains earlier starts, so each round's next started-for-result intent is the table
            // page opened by rl_add.
            while (shadowOf(form).nextStartedActivity != null) Unit
            listOf("二甲双胍" to "500", "阿托伐他汀" to "20").forEachIndexed { n, (drug, dose) ->
                Thread.sleep(350)
                table.findViewById<View>(R.id.rl_add)!!.performClick()
                val request = shadowOf(form).nextStartedActivityForResult
                // The table page must be started with request code 333; its result is fed back to
                // the form against the same intent.
                assertEquals(333, request.requestCode)
                val page = Robolectric.buildActivity(TableActivity::class.java, request.intent).setup().get()
                val save = page.findViewById<View>(R.id.tv_right)!!
                // Only in the first round is the empty row tried; the page stays open and the same
                // page is then filled.
                if (n == 0) {
                    // nothing filled: the row is not kept
                    save.performClick()
                    assertEquals(page.getString(R.string.fill_in_the_content), ShadowToast.getTextOfLatestToast())
                    Thread.sleep(350)
                }
                // Finds the ChEditText with the given title on the table page and returns its
                // first EditText.
                val box = { title: String ->
                    views(views(page.window.decorView, ChEditText::class.java).first { it.title == title }, EditText::class.java).first()
                }
                type(box("药名"), drug)
                type(box("剂量"), dose)
                save.performClick()
                // A filled row finishes the page, and its result intent carries the row back to
                // the form.
                assertTrue(page.isFinishing)
                shadowOf(form).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
                shadowOf(Looper.getMainLooper()).idle()
            }
            form.binding.cardSave.performClick()
            val json = savedJson()
            // Both rows' drug and dose values appear in the saved form data.
            assertTrue(json, listOf("二甲双胍", "500", "阿托伐他汀", "20").all { json.contains(it) })
        }
    }

    @Test
    fun audioFieldAsksForFileAccessThenUploadsPickedRecordings() {
        withForm { form ->
            // a device with external storage (Environment.isExternalStorageManager checks the first one)
            ShadowEnvironment.addExternalDir("fk_storage")
            val appOps = form.getSystemService(AppOpsManager::class.java)!!
            // Sets the app-op mode for all-files access for this app's uid and package, which is
            // what the audio field checks before opening the picker.
            val access = { mode: Int -> shadowOf(appOps).setMode("android:manage_external_storage", form.applicationInfo.uid, form.packageName, mode) }
            val audio = field(form, ChAudioVoiceView::class.java, "问诊录音")
            val select = audio.findViewById<View>(R.id.tv_select_audio)!!
            // Drains earlier starts so that the assertNull below can prove the denied tap started
            // nothing.
            while (shadowOf(form).nextStartedActivity != null) Unit
            try {
                // no all-files access: the code's explanation first, no picker
                access(AppOpsManager.MODE_ERRORED)
                select.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val tips = ShadowDialog.getLatestDialog()
                assertTrue(tips.isShowing && PrescreenTestSupport.texts(tips.window!!.decorView).any { it.contains("文件相关访问权限") })
                assertNull(shadowOf(form).nextStartedActivity)
                tips.dismiss()

                access(AppOpsManager.MODE_ALLOWED)
                // Three rounds: the empty name stands for a cancelled pick and the two file names
                // for picked recordings.
                listOf("", "fk_voice1.m4a", "fk_voice2.m4a").forEach { name ->
                    Thread.sleep(350)
                    select.performClick()
                    val scan = shadowOf(form).nextStartedActivityForResult
                    // With access allowed, the field opens ScanAudioFileActivity for a result.
                    assertEquals(ScanAudioFileActivity::class.java.name, scan.intent.component!!.className)
                    if (name.isEmpty()) {
                        // picker left without a recording: nothing is added
                        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_CANCELED, null)
                        shadowOf(Looper.getMainLooper()).idle()
                        assertEquals("", audio.getValue().inputValue)
                    } else {
                        val f = File(form.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
                        // A picked recording comes back as an AudioVoiceModel under the extra
                        // audio, pointing at a 2048-byte file.
                        val picked = AudioVoiceModel().apply { audioName = name; audioUrl = f.path; audioTime = "00:05" }
                        shadowOf(form).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("audio", picked))
                    }
                }
                // Once both recordings have uploaded, the field's value holds two /files/
                // addresses.
                SignIn.waitFor { Regex("/files/").findAll(audio.getValue().inputValue.orEmpty()).count() == 2 }

                Thread.sleep(350)
                form.binding.cardSave.performClick()
                val json = savedJson()
                assertTrue(json, Regex("/files/[^,\"]*\\.m4a").findAll(json).count() >= 2)
            } finally {
                // Puts the mode back to allowed even when an assertion fails, so later tests see
                // access granted.
                access(AppOpsManager.MODE_ALLOWED)
            }
        }
    }

    /** Taps [row], turns the picker's visible wheels to [values] and confirms. */
    private fun pickOn(row: View, values: List<String>) {
        Thread.sleep(350)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = pickerDialog()
        val wheels = views(dialog.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
        // The message lists each wheel's displayed values, so a wheel-count mismatch shows what
        // the picker offered.
        assertEquals(wheels.map { it.displayedValues?.toList() }.toString(), values.size, wheels.size)
        values.forEachIndexed { i, t ->
            val shown = wheels[i].displayedValues
            // Wheels with displayed values are set to minValue plus the text's index; numeric
            // wheels without them take the text as the number.
            wheels[i].value = if (shown != null) wheels[i].minValue + shown.indexOf(t) else t.toInt()
        }
        barButton(dialog, "确定").performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dateTimeAndTimeFieldsSaveThePickedWheels() {
        withForm { form ->
            val at = field(form, ChDateTimeView::class.java, "给药时间")
            val draw = field(form, ChTimeView::class.java, "采血时刻")
            val drawRow = draw.findViewById<View>(R.id.ll_item)!!

            // cancelled picker: the time field keeps asking for a value
            drawRow.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            barButton(pickerDialog(), "取消").performClick()
            // The cancelled time field still shows its select placeholder.
            assertTrue(PrescreenTestSupport.texts(draw).contains(form.getString(R.string.select)))

            // The date-time field has five wheels (year, month, day, hour, minute) and the time
            // field two (hour, minute).
            pickOn(at.findViewById(R.id.ll_item)!!, listOf("2020", "05", "07", "08", "30"))
            pickOn(drawRow, listOf("14", "45"))
            // The picked wheels are shown joined as year-month-day hour:minute and hour:minute.
            assertTrue(PrescreenTestSupport.texts(at).toString(), PrescreenTestSupport.texts(at).contains("2020-05-07 08:30"))
            assertTrue(PrescreenTestSupport.texts(draw).toString(), PrescreenTestSupport.texts(draw).contains("14:45"))

            Thread.sleep(350)
            form.binding.cardSave.performClick()
            val json = savedJson()
            assertTrue(json, json.contains("2020-05-07 08:30") && json.contains("14:45"))
        }
    }

    @Test
    fun savedDatesShowWhenTheFormIsReopenedAndSavingAgainKeepsThem() {
        withForm { form ->
            val rows = listOf(ChDateView::class.java to "随访日期", ChDateTimeView::class.java to "给药时间", ChYearView::class.java to "确诊年月")
            val picked = listOf(listOf("2020", "05", "07"), listOf("2020", "05", "07", "08", "30"), listOf("2019", "11"))
            val shown = listOf("2020-05-07", "2020-05-07 08:30", "2019-11")
            // The three date kinds are picked in turn: a full date, a date with time, and
            // year-month from two wheels.
            rows.forEachIndexed { i, (type, title) -> pickOn(field(form, type, title).findViewById(R.id.ll_item)!!, picked[i]) }
            Thread.sleep(350)
            form.binding.cardSave.performClick()
            val first = savedJson()
            assertTrue(first, shown.all { first.contains(it) })

            // opened again: each date field shows its saved value, and a second save keeps them
            val again = openForm()
            // Polls until all three fields show their saved text; runCatching covers fields not
            // yet built.
            SignIn.waitFor { rows.indices.all { i -> runCatching { PrescreenTestSupport.texts(field(again, rows[i].first, rows[i].second)).contains(shown[i]) }.getOrDefault(false) } }
            rows.forEachIndexed { i, (type, title) ->
                val texts = PrescreenTestSupport.texts(field(again, type, title))
                assertTrue(texts.toString(), texts.contains(shown[i]))
            }
            // Removing the first save makes savedJson wait for the second form's own save rather
            // than returning the earlier record.
            store.remove("formdata", "D2_M4")
            again.binding.cardSave.performClick()
            val json = savedJson()
            assertTrue(json, shown.all { json.contains(it) })
        }
    }

    /** Taps [photo]'s add tile and the photo sheet's 拍照, which opens the OCR camera for this field; returns its start. */
    private fun ocrCamera(form: AddPatientActivity, photo: ChPhotoWidget): org.robolectric.shadows.ShadowActivity.IntentForResult {
        val grid = views(photo, RecyclerView::class.java).first()
        // Spaces this tap from the previous one.
        Thread.sleep(350)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the last showing dialog that holds a ListView, since other dialogs may also be
        // open, and uses it as the photo sheet.
        val sheet = ShadowDialog.getShownDialogs().last { it.isShowing && views(it.window!!.decorView, android.widget.ListView::class.java).isNotEmpty() }
        val options = views(sheet.window!!.decorView, android.widget.ListView::class.java).first()
        val camera = (0 until options.adapter.count).first {
            PrescreenTestSupport.texts(options.adapter.getView(it, null, options)).contains("拍照")
        }
        options.performItemClick(options.adapter.getView(camera, null, options), camera, camera.toLong())
        val started = shadowOf(form).nextStartedActivityForResult
        // 拍照 on an OCR photo field opens CameraOcrActivity for a result, which the caller returns.
        assertEquals(CameraOcrActivity::class.java.name, started.intent.component!!.className)
        return started
    }

    /**
     * 化验单 → 拍照 → 开启识别, a picture from the album, confirmed: the module's OCR service (OcrSupplier 1) reads the
     * text stored for the cropped picture and the app looks up its fields (none stored for it: 没有识别结果).
     */
    @Test
    fun labSheetOcrReadsTheTextStoredForThePicture() {
        withForm { form ->
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
            while (shadowOf(form).nextStartedActivity != null) Unit
            val started = ocrCamera(form, field(form, ChPhotoWidget::class.java, "化验单"))
            // The OCR camera is built from the intent the form started, so its result can be fed
            // back to the form.
            val camera = Robolectric.buildActivity(CameraOcrActivity::class.java, started.intent).setup().get()
            camera.findViewById<View>(R.id.tv_identify_ocr)!!.performClick()
            // tv_identify_ocr shows a popup, and its tv_open_ocr turns recognition on before the
            // picture is chosen.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_open_ocr)!!.performClick()
            SignIn.pickerReady()
            camera.findViewById<View>(R.id.album_button)!!.performClick()
            val sheet = File(form.cacheDir, "lab_sheet.png")
            // A 60×80 PNG is written to the cache dir and returned as the album pick.
            sheet.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(camera).receiveResult(shadowOf(camera).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = sheet.path; realPath = sheet.path; fileName = sheet.name })))
            camera.findViewById<View>(R.id.confirm_button)!!.performClick()
            SignIn.waitFor { camera.isFinishing }
            // The camera's result names the cropped file; its bytes, not the picked file's, are
            // what the text is stored under.
            val cut = File(shadowOf(camera).resultIntent.getStringExtra("key_camera_value_cut_data")!!).readBytes()
            // The MD5 digest is formatted as lowercase hex, two digits per byte, giving a
            // 32-character id.
            val id = java.security.MessageDigest.getInstance("MD5").digest(cut).joinToString("") { "%02x".format(it) }
            // The text is stored before the result reaches the form, so the read that the result
            // triggers finds it.
            store.put("ocrtext", com.google.gson.JsonObject().apply { addProperty("Id", id); addProperty("Text", "白细胞 5.6") })
            shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
            // With text found but no field matching it, the app shows the 没有识别结果 toast.
            SignIn.waitFor { ShadowToast.showedToast("没有识别结果") }
            assertTrue(ShadowToast.showedToast("没有识别结果"))
        }
    }

    @Test
    fun ocrPhotoFieldTakesItsShotsThroughTheOcrCamera() {
        withForm { form ->
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
            val photo = field(form, ChPhotoWidget::class.java, "化验单")
            SignIn.pickerReady()
            while (shadowOf(form).nextStartedActivity != null) Unit
            val shots = { photo.getPhotoList()?.count { it.itemType == 0 } ?: 0 }
            // Index n doubles as the expected count: the cancelled round 0 adds nothing, so after
            // round n exactly n shots have uploaded.
            listOf("", "fk_ocr1.jpg", "fk_ocr2.jpg").forEachIndexed { n, name ->
                val started = ocrCamera(form, photo)
                // The camera is started in OCR mode, marked by key_content_is_ocr.
                assertTrue(started.intent.getBooleanExtra("key_content_is_ocr", false))
                if (name.isEmpty()) {
                    // camera left without a shot: nothing is added
                    shadowOf(form).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
                    shadowOf(Looper.getMainLooper()).idle()
                    assertEquals(0, shots())
                } else {
                    val f = File(form.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
                    // A shot comes back as two extras, the full picture and the cropped one; here
                    // both point at the same file.
                    shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, Intent()
                        .putExtra("key_camera_value_data", f.path).putExtra("key_camera_value_cut_data", f.path))
                    SignIn.waitFor { photo.getPhotoList()?.count { it.itemType == 0 && it.status == 1 } == n }
                }
            }
            // Two shots, one per non-cancelled round, are uploaded.
            assertEquals(2, photo.getPhotoList()?.count { it.itemType == 0 && it.status == 1 })

            Thread.sleep(400)
            form.binding.cardSave.performClick()
            val json = savedJson()
            // Both shots are saved by their /files/ addresses.
            assertTrue(json, Regex("/files/").findAll(json).count() >= 2)
        }
    }
}
