// Stand-in for zBarLibary (cn.bertsir.zbar): the scanner settings the app sets through
// QrConfig.Builder. Kept only; no scanner screen exists in this build (see QrManager).
package cn.bertsir.zbar;

import android.graphics.Color;

import java.io.Serializable;

public class QrConfig implements Serializable {
    public static final int LINE_FAST = 1000;
    public static final int LINE_MEDIUM = 2000;
    public static final int LINE_SLOW = 3000;
    public static final int TYPE_QRCODE = 1;
    public static final int TYPE_BARCODE = 2;
    public static final int TYPE_ALL = 3;
    public static final int TYPE_CUSTOM = 4;
    public static final int SCANVIEW_TYPE_QRCODE = 1;
    public static final int SCANVIEW_TYPE_BARCODE = 2;
    public static final int SCREEN_PORTRAIT = 1;
    public static final int SCREEN_LANDSCAPE = 2;
    public static final int SCREEN_SENSOR = 3;

    public int CORNER_COLOR = Color.parseColor("#ff5f00");
    public int LINE_COLOR = Color.parseColor("#ff5f00");
    public int TITLE_BACKGROUND_COLOR = Color.parseColor("#ff5f00");
    public int TITLE_TEXT_COLOR = Color.parseColor("#ffffff");
    public int SCREEN_ORIENTATION = SCREEN_PORTRAIT;
    public boolean show_title = true;
    public boolean show_light = true;
    public boolean show_album = true;
    public boolean show_des = true;
    public boolean need_crop = true;
    public boolean show_zoom = false;
    public boolean auto_zoom = false;
    public boolean only_center = false;
    public boolean play_sound = true;
    public String title_text = "";
    public String des_text = "";
    public int line_speed = LINE_FAST;
    public int custombarcodeformat = -1;
    public int scan_type = TYPE_QRCODE;
    public int scan_view_type = SCANVIEW_TYPE_QRCODE;
    public int ding_path;

    public static class Builder {
        private final QrConfig watcher = new QrConfig();

        public Builder setLineSpeed(int speed) {
            watcher.line_speed = speed;
            return this;
        }

        public Builder setLineColor(int color) {
            watcher.LINE_COLOR = color;
            return this;
        }

        public Builder setCornerColor(int color) {
            watcher.CORNER_COLOR = color;
            return this;
        }

        public Builder setDesText(String text) {
            watcher.des_text = text;
            return this;
        }

        public Builder setTitleText(String text) {
            watcher.title_text = text;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            watcher.show_title = show;
            return this;
        }

        public Builder setShowLight(boolean show) {
            watcher.show_light = show;
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            watcher.show_album = show;
            return this;
        }

        public Builder setShowDes(boolean show) {
            watcher.show_des = show;
            return this;
        }

        public Builder setNeedCrop(boolean crop) {
            watcher.need_crop = crop;
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            watcher.TITLE_BACKGROUND_COLOR = color;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            watcher.TITLE_TEXT_COLOR = color;
            return this;
        }

        public Builder setScanType(int type) {
            watcher.scan_type = type;
            return this;
        }

        public Builder setPlaySound(boolean play) {
            watcher.play_sound = play;
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            watcher.custombarcodeformat = format;
            return this;
        }

        public Builder setScanViewType(int type) {
            watcher.scan_view_type = type;
            return this;
        }

        public Builder setIsOnlyCenter(boolean isOnlyCenter) {
            watcher.only_center = isOnlyCenter;
            return this;
        }

        public Builder setDingPath(int ding) {
            watcher.ding_path = ding;
            return this;
        }

        public Builder setShowZoom(boolean zoom) {
            watcher.show_zoom = zoom;
            return this;
        }

        public Builder setAutoZoom(boolean auto) {
            watcher.auto_zoom = auto;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            watcher.SCREEN_ORIENTATION = orientation;
            return this;
        }

        public QrConfig create() {
            return watcher;
        }
    }
}
