// Stand-in for FloatingView (com.imuxuan:floatingview, as customised by the app; names as the app
// calls them): the floating recording/playback window, a single instance reached through z().
// h(context) shows a small bar over the activity's content (bottom right): a text (k), a
// play/pause button (type 1, state from f; calls the PlayCompleteCallback), a stop button
// (StopCallback) and a close button (ActivityCallback). setType(0) = recording, 1 = playback.
// remove()/c() take the window away; w() detaches it from the current screen. n(listener) sets
// the listener (field i) told when the recording time limit is hit.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {

    /** Told the recording time (seconds) when the recording reaches its limit. */
    public interface LimitListener {
        void show(int time);
    }

    private static volatile a_2 instance;

    /** The limit listener set by n(); null when none. */
    public LimitListener i;

    private StopCallback stopCallback;
    private ActivityCallback activityCallback;
    private PlayCompleteCallback playCallback;
    private LinearLayout view;
    private TextView textView;
    private TextView playView;
    private String text = "";
    private int type;
    private boolean playing;
    private boolean shown;

    private a_2() {
    }

    public static a_2 z() {
        if (instance == null) {
            synchronized (a_2.class) {
                if (instance == null) {
                    instance = new a_2();
                }
            }
        }
        return instance;
    }

    public a_2 n(LimitListener listener) {
        this.i = listener;
        return this;
    }

    /** Detaches the window from the current screen (it stays "shown" for the next h()). */
    public a_2 w() {
        detachView();
        return this;
    }

    /** Shows the window over the content of the activity behind context. */
    public a_2 h(Context context) {
        Activity activity = findActivity(context);
        shown = true;
        if (activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return this;
        }
        if (view == null || view.getContext() != activity) {
            detachView();
            view = createView(activity);
        }
        if (view.getParent() != content) {
            detachView();
            float density = activity.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            int margin = (int) (16 * density);
            params.setMargins(margin, margin, margin, (int) (80 * density));
            content.addView(view, params);
        }
        refresh();
        return this;
    }

    /** Takes the window away. */
    public a_2 remove() {
        shown = false;
        detachView();
        return this;
    }

    /** Takes the window away (before leaving a screen). */
    public a_2 c() {
        return remove();
    }

    /** Whether the window is up while recording (type 0). */
    public boolean b() {
        return shown && type == 0;
    }

    /** Whether the window is up. */
    public boolean y() {
        return shown;
    }

    /** The text shown (status or time). */
    public a_2 k(String text) {
        this.text = text == null ? "" : text;
        refresh();
        return this;
    }

    /** 0 = recording window, 1 = playback window (with a play/pause button). */
    public a_2 setType(int type) {
        this.type = type;
        refresh();
        return this;
    }

    /** Playback state shown on the play/pause button. */
    public a_2 f(boolean playing) {
        this.playing = playing;
        refresh();
        return this;
    }

    public a_2 g(StopCallback callback) {
        this.stopCallback = callback;
        return this;
    }

    public a_2 i(ActivityCallback callback) {
        this.activityCallback = callback;
        return this;
    }

    public a_2 p(PlayCompleteCallback callback) {
        this.playCallback = callback;
        return this;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void detachView() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private LinearLayout createView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(20 * density);
        bar.setBackground(background);
        bar.setClickable(true);

        textView = label(activity, text);
        playView = label(activity, "");
        TextView stopView = label(activity, "\u25A0");
        TextView closeView = label(activity, "\u2715");
        bar.addView(textView);
        bar.addView(playView);
        bar.addView(stopView);
        bar.addView(closeView);
        playView.setOnClickListener(v -> {
            if (playCallback != null) {
                playCallback.onPlayClick();
            }
        });
        stopView.setOnClickListener(v -> {
            if (stopCallback != null) {
                stopCallback.stop();
            }
        });
        closeView.setOnClickListener(v -> {
            if (activityCallback != null) {
                activityCallback.onClose();
            }
        });
        return bar;
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(14);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        return label;
    }

    private void refresh() {
        if (textView != null) {
            textView.setText(text);
        }
        if (playView != null) {
            playView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            playView.setText(playing ? "\u275A\u275A" : "\u25B6");
        }
    }
}
