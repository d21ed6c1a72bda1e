/*
 * Builds a progress dialog in code with optional pause, continue and cancel buttons, runs a task
 * on its own thread while the dialog is shown, and closes the dialog when the task ends. One of
 * the three public entry methods sets the static button flags, then indeterminateInternal copies
 * the texts into static fields, builds the dialog through createProgressRingDialog (which
 * registers a DialogRefreshClass as the static listener), shows it, starts a 100 ms refresh timer
 * and starts the worker thread. The static texts, flags, listener and timer are shared by every
 * dialog, so a newer dialog replaces the state that an older one reads. The flags must be set
 * before createProgressRingDialog, because it reads them once to set the starting button
 * visibility.
 */
package com.ixvodor.wewinprinter_utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：自动适应屏幕大小的进度框<BR/>
 * 1.将关键参数/回调函数做成静态<BR/>
 * 2.可设置按钮显示（是否显示取消按钮。暂停、继续按钮）<BR/>
 * 3.设置并显示进度框主标题<BR/>
 * 4.设置并显示进度框明细内容<BR/>
 * 5.设置并显示进度框特别备注<BR/>
 * 6.设置并显示进度框介绍内容<BR/>
 * 7.创建具有执行完关闭进度框功能进度框<BR/>
 * 8.创建显示进度框取消按钮进度框<BR/>
 * 9.创建显示全部按钮的进度框<BR/>
 */
public class ixvodorPrinterAsyncProgress {


    /**
     * Set by createProgressRingDialog for the newest dialog and read by hiddenProgressButton,
     * refreshProgressButton and the refresh timer, so only the most recently built dialog is
     * updated through it.
     */
    public static IDialogRefreshListener mIDialogRefreshListener;

    /**
     * Holds the refresh timer of the current dialog; the dismiss listener clears it only while it
     * still points at that dialog's timer.
     */
    public static Timer mTimer;

    //region 1.将关键参数/回调函数做成静态

    /**
     * 显示主标题内容
     */
    public static String showTitle = "";

    /**
     * 显示（单独显示在横向时居中原则）
     */
    public static String showMessage = "";

    /**
     * 显示（显示在明细后面）
     */
    public static String showRemark = "";

    /**
     * 显示进度当前介绍内容
     */
    public static String showIntro = "";

    /**
     * 显示继续按钮
     */
    public static boolean showRestoreButton = false;

    /**
     * 显示暂停按钮
     */
    public static boolean showPauseButton = false;

    /**
     * 显示取消按钮
     */
    public static boolean showCancelButton = false;

    //endregion

    //region 8.创建具有执行完关闭进度框功能进度框

    /**
     * 描述：无按钮,执行完成自动关闭<BR/>
     * 1.准备关键参数及回调函数<BR/>
     * 2.显示进度框<BR/>
     * 3.执行线程<BR/>
     * 4.执行回调函数并自动关闭进度框<BR/>
     */
    static public void progressRingNotButton(Context mContext, String title, String message, String remark, String intro,
                                                   Runnable progressRun, Runnable onDismiss, Runnable onCancel,
                                                   Runnable onPause, Runnable onRestorePause, Runnable onContinue,
                                                   boolean canCancel) {
        // No button can show, so closing depends on the task finishing or, when canCancel is true,
        // on back or an outside touch; onRestorePause is not passed on.
        try {
            showPauseButton= false;
            showCancelButton = false;
            showRestoreButton = false;

            // 执行（异步无按钮）进度框
            indeterminateInternal(mContext, title, message, remark, intro, progressRun, onDismiss, onCancel, onPause, onContinue, canCancel);

        } catch (Exception mErr) {
            // Exceptions from building or showing the dialog end here and are only printed, so the
            // caller gets no failure signal and progressRun never starts.
            System.out.println("创建禁止关闭进度框异常，原因：" + mErr.getMessage());
        }
    }
    //endregion

    //region 9.创建显示进度框取消按钮进度框


    /**
     * 描述：显示取消按钮,执行完成自动关闭<BR/>
     * 1.准备关键参数及回调函数<BR/>
     * 2.显示进度框<BR/>
     * 3.执行线程<BR/>
     * 4.执行回调函数并自动关闭进度框<BR/>
     */
    static public void progressRingShowCancelButton(Context mContext, String title, String message, String remark, String intro,
                                                          Runnable progressRun, Runnable onDismiss, Runnable onCancel) {
        // Only the cancel flag is set, and null pause and continue callbacks are passed; canCancel
        // is false, so back and outside touches do nothing, but the cancel button still calls
        // dialog.cancel(), which runs onCancel and then onDismiss.
        try {
            showPauseButton= false;
            showCancelButton = true;
            showRestoreButton = false;


            // 执行（异步带取消按钮）进度框
            indeterminateInternal(mContext, title, message, remark, intro, progressRun, onDismiss, onCancel, null, null, false);

        } catch (Exception mErr) {
            System.out.println("创建可以关闭进度框异常，原因：" + mErr.getMessage());
        }
    }
    //endregion

    //region 10.创建显示全部按钮的进度框

    /**
     * 描述：有按钮,执行完成自动关闭<BR/>
     * 1.准备关键参数及回调函数<BR/>
     * 2.显示进度框<BR/>
     * 3.执行线程<BR/>
     * 4.执行回调函数<BR/>
     */
    static public void progressRingShowAllButton(Context mContext, String title, String message, String remark, String intro,
                                                       Runnable progressRun, Runnable onDismiss, Runnable onCancel,
                                                       Runnable onPause, Runnable onContinue) {
        // Every button flag is set; onPause and onContinue are run directly by the pause and
        // continue buttons, so both must be non-null here.
        try {
            showPauseButton= true;
            showCancelButton = true;
            showRestoreButton = true;

            indeterminateInternal(mContext, title, message, remark, intro, progressRun, onDismiss, onCancel, onPause, onContinue, false);

        } catch (Exception mErr) {
            System.out.println("创建可以关闭进度框异常，原因：" + mErr.getMessage());
        }
    }
    //endregion


    //region 执行（异步进度框）

    public static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Hands out view ids from a shared counter with a compare-and-set loop, so two threads never
     * get the same value; the loop retries when another thread moved the counter between get and
     * compareAndSet.
     */
    public static int generateViewId() {
        int result , newValue;
        do {
            result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            newValue = result + 1;
            // Example: when the counter holds 0x00FFFFFF, the next value would be 0x01000000, so
            // it wraps to 1 and this call still returns 0x00FFFFFF.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
        } while (!sNextGeneratedId.compareAndSet(result, newValue));
        return result;
    }


    /**
     * Keeps references to the views of one dialog so that later calls, from any thread, can change
     * them; every change is posted to mHandler, which indeeterminateInternal creates on the main
     * looper, so the views are touched only on the UI thread.
     */
    public static class DialogRefreshClass implements IDialogRefreshListener {
        public Context mContext;
        public Handler mHandler;
        public LinearLayout hiddenLayout;//要显示的LinearLayout
        public Button pauseButton;//暂停按钮
        public RelativeLayout buttonLayout;//所有按钮布局
        public View lineTitleEndView;//按钮上方的线
        public int buttonLayoutHeight;//按钮默认的高度
        public TextView titleView;
        public TextView contentView;
        public LinearLayout contentLayout;
        public TextView remarkView;
        public TextView introView;

        public DialogRefreshClass(Context context, Handler mHandler, LinearLayout hiddenLayout, Button pauseButton, RelativeLayout buttonLayout, View lineTitleEndView,
                                  int buttonLayoutHeight, TextView titleView, TextView contentView, LinearLayout contentLayout, TextView remarkView,
                                  TextView introView) {
            this.mContext = context;
            this.mHandler = mHandler;
            this.hiddenLayout = hiddenLayout;
            this.pauseButton = pauseButton;
            this.buttonLayout = buttonLayout;
            this.lineTitleEndView = lineTitleEndView;
            this.buttonLayoutHeight = buttonLayoutHeight;
            this.titleView = titleView;
            this.contentView = contentView;
            this.contentLayout = contentLayout;
            this.remarkView = remarkView;
            this.introView = introView;
        }

        @Override
        public void onHiddenProgressButton() {
            // Without a handler no change can reach the UI thread, so the request is dropped.
            if (mHandler == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hiddenLayout.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.GONE);
                    lineTitleEndView.setVisibility(View.GONE);
                    // Hides the pause button, the continue and cancel row and the line above them,
                    // but keeps the button area at its fixed height (13% of the screen width)
                    // instead of collapsing it.
                    buttonLayout.getLayoutParams().height = buttonLayoutHeight;
                }
            });

        }

        @Override
        public void onRefreshProgressButton(boolean paused) {
            if (mHandler == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the pause button while not paused, or the cancel and continue row
                    // while paused, and lets the button area wrap its content only when something
                    // in it is visible.
                    if (pauseButton != null && hiddenLayout != null && lineTitleEndView != null) {
                        lineTitleEndView.setVisibility(View.VISIBLE);
                        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; every branch below assigns
                        // modifyHeight again, either to that or to the fixed buttonLayoutHeight.
                        int modifyHeight = -2;
                        if (paused) {
                            pauseButton.setVisibility(View.GONE);
                            // Example: with only the cancel flag set, paused=true shows the cancel
                            // row with wrapped height, while paused=false leaves the row as it was
                            // and keeps the fixed empty height, so the cancel button appears only
                            // in the paused state.
                            if (showCancelButton || showRestoreButton) {
                                hiddenLayout.setVisibility(View.VISIBLE);
                                modifyHeight = -2;
                            } else {
                                modifyHeight = buttonLayoutHeight;
                            }
                        } else {
                            // When the pause flag is false, hiddenLayout's visibility is left
                            // unchanged and only the height is reset.
                            if (showPauseButton) {
                                pauseButton.setVisibility(View.VISIBLE);
                                hiddenLayout.setVisibility(View.GONE);
                                modifyHeight = -2;
                            } else {
                                modifyHeight = buttonLayoutHeight;
                            }
                        }
                        // The height is changed on the existing params object rather than set
                        // through setLayoutParams.
                        buttonLayout.getLayoutParams().height = modifyHeight;
                    }
                }
            });
        }


        @Override
        public void onRefreshProgressMessage() {
            if (mHandler == null) {
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (titleView != null) {
                            // Each text is compared with what the view already shows, so the 100
                            // ms timer only rewrites views whose static text has changed since the
                            // last pass.
                            if (showTitle != null && !showTitle.equals(titleView.getText().toString())) {
                                titleView.setText(showTitle);
                            }
                        }
                        if (contentView != null) {
                            if (!showMessage.equals(contentView.getText().toString())) {
                                contentView.setText(showMessage);
                                // An empty message removes the view from the layout; otherwise the
                                // text is centered when it fits on one line inside contentLayout
                                // minus its side margins and left-aligned when it would wrap.
                                if (showMessage.isEmpty()) {
                                    contentView.setVisibility(View.GONE);
                                } else {
                                    contentView.setVisibility(View.VISIBLE);
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                                    // getMeasuredWidth comes from the last layout pass, so this
                                    // check uses the width the dialog actually has on screen
                                    // rather than the estimate used while building it.
                                    if (contentView.getPaint().measureText(showMessage) <= (contentLayout.getMeasuredWidth() - params.leftMargin - params.rightMargin)) {
                                        contentView.setGravity(Gravity.CENTER);
                                    } else {
                                        contentView.setGravity(Gravity.START);
                                    }
                                }
                            }
                        }
                        if (remarkView != null) {
                            if (!remarkView.getText().toString().equals(showRemark)) {
                                remarkView.setText(showRemark);

                                // Repeats the layout choice made at creation: message and remark
                                // sit side by side with 20 px between them when their combined
                                // text width fits, and stack with 20 px of top padding when it
                                // does not.
                                float mFloat1 = 0f;
                                if (showMessage != null && !showMessage.isEmpty()) {
                                    mFloat1 = contentView.getPaint().measureText(showMessage);
                                }
                                float mFloat2 = 0f;
                                if (showRemark != null && !showRemark.isEmpty()) {
                                    remarkView.setVisibility(View.VISIBLE);
                                    mFloat2 = remarkView.getPaint().measureText(showRemark);
                                } else {
                                    remarkView.setVisibility(View.GONE);
                                }

                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                                // Example: if contentLayout measures 702 px with 15 px margins on
                                // each side, 672 px are free; a 400 px message and a 250 px remark
                                // (650 px) stay horizontal, while a 300 px remark (700 px)
                                // switches to vertical.
                                if ((mFloat1 + mFloat2) <= (contentLayout.getMeasuredWidth()
                                        - params.leftMargin - params.rightMargin)) {
                                    contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    remarkView.setPadding(20, 0, 0, 0);
                                } else {
                                    contentLayout.setOrientation(LinearLayout.VERTICAL);
                                    remarkView.setPadding(0, 20, 0, 0);
                                }
                            }
                        }

                        if (introView != null) {
                            // Showing the intro removes contentLayout's bottom margin because
                            // introView carries its own bottom margin; hiding it puts back a
                            // bottom margin of 10% of the screen width, as at creation.
                            if (!introView.getText().toString().equals(showIntro)) {
                                introView.setText(showIntro);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                                if (showIntro != null && !showIntro.isEmpty()) {
                                    introView.setVisibility(View.VISIBLE);
                                    int maxWidth = contentLayout.getMeasuredWidth() -
                                            params.leftMargin - params.rightMargin;
                                    if (introView.getPaint().measureText(showIntro) <= maxWidth) {
                                        introView.setGravity(Gravity.CENTER);
                                    } else {
                                        introView.setGravity(Gravity.START);
                                    }
                                    params.bottomMargin = 0;
                                    contentLayout.setLayoutParams(params);
                                } else {
                                    introView.setVisibility(View.GONE);
                                    // Example: on a 1080 px wide screen the margin becomes
                                    // Math.round(108.0) = 108 px.
                                    params.bottomMargin = Math.round(getScreenWidth(mContext) * 0.1f);
                                    contentLayout.setLayoutParams(params);
                                }
                            }
                        }

                    } catch (Exception mErr) {
                        // Any exception while refreshing is printed and skipped; the next timer
                        // tick tries again.
                        System.out.println("显示进度框信息异常，原因：" + mErr.getMessage());
                    }
                }
            });
        }
    }

    /**
     * The listener is read into a local once, so a concurrent change of the static field between
     * the null check and the call cannot cause a null call.
     */
    public static void hiddenProgressButton() {
        IDialogRefreshListener listener = mIDialogRefreshListener;
        if (listener == null) {
            return;
        }
        listener.onHiddenProgressButton();
    }

    /**
     * paused=true shows the cancel and continue row, paused=false shows the pause button, each
     * only if its flag is set; callers use this to reveal the buttons that indeterminateInternal
     * hides right after showing the dialog.
     */
    public static void refreshProgressButton(boolean paused) {
        IDialogRefreshListener listener = mIDialogRefreshListener;
        if (listener == null) {
            return;
        }
        listener.onRefreshProgressButton(paused);
    }

    /**
     * Builds the whole dialog view tree in code: a title, a line, a message and remark row, an
     * intro line, a second line and a button area. Sizes are taken from the screen width: 65% for
     * the dialog, 10% for the content margins and 13% for the fixed button area. It reads the
     * static button flags for the starting visibility, wires the button clicks, and replaces
     * mIDialogRefreshListener with one bound to the new views.
     */
    @SuppressLint({"RtlHardcoded", "NewApi"})
    public static Dialog createProgressRingDialog(Context mContext, Handler handler, String title, String message, String remark, String intro,
                                                         Runnable pauseRun, Runnable restoreRun) {
        // The 3 is passed to Dialog as its theme argument.
        final Dialog dialog = new Dialog(mContext, 3);

        //region 设置进度框样式

        int screenWidth = getScreenWidth(mContext);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int totalWidth;
        // getScreenWidth returns 0 when no WindowManager is available; the dialog then wraps its
        // content, and every width-based margin and height below comes out as 0.
        if (screenWidth > 0) {
            totalWidth = Math.round(screenWidth * 0.65f);
        } else {
            totalWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        lp.width = totalWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces any window flags already set, leaving only the dimmed
        // background behind the dialog at 60%.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        // requestFeature must be called before setContentView; setContentView happens at the end
        // of this method.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //endregion

        //region 1.创建对话框主内容（初始化内容）
        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //region 套用对话框样式皮肤
        InputStream mfile = ixvodorPrinterAsyncProgress.class.getResourceAsStream("/com/ixvodor/wewinprinter_resource/dialog_alert_background.png");
        if (mfile != null) {
            Drawable result = Drawable.createFromStream(mfile, null);
            layout.setBackgroundDrawable(result);
            try {
                mfile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //endregion

        layout.setGravity(Gravity.CENTER_HORIZONTAL);//水平居中
        layout.setOrientation(LinearLayout.VERTICAL);//垂直方向
        layout.setPadding(5, 5, 5, 5);
        layout.setLayoutParams(LayoutParams);
        //endregion

        //region 2.创建进度框内容提示框布局
        LinearLayout outerMessageLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams outerMessageLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        outerMessageLayoutParams.setMargins(0, 15, 5, 0);
        outerMessageLayout.setLayoutParams(outerMessageLayoutParams);
        outerMessageLayout.setGravity(Gravity.CENTER_HORIZONTAL);//水平居中
        outerMessageLayout.setOrientation(LinearLayout.VERTICAL);//垂直方向
        layout.addView(outerMessageLayout);//添加到主布局上
        //endregion

        //region 3.创建标题
        TextView titleView = new TextView(mContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER;
        titleParams.setMargins(0, 10, 0, 35);
        titleView.setLayoutParams(titleParams);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(17);//单位：sp
        titleView.setGravity(Gravity.CENTER);//水平居中
        outerMessageLayout.addView(titleView);

        // When the title is null or empty the view keeps no text but still takes up its margins.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
        //endregion

        //region 4.创建标题下面线
        View lineTitleEndView = new View(mContext);
        LinearLayout.LayoutParams lineTitleEndParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineTitleEndView.setLayoutParams(lineTitleEndParams);
        lineTitleEndView.setBackgroundColor(Color.parseColor("#dddddc"));
        outerMessageLayout.addView(lineTitleEndView);
        //endregion

        //region 6.创建进度框内容
        LinearLayout contentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080 px screen the top margin is 108 px, while the side margins stay fixed
        // at 15 px.
        int contentMarginsValue = Math.round(0.10f * screenWidth);
        layoutParams.setMargins(15, contentMarginsValue, 15, 0);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);//水平居中
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);//水平方向
        outerMessageLayout.addView(contentLayout);


        // At this point nothing has been measured yet, so the room for the text is taken from the
        // planned window width; for 1080 px that is 702 - 15 - 15 = 672 px.
        int mMaxContentWidth = lp.width - layoutParams.leftMargin - layoutParams.rightMargin;

        TextView contentView = new TextView(mContext);
        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentViewParams.gravity = Gravity.CENTER;
        contentView.setLayoutParams(contentViewParams);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setTextSize(16);//单位：sp

        // Each text view gets an id from generateViewId, kept below the range that aapt uses for
        // resource ids.
        int ID = generateViewId();
        contentView.setId(ID);
        contentView.setGravity(Gravity.CENTER);//水平居中

        float mFloat1 = 0f;

        // Only non-empty text is measured, so a missing message adds 0 to the width sum below.
        if (message != null && !message.isEmpty()) {
            mFloat1 = contentView.getPaint().measureText(message);
            contentView.setText(message);
        } else {
            contentView.setVisibility(View.GONE);
        }
        contentLayout.addView(contentView);

        TextView remarkView = new TextView(mContext);
        remarkView.setTextColor(Color.parseColor("#999999"));
        remarkView.setTextSize(14);//单位：sp
        remarkView.setGravity(Gravity.CENTER);//水平居中
        ID = generateViewId();
        remarkView.setId(ID);
        LinearLayout.LayoutParams remarkParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        float mFloat2 = 0f;

        if (remark != null && !remark.isEmpty()) {
            mFloat2 = remarkView.getPaint().measureText(remark);
            remarkView.setText(remark);
        } else {
            remarkView.setVisibility(View.GONE);
        }

        // The same rule is applied on every refresh: side by side when both texts fit the width,
        // stacked otherwise; with both texts empty, 0 <= width keeps the row horizontal.
        if ((mFloat1 + mFloat2) <= mMaxContentWidth) {
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            remarkView.setPadding(20, 0, 0, 0);
        } else {
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            remarkView.setPadding(0, 20, 0, 0);
        }

        remarkView.setLayoutParams(remarkParams);
        contentLayout.addView(remarkView);
        //endregion

        //region 8.进度框介绍内容
        TextView introView = new TextView(mContext);
        RelativeLayout.LayoutParams introLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The intro's bottom margin (10% of the screen width) spaces it from the button line; when
        // there is no intro, contentLayout gets that margin instead so the gap stays the same.
        int introMarginsValue = Math.round(0.10f * screenWidth);
        introLayoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, introMarginsValue);
        introView.setLayoutParams(introLayoutParams);

        introView.setPadding(0, 20, 0, 0);

        introView.setTextColor(Color.parseColor("#333333"));
        introView.setTextSize(14);//单位：sp
        introView.setGravity(Gravity.CENTER);//水平居中

        if (intro != null && !intro.isEmpty()) {
            introView.setText(intro);
            layoutParams.bottomMargin = 0;
            contentLayout.setLayoutParams(layoutParams);
        } else {
            introView.setVisibility(View.GONE);
            layoutParams.bottomMargin = Math.round(0.10f * screenWidth);
            contentLayout.setLayoutParams(layoutParams);
        }
        outerMessageLayout.addView(introView);
        //endregion

        //region 9.创建按钮上方的线
        View lineTitleEndView2 = new View(mContext);
        LinearLayout.LayoutParams lineTitleEndParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineTitleEndView2.setLayoutParams(lineTitleEndParams2);
        lineTitleEndView2.setBackgroundColor(Color.parseColor("#dddddc"));
        outerMessageLayout.addView(lineTitleEndView2);
        //endregion


        //region 10.创建进度框主按钮并监听按钮事件
        RelativeLayout buttonLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.gravity = Gravity.CENTER;
        buttonLayout.setLayoutParams(layoutParams3);
        buttonLayout.setGravity(Gravity.CENTER);//水平居中

        layout.addView(buttonLayout);//添加到主布局上

        // Example: 0.13 * 1080 = 140.4, rounded to 140 px; this is the height hiddenProgressButton
        // and refreshProgressButton give to the button area when no button is shown.
        int buttonLayoutHeight = Math.round(0.13f * screenWidth);

        final LinearLayout hiddenLayout = new LinearLayout(mContext);
        final Button cancelButton = new Button(mContext);
        final Button restoreButton = new Button(mContext);
        // Starting visibility: the pause flag shows only the pause button, otherwise the cancel
        // and continue row shows if either of them is enabled; a button whose flag is false stays
        // gone for the life of the dialog.
        final Button pauseButton = new Button(mContext);

        //根据显示参数隐藏按钮
        if (showPauseButton) {
            hiddenLayout.setVisibility(View.GONE);
        } else {
            pauseButton.setVisibility(View.GONE);
            if (showCancelButton || showRestoreButton) {
                hiddenLayout.setVisibility(View.VISIBLE);
            } else {
                hiddenLayout.setVisibility(View.GONE);
            }
        }
        if (!showCancelButton) {
            cancelButton.setVisibility(View.GONE);
        }

        if (!showRestoreButton) {
            restoreButton.setVisibility(View.GONE);
        }

        // hiddenLayout and pauseButton are both centered in buttonLayout, and the code keeps at
        // most one of them visible at a time.
        RelativeLayout.LayoutParams hiddenLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        hiddenLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        hiddenLayout.setLayoutParams(hiddenLayoutParams);
        hiddenLayout.setGravity(Gravity.CENTER);//水平居中
        hiddenLayout.setOrientation(LinearLayout.HORIZONTAL);//水平方向
        buttonLayout.addView(hiddenLayout);


        // The cancel and continue buttons share these params, and weight 1 splits the row equally
        // between them, with a 1 px line in between.
        LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams1.weight = 1;
        buttonParams1.setMargins(0, 5, 0, 5);
        cancelButton.setLayoutParams(buttonParams1);
        cancelButton.setBackgroundColor(Color.TRANSPARENT);
        cancelButton.setMaxLines(2);
        cancelButton.setText(ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("取消"));
        cancelButton.setTextColor(Color.parseColor("#999999"));
        cancelButton.setTextSize(18);
        cancelButton.setGravity(Gravity.CENTER);//水平居中
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is made unclickable while it is being hidden, then clickable again,
                // so it still works if a later refresh shows it again.
                cancelButton.setClickable(false);

                cancelButton.setVisibility(View.GONE);
                cancelButton.setClickable(true);

                // cancel() runs the cancel listener set in indeterminateInternal, then dismisses
                // the dialog, which in turn stops the refresh timer and runs onDismiss.
                dialog.cancel();
            }
        });
        hiddenLayout.addView(cancelButton);


        View lineCancelEndView = new View(mContext);
        LinearLayout.LayoutParams lineCancelEndParams = new LinearLayout.LayoutParams(
                1, ViewGroup.LayoutParams.MATCH_PARENT);
        lineCancelEndView.setLayoutParams(lineCancelEndParams);
        lineCancelEndView.setBackgroundColor(Color.parseColor("#dddddc"));
        hiddenLayout.addView(lineCancelEndView);

        restoreButton.setLayoutParams(buttonParams1);
        restoreButton.setBackgroundColor(Color.TRANSPARENT);
        restoreButton.setMaxLines(2);
        restoreButton.setText(ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("继续"));
        restoreButton.setTextColor(Color.parseColor("#007aff"));
        restoreButton.setTextSize(18);
        restoreButton.setGravity(Gravity.CENTER);//水平居中
        // Runs restoreRun on the UI thread, then swaps the cancel and continue row for the pause
        // button when pausing is enabled; restoreRun must not block, because it holds up the UI
        // thread.
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreButton.setClickable(false);
                restoreRun.run();
                hiddenLayout.setVisibility(View.GONE);
                restoreButton.setClickable(true);
                if (showPauseButton) {
                    pauseButton.setVisibility(View.VISIBLE);
                }
            }
        });
        hiddenLayout.addView(restoreButton);


        //设置暂停按钮属性
        RelativeLayout.LayoutParams pauseButtonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pauseButtonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        pauseButtonParams.setMargins(0, 5, 0, 5);

        pauseButton.setLayoutParams(pauseButtonParams);
        pauseButton.setBackgroundColor(Color.TRANSPARENT);
        pauseButton.setMaxLines(2);
        pauseButton.setText(ixvodorPrinterLanguageHelper.getInstance().getResourceString().get("暂停"));
        pauseButton.setTextColor(Color.parseColor("#007aff"));
        pauseButton.setTextSize(18);
        // Runs pauseRun on the UI thread, hides itself and shows the cancel and continue row when
        // either is enabled; the worker thread has to react to pauseRun on its own, because
        // nothing here stops progressRun.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pauseButton.setClickable(false);

                pauseRun.run();
                pauseButton.setVisibility(View.GONE);
                pauseButton.setClickable(true);
                if (showCancelButton || showRestoreButton) {
                    hiddenLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        buttonLayout.addView(pauseButton);
        //endregion

        dialog.setContentView(layout);//加载到dialog里面
        // Replaces any earlier listener, so later refresh and button calls reach this dialog only.
        mIDialogRefreshListener = new DialogRefreshClass(mContext, handler, hiddenLayout, pauseButton, buttonLayout, lineTitleEndView2,
                buttonLayoutHeight, titleView, contentView, contentLayout, remarkView, introView);

        return dialog;
    }

    /**
     * Returns the default display width in pixels, or 0 when the context gives no WindowManager.
     */
    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return 0;
        return wm.getDefaultDisplay().getWidth();
    }


    //endregion

    //region 11.进度框进度刷新接口

    @SuppressLint("RtlHardcoded")
    public static void indeterminateInternal(final Context mContext, String title, String message, String remark, String intro,
                                                   final Runnable progressRun, final Runnable onDismiss, final Runnable onCancel,
                                                   final Runnable pauseRun, final Runnable restoreRun, boolean canCancel) {


        // Every view change from the timer, the listener and the worker thread is posted through
        // this main-looper handler.
        final Handler handler = new android.os.Handler(Looper.getMainLooper());

        //region 3.2、创建并显示带按钮的进度框,并注册刷新消息回调
        showTitle = title;
        // The texts are stored before the dialog is built, so for non-empty texts the first timer
        // pass finds them equal to what the views show and rewrites nothing.
        showMessage = message;
        showRemark = remark;
        showIntro = intro;
        final Dialog dialog = createProgressRingDialog(mContext, handler, title, message, remark, intro, pauseRun, restoreRun);
        // canCancel controls both the back key and touches outside the dialog; the cancel button
        // works regardless, because it calls cancel() directly.
        dialog.setCancelable(canCancel); // 进度框设置可以取消
        dialog.setCanceledOnTouchOutside(canCancel);
        final Timer timer = new Timer();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The timer created for this dialog is cancelled, and the static field is cleared
                // only while it still holds that timer. Without this, refresh posts would keep
                // coming after the dialog is gone.
                timer.cancel();
                if (mTimer == timer) {
                    mTimer = null;
                }
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        // onCancel runs only for a cancel (button, back or outside touch), not when the task
        // finishes, while onDismiss runs in both cases.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });

        // The dialog is shown before the worker thread starts, so progressRun always runs while it
        // is visible.
        dialog.show();//显示进度框

        // Hides every button right after showing, so buttons appear only after a later
        // refreshProgressButton call.
        hiddenProgressButton();

        // Only the newest timer is kept in the static field; an older dialog's timer is still
        // stopped by its own dismiss listener.
        mTimer = timer;
        timer.schedule(new TimerTask() { //延时0.1秒后，每隔0.1秒刷新一次进度框信息
            @Override
            public void run() {
                // The timer thread does not touch views; it asks whatever listener is registered
                // at that moment to post a refresh, and skips ticks while the dialog is not
                // showing.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        if (mIDialogRefreshListener == null) {
                            return;
                        }
                        mIDialogRefreshListener.onRefreshProgressMessage();
                    }
                }
            }
        }, 100, 100);
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    // Gives the worker thread its own looper, so progressRun can create Handlers
                    // on it.
                    Looper.prepare();
                    if (progressRun != null) {
                        progressRun.run();
                    }

                    //执行完成后自动关闭进度框
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                    // The quit is queued behind anything progressRun posted to this thread's
                    // looper, so loop() runs those messages first and then returns, ending the
                    // thread.
                    new Handler(Looper.myLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Looper.myLooper().quit();
                        }
                    });
                    Looper.loop();

                } catch (Exception mErr) {
                    // If progressRun or the looper setup throws, the error is printed and the
                    // dialog is still dismissed on the main thread, so onDismiss runs as well.
                    System.out.println("进度框异步执行线程异常，原因：" + mErr.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        };
        mThread.start();
    }

    /**
     * Implemented by DialogRefreshClass; the static helpers and the refresh timer talk to the
     * current dialog only through these three calls.
     */
    public interface IDialogRefreshListener {
        void onHiddenProgressButton();
        void onRefreshProgressButton(boolean paused);
        void onRefreshProgressMessage();
    }

    //endregion
}
