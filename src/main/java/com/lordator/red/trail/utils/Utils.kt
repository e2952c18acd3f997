/*
 * Stateless Android helpers shared across screens: measuring and formatting file sizes, building
 * storage paths, showing image and video thumbnails that open a viewer, colouring text spans,
 * choosing date formats, checking input, controlling the soft keyboard, and checking network and
 * foreground state. Most helpers read the application context from MyApp.context, and the
 * config-driven ones read Constants.Config.config, so both must be set before those calls. The
 * size helpers work as a chain: a public entry point picks getFileSizes for a folder or
 * getFileSize for a single file, then passes the byte count to one of the two FormetFileSize
 * overloads. The only state the object holds is the read-only list of request paths.
 */
package com.lordator.red.trail.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.home.ConfigRoot
import com.lordator.red.trail.bean.home.HomePatientBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.select.SelectProjectBean
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.card.activity.IdCardActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout

import app.span.RoundBackgroundSpan
import app.callback2.singleClick
import app.zenvira.ConfigLoader
import app.addpatient.AddPatientNavigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

object Utils {

    /**
     * Relative request paths kept as a fixed list; it is exposed as a read-only List even though a
     * mutable list backs it.
     */
    val list: List<String> = mutableListOf(
        "Image/DeletePatPhoto",
        "Image/SavePatientPhoto",
        "Visit/Save",
        "Visit/ModuleSave",
        "Patient/OperateRemark",
        "VisitImg/AddImg",
        "VisitImg/DeleteImgs",
        "Question/ReplyQuestion",
        "visit/CommitVisit",
        "VisitRecord2/AddVisitRecord",
        "VisitRecord2/DeleteRecord",
        "VisitRecord2/ModifyRecordTitle",
        "videovisit/video-visit/start",
        "Question/ReplyQuestion4Multiple",
        "Visit/DeleteVisit",
        "Visit/LossVisit",
        "Task/SubmitQuestionORCancelQuestionORPass",
        "Task/SendBackToNotSubmited",
        "Task/PassAll",
        "Task/VisitPassAll",
        "signservices/Sign/Sign",
        "VisitCall/AddVisitCall",
        "VisitCall/DeleteVisitCall",
        "VisitImg/OnceSaveVisitImg",
        "Visit/PerfectReportInfo",
        "Visit/CopyVisitData"
    )


    //字节转换KB，MB，GB
    private fun FormetFileSize(fileS: Long): String {
        // Picks the largest unit whose lower bound the size reaches, divides by 1024, 1024² or
        // 1024³, and formats with two forced decimals; for example 1536 gives "1.50KB" and 512000
        // gives "500.00KB".
        return DecimalFormat("#.00").run {
            when {
                // Zero is handled on its own so it prints as "0B" rather than the pattern's
                // output.
                fileS == 0L -> {
                    "0B"
                }
                fileS < 1024 -> {
                    format(fileS.toDouble()) + "B"
                }
                fileS < 1048576 -> {
                    format(fileS.toDouble() / 1024) + "KB"
                }
                fileS < 1073741824 -> {
                    format(fileS.toDouble() / 1048576) + "MB"
                }
                else -> {
                    format(fileS.toDouble() / 1073741824) + "GB"
                }
            }
        }
    }


    /**
     * 生成数字校验正则：可选的一个前缀字符（取自str）加数字
     *
     * @param str 可作为前缀的字符集合
     * @return 对应验证规则的正则表达式
     */
    fun generateRegexString(str: String, isDecimals: Boolean = false): String {
        // Each character of str becomes one alternative in an optional leading group; for example
        // "<>" with isDecimals true gives ^(<|>)?\d+(\.\d+)?$, which accepts "<12.5" and "12" but
        // not "<<12". An empty str leaves out the group, giving ^\d+$.
        val trimmedString = str.toList().map { it.toString() }
        val prefix = if (trimmedString.isNotEmpty()) trimmedString.joinToString("|", prefix = "(", postfix = ")?") else ""
        val regexString = if (isDecimals) "\\d+(\\.\\d+)?" else "\\d+"
        return "^$prefix$regexString$"
    }

    //取得单文件的大小
    private fun getFileSize(file: File): Long {
        var size: Long = 0L
        if (file.exists()) {
            // The byte count comes from available() on a fresh stream, which for a local file is
            // the number of bytes left to read.
            size = FileInputStream(file).use { fis -> fis.available().toLong() }
        } else {
            // As a side effect, a missing file is created empty and reported as 0 bytes.
            file.createNewFile()
        }
        return size
    }

    //取得文件夹大小
    private fun getFileSizes(f: File): Long {
        var size: Long = 0
        // listFiles() returns null when f is not a readable folder, and the !! then throws; the
        // public callers catch this, so the whole result becomes 0 rather than a partial sum.
        val flist = f.listFiles()
        for (i in flist!!.indices) {
            if (flist[i].isDirectory) {
                // Recurses into subfolders, so the call depth grows with how deeply the folders
                // nest.
                size += getFileSizes(flist[i])
            } else {
                size += getFileSize(flist[i])
            }
        }
        return size
    }

    /**
     * 判断文件大小是否大于target MB
     */
    fun isMoreThan(file: String?, target: Int = 500): Boolean {
        // A null or empty path returns false without touching the file system.
        if (file.isNullOrEmpty()) {
            return false
        }
        val parent = File(file)

        // The limit is in megabytes; the default 500 becomes 524,288,000 bytes. A missing file has
        // length 0, so it never counts as larger.
        val moreThan = parent.length() > target * 1024 * 1024

        return moreThan
    }

    /**
     * Returns the menuList of the first ConfigRoot whose visitId equals the given one. It returns
     * null for empty inputs, when nothing matches, or when the match has no menu list.
     */
    private fun screenConfig(menuGroups: List<ConfigRoot>?, visitId: String?): List<ConfigMenuXC>? {
        if (menuGroups.isNullOrEmpty() || visitId.isNullOrEmpty()) {
            return null
        }
        for (config in menuGroups) {
            if (!config.visitId.isNullOrEmpty() && config.visitId == visitId) {
                return config.menuList
            }
        }
        return null
    }

    /**
     * 点击跳转：视频进入播放页，图片进入photoView
     *
     * @param imageStr 要显示的图片或视频
     */
    private fun setClickJump(mContext: Context, imageStr: String) {
        // The choice rests only on the extension substring test in isVideoUrlStr. An image opens
        // the photo viewer with a one-item list at position 0.
        if (isVideoUrlStr(imageStr)) {
            VideoPlayerActivity.start(mContext, imageStr)
        } else {
            val imageData = ArrayList<String>()
            imageData.add(imageStr)
            PhotoViewActivity.start(mContext, 0, imageData)
        }
    }

    @JvmStatic
    fun sp2px(context: Context, sp: Float): Int {
        // Uses the display metrics, which include the user's font scale, and truncates toward
        // zero, whereas dip2px rounds.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
    }

    fun addImage(mContext: Context, flxImages: FlexboxLayout, imageUrl: String) {
        // The view is inflated with attachToRoot false because it is added to the flexbox on its
        // own further down; attaching here as well would add it twice.
        val inflaterView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_view, flxImages, false)
        val img = inflaterView.findViewById<ImageView>(R.id.img)!!
        val rlPlay = inflaterView.findViewById<RelativeLayout>(R.id.rl_play)!!
        // Videos show a snapshot URL and images a photo URL, both built by String extensions from
        // the original URL.
        val path = if (isVideoUrlStr(imageUrl)) {
            imageUrl.videoSnapshotUrl()
        } else {
            imageUrl.aliPhotoUrl()
        }
        // The original URL is stored in the tag so the click opens the full media, not the
        // thumbnail URL passed to Glide.
        img.tag = imageUrl
        rlPlay.visibility = if (isVideoUrlStr(imageUrl)) View.VISIBLE else View.GONE

        // The image is decoded at a 60dp square so that large photos are not loaded at full size
        // into small thumbnails.
        Glide.with(mContext).load(path)
            .override(dip2px(60F), dip2px(60F))
            .into(img)
        img.singleClick {
            setClickJump(mContext, img.tag as String)
        }
        // Adding the view and then asking the flexbox's parent to lay out again makes the
        // container measure the new child.
        flxImages.addView(inflaterView)
        flxImages.parent.requestLayout()
    }

    /**
     * 适配不同手机的 px 计算出DPI 需要缩放的像素值
     */
    fun dip2px(dpValue: Float): Int {
        val metrics = MyApp.context.resources.displayMetrics
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example
        // 1dp at density 2.625 gives 3.125, which becomes 3.
        return (dpValue * metrics.density + 0.5f).toInt()
    }

    /**
     * 适配不同图片大小，返回缩放比例
     */
    fun calculateInSampleBitmapSize(
        options: BitmapFactory.Options, reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        var inSampleSize = 1
        // options must already hold the source size in outWidth and outHeight, as a decode with
        // inJustDecodeBounds set leaves them.
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubles the sample size while both halved sides, divided by it, still reach the
            // requested size. For 4000x3000 with a request of 1000x750, the halves are 2000x1500;
            // the loop goes 1 to 2 to 4 and stops at 4 because 500 is below 1000, so the image
            // decodes at 1000x750.
            while (halfHeight / inSampleSize >= reqHeight
                && halfWidth / inSampleSize >= reqWidth
            ) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /*计算二级单位索引*/
    fun calculateIndex(items: MutableList<ProcessList>): MutableList<Pair<Int, Int>> {
        // Finds each run of consecutive items with isSecond == 1 and records it as an inclusive
        // (start, end) pair; for example flags [0,1,1,0,1] give [(1,2),(4,4)], and an empty list
        // gives an empty result.
        val result = mutableListOf<Pair<Int, Int>>()
        var startIndex: Int? = null

        for (i in items.indices) {
            if (items[i].isSecond == 1) {
                if (startIndex == null) {
                    // 检查是否是第二级目录的连续范围
                    startIndex = i
                }
                // 检查下一个项是否不是第二级目录，或者是列表的末尾
                if (i == items.size - 1 || items[i + 1].isSecond != 1) {
                    // 将起始索引和结束索引添加到结果列表
                    result.add(Pair(startIndex, i))
                    startIndex = null // 重置以便开始新的范围
                }
            }
        }

        return result
    }

    /**
     * 检查EDC录入权限
     */
    fun checkPermissions(
        context: Context,
        edcProjectId: String,
        allProjectLists: MutableList<SelectProjectBean.OwnProjectBean>
    ): Boolean {
        // The checks run in a fixed order and stop at the first failure, so the user sees only one
        // reason: no linked project, then no access to that project, then an account without the
        // CRC role.
        if (edcProjectId.isEmpty()) {
            CommonDialog.showTipsDialog(
                context,
                "当前任务未关联EDC项目，\n请联系PM关联后才可录入信息",
                confirmString = "知道了",
                isShowCancel = false
            )
            return false
        }
        // 当前EDC项目ID和项目列表是否匹配
        val isCurrentPro = allProjectLists.any { it.projectId == edcProjectId }
        if (isCurrentPro.not()) {
            CommonDialog.showTipsDialog(
                context,
                "当前账号没有该EDC项目权限，\n请联系PM开通权限后才可录入信息",
                confirmString = "知道了",
                isShowCancel = false
            )
            return false
        }
        // 账号是否有权限
        if (RoleUtils.isCRC().not()) {
            CommonDialog.showTipsDialog(
                context,
                "您的账号暂无EDC录入功能权限，\n请联系PM开通账号后才可录入信息",
                confirmString = "知道了",
                isShowCancel = false
            )
            return false
        }
        return true
    }


    /**
     * 关闭键盘
     */
    fun closeMethod(context: Activity) {
        // Hides the keyboard using the activity decor view's window token, so it works whichever
        // view has focus; any exception is ignored.
        try {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                context.window.decorView.windowToken,
                0
            )
        } catch (e: Exception) {
        }
    }

    /**
     * 空值判断
     */
    fun contentIsContainsNANDUK(content: String): Boolean {
        // Matches the four markers anywhere in the text and is case-sensitive, so "2020-UK"
        // returns true and "na" returns false.
        return if (content.contains("NA") || content.contains("ND") || content.contains("UK") || content.contains(
                "UC"
            )
        ) {
            true
        } else {
            false
        }
    }

    fun convertSymbolRestrictionsString(str: String): String {
        // Maps the codes "1" to "5" to comparison and range symbols; any other token passes
        // through unchanged.
        val mapping = mapOf(
            "1" to "<",
            "2" to ">",
            "3" to "≤",
            "4" to "≥",
            "5" to "-"
        )

        // Splits on commas and joins with no separator, so "3,5,4" gives "≤-≥", "1,abc" gives
        // "<abc", and an empty string gives an empty string.
        return str.split(",").joinToString("") { item ->
            mapping.getOrElse(item) { item }
        }
    }


    /**
     * 复制文本
     *
     * @param str 要复制的 文本
     */
    fun copyText(str: String) {
        try {
            //获取剪贴板管理器：
            val cm =
                MyApp.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
            val mClipData = ClipData.newPlainText("91Trail", str)
            cm.setPrimaryClip(mClipData)
            ToastUtils.showToast("复制成功")
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast("复制失败")
        }
    }

    fun createRoundedBackground(
        bgColor: Int,
        borderColor: Int,
        borderWidth: Float,
        cornerRadius: Float
    ): GradientDrawable {
        // All sizes are in pixels. The border width is truncated to an Int, so 1.8f draws as 1
        // pixel.
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(bgColor) // 设置背景颜色
            setStroke(borderWidth.toInt(), borderColor) // 设置边框宽度和颜色
            this.cornerRadius = cornerRadius // 设置圆角半径
        }
    }

    /**
     * 删除指定的文件
     *
     * @param filePath file path
     */
    fun deleteFile(filePath: String?) {
        if (filePath.isNullOrEmpty()) return
        try {
            val file = File(filePath)
            // Only regular files are deleted; folders and missing paths are skipped, and the
            // result of delete() is ignored.
            if (file.isFile) {
                file.delete()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    fun deleteTargetPathFile(lifecycleOwner: LifecycleOwner) {
        // Runs on the owner's lifecycleScope, so it is cancelled when the owner is destroyed. Only
        // the top-level files of the camera photo folder are removed, because deleteFile skips
        // subfolders.
        lifecycleOwner.lifecycleScope.launch {
            File(getCustomCameraPhotoPath()).listFiles()?.forEach {
                deleteFile(it.absolutePath)
            }
        }
    }

    fun file2Base64(fileCutPath: String): String {
        return try {
            // Decodes the whole image at full size, then re-encodes it as JPEG at quality 80
            // before encoding to Base64.
            val bitmap = BitmapFactory.decodeFile(fileCutPath)
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            val bytes = baos.toByteArray()

            L.d("file2Base64", "压缩后的大小=" + bytes.size)

            // Base64.DEFAULT inserts line breaks into the output.
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun filterChildList(
        parentId: String,
        list: List<Option>
    ): MutableList<Option> {
        // Keeps the options whose own id equals parentId and returns them as a new mutable list;
        // the input list is not changed.
        return list.filter {
            it.id == parentId
        }.toMutableList()
    }

    /**
     * Builds a random JPEG path in the same internal Trial/Photos folder that
     * getCustomCameraPhotoPath returns and that deleteTargetPathFile clears; only the folder is
     * created, not the file.
     */
    fun generatePhotoPath(): String {
        //拍照获取图片路径和名称
        val photoFile = File(MyApp.context.filesDir, "Trial/Photos")
        if (!photoFile.exists()) {
            photoFile.mkdirs()
        }
        val imageName = "IMG_${java.util.UUID.randomUUID()}.jpg"
        val imageFile = File(photoFile, imageName)
        return imageFile.absolutePath
    }


    fun getAppVersionCode(): String {
        // Returns the package's versionName string, not its numeric version code, and throws if
        // versionName is null.
        return MyApp.context.packageManager.getPackageInfo(
            MyApp.context.packageName,
            0
        ).versionName!!
    }

    /**
     * 获取指定文件或指定文件夹的大小
     */
    fun getAutoFileOrFilesSize(filePath: String?): String? {
        val file = File(filePath)
        var blockSize: Long = 0
        // If summing the sizes fails, blockSize stays 0 and the result is "0B".
        try {
            blockSize = if (file.isDirectory) {
                getFileSizes(file)
            } else {
                getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FormetFileSize(blockSize)
    }

    //根据临床意义描述获取对应编码
    fun getClinicalCode(str: String): String {
        // Only these three exact descriptions map to codes "1" to "3"; any other text, including
        // one with different spacing or punctuation, returns an empty string.
        val arrayList = ArrayList<Option>()
        val normalOption = Option()
        normalOption.selectData = "正常"
        normalOption.selectValue = "1"
        arrayList.add(normalOption)

        val abnormalOption = Option()
        abnormalOption.selectData = "异常，无临床意义"
        abnormalOption.selectValue = "2"
        arrayList.add(abnormalOption)

        val clinicalAbnormalOption = Option()
        clinicalAbnormalOption.selectData = "异常，有临床意义"
        clinicalAbnormalOption.selectValue = "3"
        arrayList.add(clinicalAbnormalOption)

        val find = arrayList.find { str == it.selectData }
        return find?.selectValue ?: ""
    }


    /**
     * When no config is loaded, shows a toast and returns null; otherwise the result comes from
     * screenConfig's lookup by visitId.
     */
    fun getConfigMenu(visitId: String?): List<ConfigMenuXC>? {
        val config = Constants.Config.config
        if (config != null) {
            return screenConfig(config.menuGroups, visitId)
        } else {
            ToastUtils.showToast(MyApp.context.getString(R.string.config_info_is_empty))
            return null
        }
    }


    /**
     * Creates filesDir/Trial/Photos if needed and returns its path; generatePhotoPath names files
     * inside this folder.
     */
    fun getCustomCameraPhotoPath(): String {
        //在沙盒路径下创建一个Trial/Photos文件夹
        val photoFile = File(MyApp.context.filesDir, "Trial/Photos")
        if (!photoFile.exists()) {
            photoFile.mkdirs()
        }
        return photoFile.absolutePath
    }

    /**
     * Creates the Pictures folder under the external cache if needed; this cache is app-specific
     * and the system may clear it.
     */
    fun getFileImageSavePath(): String {
        val file =
            File(MyApp.context.externalCacheDir, Environment.DIRECTORY_PICTURES).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        return file.path
    }


    /**
     * sizeType picks the unit: 1 for bytes, 2 for KB, 3 for MB and 4 for GB; any other value gives
     * 0.0.
     */
    fun getFileOrFilesSize(file: File, sizeType: Int): Double {
        var blockSize: Long = 0
        try {
            blockSize = if (file.isDirectory) {
                getFileSizes(file)
            } else {
                getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FormetFileSize(blockSize, sizeType)
    }

    /**
     * 根据type去转化对应文件的单位1B、2KB、3MB、4G
     */
    private fun FormetFileSize(fileS: Long, sizeType: Int): Double {
        // Formats and then parses back to round to two decimals; for example 1536 bytes with type
        // 2 gives "1.50" and then 1.5. DecimalFormat rounds half-even by default.
        val df = DecimalFormat("#.00")
        var fileSizeLong = 0.0
        fileSizeLong = when (sizeType) {
            1 -> df.format(fileS.toDouble()).toDouble()
            2 -> df.format(fileS.toDouble() / 1024).toDouble()
            3 -> df.format(fileS.toDouble() / 1048576).toDouble()
            4 -> df.format(fileS.toDouble() / 1073741824).toDouble()
            else -> 0.0
        }
        return fileSizeLong
    }

    /**
     * 获取文件储存地址
     *
     * @return String
     */
    fun getFilePath(): String {
        // Returns a random JPEG path in the app-specific external Pictures folder; the file is not
        // created here.
        return MyApp.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator + UUID.randomUUID() + ".jpg"
    }

    /**
     * 获取带单位的文件大小（B、KB、M）
     */
    fun getFileSizeWithUnit(file: File?): String {
        if (file == null) {
            return "0B"
        }
        // Uses Float, so bytes print as Float text, such as "512.0B". 2048 prints as "2.00KB".
        // Anything from 1MB up stays in "M", so 2GB prints as "2048.00M".
        val size = file.length().toFloat()
        return when {
            size < 1024f -> "${size}B"
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            size < 1048576f -> String.format("%.2f", size / 1024) + "KB"
            else -> String.format("%.2f", size / 1048576) + "M"
        }
    }

    /**
     * 获取视频压缩文件的储存目录
     *
     * @return String
     */
    fun getFileVideoCompressPath(): String {
        // Creates the videoCompress folder under the external cache if needed and returns its
        // path.
        val file =
            File(MyApp.context.externalCacheDir, "videoCompress").apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        return file.path
    }

    /**
     * 获取视频储存目录
     *
     * @return String
     */
    fun getFileVideoSavePath(): String {
        // Creates the Movies folder under the external cache if needed and returns its path.
        val file =
            File(MyApp.context.externalCacheDir, Environment.DIRECTORY_MOVIES).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        return file.path
    }

    /**
     * 获取对应时间格式
     */
    fun getFormatString(columnInputType: Int, inputStr: String): String {
        // When the value holds an unknown marker, the format is taken from the value itself rather
        // than from the column type.
        return if (contentIsContainsNANDUK(inputStr)) {
            // Drops anything after the first space, such as a time part.
            val realTimeStr = if (inputStr.contains(" ")) {
                inputStr.split(" ")[0]
            } else {
                inputStr
            }.run {
                // Only the first matching marker suffix is removed, in the order NA, ND, UK, UC.
                when {
                    contains("-NA") -> {
                        replace("-NA", "")
                    }

                    contains("-ND") -> {
                        replace("-ND", "")
                    }

                    contains("-UK") -> {
                        replace("-UK", "")
                    }

                    contains("-UC") -> {
                        replace("-UC", "")
                    }

                    else -> this
                }
            }
            // Counts the dash-separated parts left over: "2020-05-UK" becomes "2020-05", which is
            // two parts and gives yyyy-MM. A bare "NA" has no "-NA", stays as one part and gives
            // yyyy. Four or more parts give an empty string.
            when (realTimeStr.split("-").size) {
                1 -> {
                    "yyyy"
                }

                2 -> {
                    "yyyy-MM"
                }

                3 -> {
                    "yyyy-MM-dd"
                }

                else -> {
                    ""
                }
            }
        } else {
            // With no marker, column type 59 gives yyyy-MM, 63 gives yyyy, and every other type
            // gives yyyy-MM-dd.
            when (columnInputType) {
                59 -> {
                    "yyyy-MM"
                }

                63 -> {
                    "yyyy"
                }

                else -> {
                    "yyyy-MM-dd"
                }
            }
        }
    }

    fun getGenderFromIdCard(idCard: String): String {
        // Uses the 15th character of a 15-character number or the 17th of an 18-character one: an
        // odd digit gives "1" and an even digit gives "2". Any other length gives an empty string,
        // and a non-digit in that position throws NumberFormatException.
        return when (idCard.length) {
            15 -> {
                if (idCard.substring(14).toInt() % 2 == 0) "2" else "1"
            }

            18 -> {
                if (idCard.substring(16, 17).toInt() % 2 == 0) "2" else "1"
            }

            else -> {
                ""
            }
        }
    }

    fun getHosDepDocId(patient: HomePatientBean): String? {
        // Builds "hosId,deptId,doctorId" and stops at the first empty part; the doctor is added
        // only when a department is present. With dept "D2" and no doctor, the result is "H1,D2";
        // with no dept, it is "H1".
        val hosDepDocIdBuilder = StringBuilder()
        hosDepDocIdBuilder.append(patient.hosId).append(",")
        if (!patient.deptId.isNullOrEmpty()) {
            hosDepDocIdBuilder.append(patient.deptId).append(",")
            if (!patient.doctorId.isNullOrEmpty()) {
                hosDepDocIdBuilder.append(patient.doctorId)
            }
        }
        // The builder always holds at least the comma added after hosId, so reading its last
        // character cannot go out of range.
        val lastChar = hosDepDocIdBuilder.substring(
            hosDepDocIdBuilder.length - 1,
            hosDepDocIdBuilder.length
        )
        if (lastChar == ",") {
            hosDepDocIdBuilder.delete(hosDepDocIdBuilder.length - 1, hosDepDocIdBuilder.length)
        }
        return hosDepDocIdBuilder.toString()
    }

    /**
     * 获取文件类型。
     * @param url
     * @return
     */
    fun getMimeType(url: String): String {
        val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
        // An empty or unknown extension yields no MIME type, and the method then falls back to
        // image/jpeg.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType: String? = if (extension != null) {
            mimeTypeMap.getMimeTypeFromExtension(extension)
        } else {
            "image/jpeg"
        }
        return mimeType ?: "image/jpeg"
    }

    //根据质疑状态获取质疑类型文案
    fun getQuestionType(questionStatus: Int): String {
        // Codes 1 to 9 and 11 each map to their own string resource; 10 and any other value share
        // the same "other" text as 9.
        return when (questionStatus) {
            1 -> {
                MyApp.context.resources.getString(R.string.logical_check_error)
            }

            2 -> {
                MyApp.context.resources.getString(R.string.logical_contradiction_of_data)
            }

            3 -> {
                MyApp.context.resources.getString(R.string.data_not_conform_rules)
            }

            4 -> {
                MyApp.context.resources.getString(R.string.misdescription)
            }

            5 -> {
                MyApp.context.resources.getString(R.string.field_is_empty)
            }

            6 -> {
                MyApp.context.resources.getString(R.string.medical_code_is_not_clear)
            }

            7 -> {
                MyApp.context.resources.getString(R.string.medical_code_apart)
            }

            8 -> {
                MyApp.context.resources.getString(R.string.lack_of_data)
            }

            9 -> {
                MyApp.context.resources.getString(R.string.other)
            }

            11 -> {
                MyApp.context.resources.getString(R.string.data_error)
            }

            else -> {
                MyApp.context.resources.getString(R.string.other)
            }

        }
    }


    /**
     * Returns the first record with a matching id; an empty unit matches only records with a null
     * or empty unitName, and otherwise the unit must match exactly.
     */
    fun getRangeValueRecord(hisRangeRecordList: MutableList<RangeBean.RangesBean>, field: String, unit: String): RangeBean.RangesBean? {
        if (unit.isEmpty()) {
            return hisRangeRecordList.find { it.id == field && it.unitName.isNullOrEmpty() }
        } else {
            return hisRangeRecordList.find { it.id == field && it.unitName == unit }
        }
    }

    /**
     * Same lookup as getRangeValueRecord, with the extra condition that valueType equals refType.
     */
    fun getRangeValueRecordWithType(hisRangeRecordList: MutableList<RangeBean.RangesBean>, field: String, unit: String, refType: String): RangeBean.RangesBean? {
        if (unit.isEmpty()) {
            return hisRangeRecordList.find { it.id == field && it.unitName.isNullOrEmpty() && it.valueType == refType }
        } else {
            return hisRangeRecordList.find { it.id == field && it.unitName == unit && it.valueType == refType }
        }
    }


    /**
     * 随访模块标题添加状态字符串
     * @param mContext 上下文
     * @param item 模块对象
     */
    fun getSpannableString(mContext: Context, item: ProcessList): SpannableString {
        // Statuses 1, 3, 5 and 7 each get a colour and a label; any other status gets a
        // transparent colour and an empty label.
        val processStatus = when (item.moduleStatus) {
            1 -> Pair(
                mContext.resources.getColor(R.color.black_99, null), "待上传"
            )

            3 -> Pair(
                mContext.resources.getColor(R.color.color_CCCCCC, null), "无需上传"
            )

            5 -> Pair(
                mContext.resources.getColor(R.color.color_green_269924, null), "已完成"
            )

            7 -> Pair(
                mContext.resources.getColor(R.color.color_yellow_EBA213, null), "进行中"
            )

            else -> Pair(mContext.resources.getColor(R.color.transparent, null), "")
        }
        val title = "${item.moduleName} ${processStatus.second}"
        // The span covers the label after the name. For an empty label, indexOf returns 0 and the
        // span covers no characters.
        val startIndex = title.indexOf(processStatus.second)
        val endIndex = startIndex + processStatus.second.length
        val spannableString = SpannableString(title)
        spannableString.setSpan(
            RoundBackgroundSpan(
                mContext.resources.getColor(R.color.transparent, null),
                processStatus.first,
                processStatus.first,
                mContext.resources.getDimensionPixelOffset(R.dimen.sp_13),
                mContext.resources.getDimensionPixelOffset(R.dimen.dp_5),
                mContext.resources.getDimensionPixelOffset(R.dimen.dp_20),
                mContext.resources.getDimensionPixelOffset(R.dimen.dp_real_1)
            ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    /**
     * Creates a Cache folder under the app-specific external files folder and returns a new random
     * JPEG path inside it; the file itself is not created.
     */
    fun getTempCachePath(context: Context): String {
        val fileDir = File(context.getExternalFilesDir(null)?.absolutePath, "Cache")
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return "${fileDir.absolutePath}${File.separator}${UUID.randomUUID()}.jpg"
    }

    /**
     * 处理字符串中的特殊字符（去掉双引号和换行）。
     *
     * @param str 需要处理的字符串，可以为空。
     * @return 处理后的字符串，如果输入为空则返回null。
     */
    fun handlingChar(str: String?): String? {
        L.d("ocrCameraTag", "handlingChar:$str")
        // Null or empty input returns null, not the input.
        if (str.isNullOrEmpty()) {
            return null
        }
        return try {
            // Removes every double quote and every newline character. The regex \n matches the
            // newline character itself, not the two characters backslash and n.
            str.replace("\"".toRegex(), "").replace("\\n".toRegex(), "")
        } catch (e: Exception) {
            e.printStackTrace()
            str
        }
    }



    fun installApk(downloadApk: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        //获取保存位置,兼容Android7.0
        val file = File(downloadApk)
        L.d("downTag", "file:${file.path}")
        // If the file does not exist, nothing is started and nothing is reported.
        if (file.exists()) {
            L.i("安装路径==$downloadApk")
            // 由于没有在Activity环境下启动Activity,设置下面的标签
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                val apkUri: Uri =
                    FileProvider.getUriForFile(
                        MyApp.context,
                        MyApp.context.packageName + ".fileProvider",
                        file
                    )
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The read-URI grant lets the installer open the content URI;
                // FLAG_ACTIVITY_NEW_TASK is needed because the intent starts from the application
                // context, not from an activity.
                intent.setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )

            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Before Android 7.0 a plain file URI is used, so no provider or grant is
                // involved.
                val apkUri: Uri = Uri.fromFile(file)
                intent.setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
            }
            MyApp.context.startActivity(intent)
        }
    }


    /**
     * 检查给定的Context是否有效
     *
     * @param context 需要检查的Context
     * @return 如果有效则返回true，否则返回false
     */
    fun isContextExisted(context: Context?): Boolean {
        // 如果context为null，则直接返回false
        if (context == null) return false
        // 根据context的类型进行不同的判断
        return when (context) {
            // 如果context是Activity，检查Activity是否已经finish
            is Activity -> !context.isFinishing
            // 如果context是Application，则直接返回true
            is Application -> true

            // 其他类型的context，默认为无效
            else -> false
        }
    }


    /**
     * 判断是否是文档url
     *
     * @param str 文档地址
     * @return Boolean
     */
    fun isFileUrlStr(str: String): Boolean {
        // Matches an extension anywhere in the string and is case-sensitive, so "a.PDF" returns
        // false. ".doc" already matches ".docx", and the same holds for the other long forms.
        return (str.contains(".doc") || str.contains(".docx")
                || str.contains(".xls") || str.contains(".xlsx")
                || str.contains(".ppt") || str.contains(".pptx")
                || str.contains(".pdf"))
    }

    /**
     * 判断网络是否连接
     */
    fun isNetConnected(): Boolean {
        val connManager =
            MyApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Android 10 and later, the network counts as connected only with the VALIDATED
        // capability, meaning the system confirmed it reaches the internet. Older versions only
        // check NetworkInfo.isConnected.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //Android 10.0以上
            val network = connManager.activeNetwork ?: return false
            val actNw =
                connManager.getNetworkCapabilities(network) ?: return false
            when {
                actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> true
                else -> false
            }
        } else {
            connManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    /**
     * 判断是否是移动端的OCR模块（排除pc端使用的OCR模块）
     */
    fun isOCR(activeName: String?): Boolean {
        var ocr = false
        // Exact, case-sensitive match against the five mobile OCR names; null and any other name
        // give false.
        when (activeName) {
            "ocr", "tableocr", "scaleocr", "tablegeneralocr", "allocr" -> ocr = true
        }
        return ocr
    }

    /**
     * 是否退回修改
     */
    fun isRejectEdit(): Boolean {
        // A missing config is treated as status -1, so the method returns false.
        val projectStatus = Constants.Config.config?.projectStatus ?: -1
        return projectStatus == 3
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @return true为用户处于前台，false 后台。
     */
    fun isTopActivity() :Boolean{
        val am = MyApp.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Recent Android versions list only the caller's own processes here. The test passes when
        // the process named after the package is at foreground importance.
        val appProcesses = am.runningAppProcesses
        if (appProcesses == null) {
            return false
        }
        val packageName = MyApp.context.packageName
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName
                && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否是视频url
     *
     * @param str 视频地址
     * @return Boolean
     */
    fun isVideoUrlStr(str: String): Boolean {
        return (str.contains(".3gp") || str.contains(".mp4")
                || str.contains(".avi") || str.contains(".rm") || str.contains(".rmvb")
                || str.contains(".flv") || str.contains(".mpg") || str.contains(".mov")
                || str.contains(".mkv"))
    }

    /**
     * 延时弹出软键盘
     *
     * @param editText 输入框
     */
    fun openInputMethod(editText: EditText?) {
        if (editText == null) {
            return
        }
        // Focus is requested first; the keyboard is shown 200 ms later on a Timer thread, giving
        // the window time to take the focus that showSoftInput needs.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        //延时弹出软键盘
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val imm =
                    editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        }, 200)
    }


    fun removeComma(str: String, targetStr: Char): String {
        // Trims whitespace, then removes at most one targetStr from the start and one from the
        // end: ",a,b," becomes "a,b" and ",,a" becomes ",a". A single "," becomes empty after the
        // first step, so the second step is skipped.
        var newStr = str.trim()
        if (newStr.isNotEmpty() && newStr.slice(0..0) == targetStr.toString()) {
            newStr = newStr.slice(1 until newStr.length)
        }
        if (newStr.isNotEmpty() && newStr.slice(newStr.length - 1 until newStr.length) == targetStr.toString()) {
            newStr = newStr.slice(0 until newStr.length - 1)
        }
        return newStr
    }


    /**
     * 保存bitmap到本地,耗时操作，注意线程
     *
     * @param bitmap       要保存的bitmap
     */
    suspend fun saveBitmap(context: Context, bitmap: Bitmap): String? {
        // The work runs on Dispatchers.IO. The bitmap is written as JPEG at quality 100 to a new
        // getTempCachePath file; the method returns that path, or null if writing fails.
        return withContext(Dispatchers.IO) {
            val path = getTempCachePath(context)
            try {
                FileOutputStream(path).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                path
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    fun setAvatar(context: Context?, imagePath: String?, imageView: ImageView?) {
        // Does nothing when the context or view is null; an empty path shows the default avatar,
        // and a failed load falls back to the same drawable, always with a circle crop.
        if (context != null && imageView != null) {
            if (imagePath.isNullOrEmpty()) {
                Glide.with(context).load(R.drawable.avatar_normal)
                    .apply(RequestOptions.circleCropTransform()).into(imageView)
            } else {
                Glide.with(context).load(imagePath)
                    .placeholder(R.drawable.avatar_normal).apply(RequestOptions.circleCropTransform())
                    .error(R.drawable.avatar_normal).into(imageView)
            }
        }
    }

    /**
     * 设置文件占位图
     *
     * @param fileUrl  文件地址
     * @param fileType 文件类型（1.word 2.excel 3.pdf 4.ppt 5.jpg
     * @param imageView 图片控件
     */
    fun setFilePlaceholderImage(fileUrl: String, fileType: Int, imageView: ImageView) {
        // Types 1 to 4 show a fixed icon and ignore fileUrl. Type 5 loads the URL, or a JPEG icon
        // if it is empty, through Glide bound to the application context.
        when (fileType) {
            1 -> {
                imageView.setImageResource(R.mipmap.ic_task_file_word)
            }

            2 -> {
                imageView.setImageResource(R.mipmap.ic_task_file_excel)
            }

            3 -> {
                imageView.setImageResource(R.mipmap.ic_task_file_pdf)
            }

            4 -> {
                imageView.setImageResource(R.mipmap.ic_task_file_ppt)
            }

            5 -> {
                if (fileUrl.isEmpty()) {
                    Glide.with(MyApp.context).load(R.mipmap.ic_task_file_jpg)
                        .into(imageView)
                } else {
                    Glide.with(MyApp.context).load(fileUrl)
                        .into(imageView)
                }
            }

            else -> {
                imageView.setImageResource(R.mipmap.ic_task_file_unknown)
            }
        }
    }


    /**
     * 分割字符文本颜色
     */
    fun setSplitTextColor(
        string: SpannableString,
        regex: String,
        str: String,
        color: Int
    ): SpannableString {
        return try {
            //逐个字符匹配
            val splitStr = regex.toCharArray()
            for (c in splitStr) {
                // A character that is not a valid pattern on its own, such as "(", throws; the
                // catch then returns the string with the spans already set.
                val patter = Pattern.compile(
                    c.toString().lowercase(Locale.ROOT)
                )
                val matcher =
                    patter.matcher(
                        str.lowercase(
                            Locale.ROOT
                        )
                    )
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // Match positions come from str but are applied to string, so both must hold
                    // the same text at the same positions.
                    string.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            string
        } catch (e: Exception) {
            e.printStackTrace()
            string
        }
    }

    /**
     * 字符文本颜色
     */
    fun setTextColor(
        string: SpannableString,
        regex: String,
        str: String,
        color: Int
    ): SpannableString {
        return try {
            // Lowercasing both the pattern and the text makes plain matches ignore case; for
            // example "ab" in "xABab" colours 1 to 3 and 3 to 5.
            val patter = Pattern.compile(
                regex.lowercase(
                    Locale.ROOT
                )
            )
            val matcher =
                patter.matcher(
                    str.lowercase(
                        Locale.ROOT
                    )
                )

            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                string.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            string
        } catch (e: Exception) {
            e.printStackTrace()
            string
        }
    }

    fun setTextSpanColor(textView: TextView, totalString: String, headString: String, color: Int) {
        val spannableString = SpannableString(totalString)
        val colorSpan = ForegroundColorSpan(color)
        // Colours everything after the first headString.length characters; headString must not be
        // longer than totalString, or setSpan throws.
        spannableString.setSpan(
            colorSpan,
            headString.length,
            totalString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }



    /**
     * 开始新增患者-身份证上传
     */
    fun startAdd(context: Context) {
        // Does nothing when no project is selected.
        val projectBean = Constants.UserCommon.projectBean ?: return
        val config = Constants.Config.config   // 配置
        // Projects with isUseIdCard == 1 start from the ID card screen; all others go straight to
        // the basic add-patient form.
        if (projectBean.isUseIdCard == 1) {
            IdCardActivity.start(context)
        } else {
            val menuGroups = config?.menuGroups
            if (!menuGroups.isNullOrEmpty()) {
                // The form is driven by the first menu entry of the first menu group; its
                // activeName decides the flag passed as activeName != "edit".
                val configList = menuGroups[0].menuList
                if (!configList.isNullOrEmpty()) {
                    val moduleId: String? = configList[0].moduleId
                    val visitId: String? = configList[0].visitId
                    AddPatientNavigator.launchAddPatientBasic(
                        context,
                        moduleId,
                        visitId,
                        "",
                        "",
                        configList[0].activeName,
                        true,
                        configList[0].activeName != "edit",
                        context.getString(R.string.add_patient),
                        "",
                        "",
                        "",
                        configList[0].ocrSupplier,
                        configList[0].isEproPattern
                    )
                } else {
                    // With no usable menu, the method calls ConfigLoader.loadConfig(null) and
                    // shows the empty-config toast; the same happens in the outer branch below.
                    ConfigLoader.loadConfig(null)
                    ToastUtils.showToast(context.getString(R.string.config_is_empty))
                }
            } else {
                ConfigLoader.loadConfig(null)
                ToastUtils.showToast(context.getString(R.string.config_is_empty))
            }
        }
    }

    fun validatePhone(phone: String): Boolean {
        // matches() needs the whole string to be "1" followed by exactly ten digits, so
        // "10000000000" passes and "+8610000000000" fails. The local val named Pattern hides the
        // imported class inside this method.
        val Pattern = "1\\d{10}".toPattern()
        val matcher: Matcher = Pattern.matcher(phone)
        "validatePhone: ${matcher.matches()}".logD()
        return matcher.matches()
    }

    fun getFixedContext(context: Context): Context {
        // Returns the context it is given, unchanged.
        return context
    }

    /**
     * 根据字段类型获取对应日期格式
     */
    fun getSimpleDateFormatString(columnType: Int): String {
        // Column types 3, 12 and 13 give yyyy-MM-dd, 8 gives yyyy-MM, 10 gives yyyy, and any other
        // type gives an empty string.
        return when (columnType) {
            3, 12, 13 -> "yyyy-MM-dd"
            8 -> "yyyy-MM"
            10 -> "yyyy"
            else -> ""
        }
    }

}
