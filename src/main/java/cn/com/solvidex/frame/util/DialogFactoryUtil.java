/*
 * Builds, sizes and shows Android dialogs from inflated layouts, and hands button, item and text
 * events back through small single-purpose listener interfaces. Most show methods follow one path:
 * create a Dialog or SimpleDialog with the shared theme, inflate a layout, find its views, fill
 * the text, wire click listeners, set the content view and touch-outside rules, then show the
 * dialog and return it so the caller can dismiss it later. DialogOptions carries optional text,
 * colours, adapters and dismissal flags into the option-driven methods. setDialogSize and the
 * in-method width code resize a dialog's window, and dismissDialog is a null-tolerant close used
 * by several listeners.
 */
package cn.com.solvidex.frame.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.R;
import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.LinkedList;
import java.util.List;

import unnamed.CheckableItemAdapter;
import unnamed.CommonUtils;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.SelectableListAdapter;
import unnamed.SimpleDialog;
import unnamed.ValueFlag;

/**
 * Dialog创建工厂
 */

public class DialogFactoryUtil {

    /**
     * 设置dialog大小显示
     *
     * @param activity    上下文
     * @param dialog      dialog
     * @param width       width
     * @param height      height
     * @param isDropClose 是否点击空白区时关闭dialog
     */
    public static void setDialogSize(Context activity, Dialog dialog, int width, int height, boolean isDropClose) {
        // A null context or dialog makes the whole call a no-op, so the touch-outside flag is not
        // applied either.
        if (activity == null || dialog == null) {
            return;
        }
        // The touch-outside flag is applied before the size checks, so it still takes effect when
        // both sizes are 0.
        dialog.setCanceledOnTouchOutside(isDropClose);
        // 0 for both width and height means keep the window's current size, so the layout
        // parameters are not touched.
        if (width == 0 && height == 0) {
            return;
        }
        WindowManager.LayoutParams layoutParams;
        layoutParams = dialog.getWindow().getAttributes();
        // -1 is a sentinel for the full screen width. The cast requires the context to be an
        // Activity whenever -1 is passed. For example, showConfirmDialog passes (-1, 0), so the
        // width becomes the screen width and the height stays unchanged.
        if (width == -1) {
            width = CommonUtils.getScreenWidth((Activity) activity);
        }
        if (height == -1) {
            height = CommonUtils.getScreenHeight((Activity) activity);
        }
        // Only positive values are written. After the sentinel step, 0 or any other non-positive
        // value leaves that dimension as it was.
        if (width > 0) {
            layoutParams.width = width;
        }
        if (height > 0) {
            layoutParams.height = height;
        }
        // The attributes have to be set back on the window for the changed width and height to
        // take effect.
        dialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * 展示基础的确认或者取消的对话框(带有一个列表的对话框)
     */
    public static Dialog showListDialog(final Context activity, final String title,
                                        final List<ValueFlag> items, final ConfirmListener listener) {
        // Every dialog in this class uses the same theme style. Only the layout and the listeners
        // differ between methods.
        final Dialog dialog = new Dialog(activity, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_check_list, null);

        ListView listView = (ListView) layout.findViewById(R.id.dialog_list_view);
        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.submit_tv);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        // Cancel only closes the dialog and does not call the listener.
        tv_cancel.setOnClickListener((View v) -> {
            dismissDialog(dialog);
        });

        // The confirm label is set here, replacing whatever text the layout gives the submit view.
        tv_confirm.setText("确认");

        // The listener is called before the dialog is dismissed. listener is used without a null
        // check.
        tv_confirm.setOnClickListener((View v) -> {
            listener.onConfirm();
            dismissDialog(dialog);
        });

        // Items are copied into the adapter by addAll. Selection state lives in the adapter, so
        // the listener gets no selected item and has to read it elsewhere.
        ListDataAdapter<ValueFlag> adapter = new SelectableListAdapter(activity);
        adapter.addAll(items);

        listView.setAdapter(adapter);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * 显示选择框
     *
     * @param options       DialogOptions
     * @param ITEM_SELECTED 选中某一项时的回调
     */
    @SuppressLint("InflateParams")
    public static Dialog showOptionsDialog(final Context context, final DialogOptions options, final ItemSelectListener ITEM_SELECTED) {
        // Returns null, and shows nothing, when options, its items or its adapter is null, or when
        // the context is null. items is only checked here; the list shows options.adapter.
        if (options != null) {
            if (options.items == null || options.adapter == null) {
                return null;
            }
        } else {
            return null;
        }
        if (context == null) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_options, null);
        ListView listView = (ListView) layout.findViewById(R.id.dialog_options_list);
        listView.setAdapter(options.adapter);
        // The click position is the adapter position. The callback runs before the dialog is
        // dismissed.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (ITEM_SELECTED != null) {
                ITEM_SELECTED.onItemSelected(position);
            }
            dialog.dismiss();
        });
        // Unlike the fixed-list dialogs, touch-outside behaviour here comes from options.
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 显示选择框(字符串列表)
     */
    public static Dialog showStringListDialog(final Context context, final List<String> stringList, final ItemSelectListener listener) {
        Dialog dialog = new Dialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_options, null);
        ListView listView = (ListView) layout.findViewById(R.id.dialog_options_list);
        // Each string is bound to the text view inside the list-item layout, so the row layout
        // must contain that id.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_list_item, R.id.mxx_dialog_list_item_textview, stringList);
        listView.setAdapter(adapter);


        // Here the dialog is dismissed before the listener is called, the opposite order to
        // showOptionsDialog.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });


        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一条消息
     */
    public static Dialog showMessageDialog(final Context activity, final String message) {
        // Delegates with touch-outside disabled, so only back or a programmatic call closes it.
        return showTextDialog(activity, message, false);
    }

    /**
     * 展示一条消息，并设置是否可取消
     */
    public static Dialog showTextDialog(final Context context, final String tip, final boolean canCelOnOutSideTouch) {
        // Uses SimpleDialog rather than a plain Dialog. A null tip leaves the layout's default
        // text in place.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_text, null);// 得到加载view
        TextView tv = (TextView) layout.findViewById(R.id.dialog_message_text);
        if (tip != null) {
            tv.setText(tip);
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canCelOnOutSideTouch);
        // Cancelable means the back key can still cancel the dialog even when touch-outside is
        // off.
        dialog.setCancelable(true);
        dialog.show();
        return dialog;
    }


    /**
     * 展示基础的确认或者取消的对话框(只带有一个listview 的 Check_able 的对话框)
     */
    public static Dialog showCheckListDialog(final Context activity, final String title,
                                             final List<ValueFlag> items, final ConfirmListener listener) {
        // Same layout as showListDialog, but it uses a checkable adapter, and confirm behaves
        // differently.
        final Dialog dialog = new Dialog(activity, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_check_list, null);
        ListView listView = (ListView) layout.findViewById(R.id.dialog_list_view);
        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.submit_tv);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        tv_cancel.setOnClickListener((View v) -> {
            dismissDialog(dialog);
        });

        // Confirm only notifies the listener and leaves the dialog open. The caller closes it
        // through the returned reference or dismissDialog.
        tv_confirm.setOnClickListener((View v) -> {
            listener.onConfirm();
        });

        ListDataAdapter<ValueFlag> adapter = new CheckableItemAdapter(activity);
        adapter.addAll(items);

        listView.setAdapter(adapter);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }


    /**
     * @param dialog    需要显示的 dialog
     * @param view      dialog 的内容view
     * @param options   DialogOptions
     * @param flagWidth 未使用
     */
    public static void showDialogView(final Dialog dialog, final ViewGroup view, final DialogOptions options, int flagWidth) {
        // Any null argument makes this a no-op, and the dialog is not shown.
        if (dialog == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (options == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        // Both the touch-outside and back-key cancel flags come from options. The remaining
        // methods set at most the touch-outside flag.
        dialog.setCancelable(options.cancelable);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 创建一个仅含有一个text的dialog对象
     *
     * @param context                上下文
     * @param message                message
     * @param canCelOnOutSideTouch   是否点击空白区时关闭dialog
     */
    public static Dialog createTextDialog(final Context context, final String message, final boolean canCelOnOutSideTouch) {
        // Builds but does not show. The show wrappers below call show themselves, and direct
        // callers must do the same.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);//加载主题
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_create_text, null);// 得到加载view
        TextView tv = (TextView) layout.findViewById(R.id.message_tv);
        if (message != null) {
            tv.setText(message);
        }
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canCelOnOutSideTouch);
        return dialog;
    }


    /**
     * 展示一个提示消息，点击空白区时关闭．
     */
    public static Dialog showTipDialog(final Context context, final String tip) {
        // Tip dialogs always close on an outside touch.
        Dialog dialog = DialogFactoryUtil.createTextDialog(context, tip, true);
        dialog.show();
        return dialog;
    }


    /**
     * @param activity             上下文
     * @param title                提示信息
     * @param cancelOnTouchOutside 是否点击空白区时关闭dialog
     * @param delayWidget          定时消失时间(ms)
     */
    public static Dialog showTimedDialog(final Context activity, final String title,
                                         final boolean cancelOnTouchOutside, final int delayWidget) {
        // The dialog is shown first, and the delay counts from that point.
        final Dialog dialog = DialogFactoryUtil.createTextDialog(activity, title, cancelOnTouchOutside);
        dialog.show();
        // A delay of 0 or less skips the timer, so the dialog stays until it is closed some other
        // way.
        if (delayWidget > 0) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        // Any exception from dismiss, such as when the hosting window is already
                        // gone, is printed and swallowed so the delayed task cannot crash the app.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, delayWidget);
        }
        return dialog;
    }


    /**
     * 带标题和内容的的对话框
     */
    @SuppressLint("InflateParams")
    public static Dialog showTwoButtonDialog(final Context context, final DialogOptions options, final ConfirmListener listener) {
        // A null context or options returns null without showing anything.
        if (context == null || options == null) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.theme_dialog);
        // Despite the method name, the layout has a single confirm button. Title and message are
        // set only when they are non-null.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);


        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        if (options.title != null) {
            tv_title.setText(options.title);
        }
        if (options.message != null) {
            tv_message.setText(options.message);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });


        // showDialogView applies both cancel flags from options, sets the content view and shows
        // the dialog. The 0 width argument has no effect.
        showDialogView(dialog, layout, options, 0);
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, ConfirmListener onOkClickedLisner) {
        final Dialog dialog = new Dialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        // The confirm view is cast to the bootstrap button type, so the layout's sure_btn must be
        // that widget.
        BootstrapButton btnConfirm = (BootstrapButton) layout.findViewById(R.id.sure_btn);

        btnConfirm.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (onOkClickedLisner != null) {
                onOkClickedLisner.onConfirm();
            }
        });
        // Sizing runs before setContentView. It stretches the window to the full screen width
        // (-1), leaves the height alone (0) and disables touch-outside. The context must be an
        // Activity for the -1 width.
        setDialogSize(context, dialog, -1, 0, false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个按钮的对话框
     */
    @SuppressLint("InflateParams")
    public static Dialog showOneButtonDialog(final Context context, final String message, final ConfirmListener onOkClickedListener) {

        final Dialog dialog = new Dialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);

        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        // An empty or null message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        tv_confirm.setOnClickListener((View v) -> {
            // dismissDialog is null-tolerant, and the listener is called after the dialog closes.
            dismissDialog(dialog);
            if (onOkClickedListener != null) {
                onOkClickedListener.onConfirm();
            }
        });
        setDialogSize(context, dialog, -1, 0, false);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;

    }


    //创建二种按钮的Dialog
    @SuppressLint("InflateParams")
    public static Dialog showConfigDialog(final Context context, final DialogOptions options, final TwoButtonListener listener) {

        // options is dereferenced without a null check, and the colour enums must not be null.
        // Their defaults are Default.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_config, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        //给自动show dialog 时初始化一个默认的title
        String titleText = (options.title == null) ? "温馨提示" : options.title;
        // The title is always made visible, because titleText falls back to the default string
        // when options.title is null.
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(titleText);

        if (options.message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(options.message);
        }

        if (options.leftButtonText != null) {
            tv_confirm.setText(options.leftButtonText);
        }

        if (options.rightButtonText != null) {
            tv_cancel.setText(options.rightButtonText);
        }

        // Each button's text colour is the packed ARGB int held by its BtnColorEnum constant.
        tv_confirm.setTextColor(options.leftButtonColor.getColor());
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When dismissOnLeftClick is false the dialog stays open after the callback, so
                // the caller can validate and close it later.
                if (options.dismissOnLeftClick) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    // The left (confirm) view maps to onPositiveClick, and the right (cancel) view
                    // to onNegativeClick.
                    listener.onPositiveClick();
                }
            }
        });
        tv_cancel.setTextColor(options.rightButtonColor.getColor());
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (options.dismissOnRightClick) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    //创建三种按钮的Dialog
    public static Dialog showThreeButtonDialog(final Context context, final DialogOptions options, final ThreeButtonListener listener) {

        // options is dereferenced without a null check. Title and message views are made visible
        // only when their text is non-null.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_three_button, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        // Layout positions map to roles: first view is neutral, second is positive, third is
        // negative.
        TextView tv_neutral_btn = (TextView) layout.findViewById(R.id.first_tv);
        TextView tv_positive_btn = (TextView) layout.findViewById(R.id.second_tv);
        TextView tv_negative_btn = (TextView) layout.findViewById(R.id.third_tv);

        if (options.title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(options.title);
        }
        if (options.message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(options.message);
        }
        if (options.neutralButtonText != null) {
            tv_neutral_btn.setText(options.neutralButtonText);
        }
        if (options.positiveButtonText != null) {
            tv_positive_btn.setText(options.positiveButtonText);
        }
        if (options.negativeButtonText != null) {
            tv_negative_btn.setText(options.negativeButtonText);
        }
        tv_neutral_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every button closes the dialog before calling the listener. options.dismissOn*
                // flags are not read here.
                dialog.dismiss();
                if (listener != null) {
                    listener.onNeutralClick();
                }
            }
        });
        tv_positive_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        tv_negative_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        dialog.setContentView(layout);
        // Touch-outside is always off here, whatever options.cancelOnTouchOutside says.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    //创建一个定制的对话框（包括标题和内容）
    public static Dialog showConfirmCancelDialog(final Context context, final DialogOptions options, final ConfirmListener confirmListener, final CancelListener cancelListener) {

        // Mirrors showConfigDialog on the same layout, but reports through separate confirm and
        // cancel listeners instead of one TwoButtonListener.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_config, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        //给自动show dialog 时初始化一个默认的title
        String titleText = (options.title == null) ? "温馨提示" : options.title;
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(titleText);

        if (options.message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(options.message);
        }

        if (options.leftButtonText != null) {
            tv_confirm.setText(options.leftButtonText);
        }

        if (options.rightButtonText != null) {
            tv_cancel.setText(options.rightButtonText);
        }

        tv_confirm.setTextColor(options.leftButtonColor.getColor());
        tv_confirm.setOnClickListener((View v) -> {
            // As in showConfigDialog, the dismiss flags decide whether the dialog stays open, and
            // either listener may be null.
            if (options.dismissOnLeftClick) {
                dialog.dismiss();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        tv_cancel.setTextColor(options.rightButtonColor.getColor());
        tv_cancel.setOnClickListener((View v) -> {
            if (options.dismissOnRightClick) {
                dialog.dismiss();
            }
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(options.cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * 创建自定义对话框
     *
     * @param context        上下文
     * @param title          标题
     * @param message        内容
     * @param confirmListenr 确定点击事件
     * @param cancelListener 取消点击事件
     */
    public static Dialog showTitledDialog(final Context context, final String title, final String message,
                                          final ConfirmListener confirmListenr, final CancelListener cancelListener) {
        // Unlike the option-driven variants, a null title keeps the title view's layout visibility
        // rather than falling back to a default title.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_config, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }

        // Both buttons always dismiss before calling their listener. Touch-outside is off, so
        // buttons or back close it.
        tv_confirm.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (confirmListenr != null) {
                confirmListenr.onConfirm();
            }
        });
        tv_cancel.setOnClickListener((View v) -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 创建自定义对话框2
     */
    public static Dialog showTitleMessageDialog(final Context context, final String title, final String message, final TwoButtonListener listener) {
        // Same as showTitledDialog, but both buttons report through a single TwoButtonListener.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_config, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);
        TextView tv_message = (TextView) layout.findViewById(R.id.dialog_message_text);
        TextView tv_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        TextView tv_cancel = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        if (title != null) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (message != null) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(message);
        }


        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 显示经纬度的Dialog
     */
    public static Dialog showLocationDialog(final Context context, final double latitude, final double longitude, final TwoButtonListener listener) {
        // Shows fixed coordinates with two buttons, and the window is sized after the content view
        // is set.
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_location, null);

        TextView tv_latitude = (TextView) layout.findViewById(R.id.tv_latitude);
        TextView tv_longitude = (TextView) layout.findViewById(R.id.tv_longitude);
        TextView btn_negative = (TextView) layout.findViewById(R.id.dialog_btn_negative);
        TextView btn_positive = (TextView) layout.findViewById(R.id.dialog_btn_confirm);

        // Concatenating with an empty string uses Double.toString, so 30.5 shows as "30.5" and
        // 0.0001 shows as "1.0E-4".
        tv_latitude.setText(latitude + "");
        tv_longitude.setText(longitude + "");
        btn_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        btn_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });

        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        // The cast requires an Activity context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the display width, truncated to an int. For example, a 1080-pixel
        // display gives 864.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return dialog;
    }

    /**
     * 选择时提示并弹出输入的dialog
     */
    public static Dialog showInputDialog(Context context, String title,
                                         String message, TextInputListener listener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.message_tv);
        EditText et_input = (EditText) layout.findViewById(R.id.et_input);
        TextView btn_confirm = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        TextView btn_negative = (TextView) layout.findViewById(R.id.dialog_btn_cancel);

        tv_title.setText(title);

        // Confirm passes the current text and leaves the dialog open, so the listener decides
        // whether to close it.
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A null Editable is reported as an empty string.
                    listener.onConfirm(et_input.getText() != null ? et_input.getText().toString() : "");
                }
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and always reports an empty string, not what was typed.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel("");
                }
            }
        });

        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 70% of the display width. For example, 1080 pixels gives 756.
        p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        return dialog;
    }

    /**
     * 展示一个可cancel的对话框
     */
    public static Dialog showCancelableDialog(Context context, String message, final CancelListener listener) {
        // Touch-outside is off and back is enabled by showTextDialog, so onCancel fires on a back
        // press or an explicit cancel(). A plain dismiss() does not trigger it. listener is used
        // without a null check.
        Dialog dialog = showTextDialog(context, message, false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        return dialog;
    }

    /**
     * 显示经纬度输入框
     */
    public static Dialog showLocationInputDialog(final Context context, final LocationConfirmListener listener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_location_input, null);

        final EditText et_latitude = (EditText) layout.findViewById(R.id.et_latitude);
        final EditText et_longitude = (EditText) layout.findViewById(R.id.et_longitude);
        TextView btn_negative = (TextView) layout.findViewById(R.id.dialog_btn_negative);
        TextView btn_positive = (TextView) layout.findViewById(R.id.dialog_btn_confirm);

        // The negative button only closes the dialog, and no listener is called.
        btn_negative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String latitude = et_latitude.getText().toString();
                String longitude = et_longitude.getText().toString();

                double tempLatitude = 0;
                double tempLongitude = 0;

                // Empty fields show a toast and keep the dialog open.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    Toast.makeText(context, "请先输入精确的经纬度信息", Toast.LENGTH_SHORT).show();
                } else {
                    // Double.valueOf throws NumberFormatException on text that is not a number.
                    // The catch shows a toast, and the temporary values stay at 0.
                    try {
                        // 输入不合法时抛出一个异常
                        tempLatitude = Double.valueOf(latitude);
                        tempLongitude = Double.valueOf(longitude);
                    } catch (Exception e) {
                        Toast.makeText(context, "您输入的经纬度有误", Toast.LENGTH_SHORT).show();
                    }
                    // 0 also serves as the not-parsed marker, so the dialog closes and reports
                    // only when both parsed values are non-zero. For example, "30.5" and "0" keep
                    // it open with no toast.
                    if (tempLatitude != 0 && tempLongitude != 0) {
                        dialog.dismiss();
                        // The dialog closes before the listener is called, and listener is used
                        // without a null check.
                        listener.onConfirm(tempLatitude, tempLongitude);
                    }
                }

            }
        });

        dialog.setContentView(layout);

        Window dialogWindow = dialog.getWindow();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Window width is 80% of the display, and the context must be an Activity.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }


    /**
     * 根据传入的参数展现一个edittext dialog
     *
     * @return dialog
     */
    public static Dialog showPromptDialog(final Context context, final String title, String hintText, final TextConfirmListener listener) {

        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);

        TextView tv_title = (TextView) layout.findViewById(R.id.title_tv);

        tv_title.setText(title);
        final EditText et_edittext = (EditText) layout.findViewById(R.id.et_edittext);
        et_edittext.setHint(hintText);

        TextView btn_negative = (TextView) layout.findViewById(R.id.dialog_btn_negative);
        TextView btn_positive = (TextView) layout.findViewById(R.id.dialog_btn_confirm);

        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is passed to the listener, which decides when to close it. listener
                // is used without a null check.
                String edittext = et_edittext.getText().toString();
                listener.onConfirm(edittext, dialog);
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showEditDialog(Context context, String title, String defaultValue, SubmitListener submitListener) {
        // -1 tells showInputTypeDialog to keep the input type defined in the layout.
        return showInputTypeDialog(context, title, defaultValue, -1, submitListener);
    }

    public static Dialog showInputTypeDialog(Context context, String title, String defaultValue, int inputType, SubmitListener submitListener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_input_type, null);

        TextView textView = (TextView) layout.findViewById(R.id.title_tv);
        // Title text goes through the helper before display, not straight into setText.
        textView.setText(NumericStrings.toStringSafe(title));

        EditText editText = (EditText) layout.findViewById(R.id.edit_text);
        // Only values other than -1 override the layout's input type.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        if (!TextUtils.isEmpty(defaultValue)) {
            editText.setText(defaultValue);
        }
        ((TextView) layout.findViewById(R.id.dialog_btn_cancel)).setOnClickListener(v -> dismissDialog(dialog));
        ((TextView) layout.findViewById(R.id.dialog_btn_confirm)).setOnClickListener(v -> {
            String value = editText.getText().toString();
            // Submit does not dismiss. The listener receives the raw text and has to close the
            // dialog itself, for example after validating it.
            submitListener.onSubmit(value);
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 带输入框的dialog
     */
    public static Dialog showEditDialogWithCancel(Context context, String message, CancelListener cancelListener, SubmitListener submitListener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_edit_dialog_with_cancel, null);

        TextView textView = (TextView) layout.findViewById(R.id.titleTv);
        textView.setText(NumericStrings.toStringSafe(message));

        EditText editText = (EditText) layout.findViewById(R.id.edit_text);

        TextView btnCancel = (TextView) layout.findViewById(R.id.dialog_cancel_button);
        TextView btnSubmit = (TextView) layout.findViewById(R.id.sureTv);

        // Neither button closes the dialog, so the listeners must do it. Both listeners may be
        // null.
        btnCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        btnSubmit.setOnClickListener(v -> {
            if (submitListener != null) {
                submitListener.onSubmit(editText.getText().toString());
            }
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /*
     * 此弹出框只有确定按钮
     */
    public static Dialog showSingleEditDialog(Context context, String message, SubmitListener submitListener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_single_edit, null);

        TextView textView = (TextView) layout.findViewById(R.id.title_tv);
        textView.setText(NumericStrings.toStringSafe(message));

        EditText editText = (EditText) layout.findViewById(R.id.edit_text);

        TextView btnSubmit = (TextView) layout.findViewById(R.id.dialog_btn_confirm);
        // There is no cancel button and touch-outside is off. The dialog stays up until the submit
        // listener closes it, and submitListener is used without a null check.
        btnSubmit.setOnClickListener(v -> {
            String value = editText.getText().toString();
            submitListener.onSubmit(value);
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 指定输入类型的输入框dialog(只有确定按钮)
     */
    public static Dialog showTypedEditDialog(Context context, String message, int inputType, SubmitListener submitListener) {
        final Dialog dialog = new SimpleDialog(context, R.style.theme_dialog);

        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_single_edit, null);

        TextView textView = (TextView) layout.findViewById(R.id.title_tv);
        textView.setText(NumericStrings.toStringSafe(message));

        EditText editText = (EditText) layout.findViewById(R.id.edit_text);
        // Unlike showInputTypeDialog, the input type is applied without checking for a -1
        // sentinel.
        editText.setInputType(inputType);
        TextView btnSubmit = (TextView) layout.findViewById(R.id.dialog_btn_confirm);

        btnSubmit.setOnClickListener(v -> {
            String value = editText.getText().toString();
            submitListener.onSubmit(value);
        });
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button callback used by showConfigDialog, showTitleMessageDialog and showLocationDialog,
     * with positive meaning the confirm view.
     */
    public interface TwoButtonListener {
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Callback for showThreeButtonDialog. Each method matches one of the three button views.
     */
    public interface ThreeButtonListener {
        void onNeutralClick();
        void onPositiveClick();
        void onNegativeClick();
    }

    /**
     * Called by the cancel button in several dialogs, and by showCancelableDialog when the dialog
     * is cancelled.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Gets the typed text together with the open dialog, so the implementer closes it.
     */
    public interface TextConfirmListener {
        void onConfirm(String content, Dialog dialog);
    }

    /**
     * Gets two non-zero parsed coordinates from showLocationInputDialog.
     */
    public interface LocationConfirmListener {
        void onConfirm(double latitude, double longitude);
    }

    /**
     * onConfirm gets the typed text. onCancel always gets an empty string from showInputDialog.
     */
    public interface TextInputListener {
        void onConfirm(String inputtext);
        void onCancel(String inputtext);
    }

    /**
     * Gets the clicked list position, starting at 0.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * No-argument confirm callback. Whether the dialog is already closed when it runs depends on
     * the method that wires it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Gets the edit text's current content as a string. None of the shown callers close the dialog
     * before calling it.
     */
    public interface SubmitListener {
        void onSubmit(String value);
    }

    /**
     * Null-tolerant close used by several button listeners.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //用于设置DialogOptions
    public static class DialogOptions {
        /**
         * adapter and items together gate showOptionsDialog, which returns null when either is
         * null. Only adapter is bound to the list.
         */
        public BaseAdapter adapter = null;
        public List items = null;
        public String title = null;
        public String message = null;
        /**
         * Left and right button labels for the two-button layout. null keeps the layout's text.
         */
        public String leftButtonText = null;
        public String rightButtonText = null;
        /**
         * Must stay non-null, because the two-button methods call getColor on these without a
         * check.
         */
        public BtnColorEnum leftButtonColor = BtnColorEnum.Default;
        public BtnColorEnum rightButtonColor = BtnColorEnum.Default;
        /**
         * Labels for the three-button dialog. null keeps the layout's text.
         */
        public String neutralButtonText = null;
        public String positiveButtonText = null;
        public String negativeButtonText = null;
        /**
         * When false, the matching button notifies its listener but leaves the dialog open.
         */
        public boolean dismissOnLeftClick = true;
        public boolean dismissOnRightClick = true;
        /**
         * cancelOnTouchOutside is read by the option-driven methods, except showThreeButtonDialog.
         * cancelable is applied only through showDialogView.
         */
        public boolean cancelOnTouchOutside = true;
        public boolean cancelable = true;
    }

    /**
     * Text colours for option-driven buttons. Each constant holds a packed ARGB int with full
     * alpha, the form TextView.setTextColor takes.
     */
    public enum BtnColorEnum {
        Success(0xff19BE6B),
        Warning(0xffFF9900),
        Error(0xffED4014),
        Primary(0xff2D8CF0),
        Disabled(0xffC5C8CE),
        Default(0xff0066FF);

        /**
         * The field is public and not final, so any caller can change a constant's colour for
         * every later dialog.
         */
        public int color;

        BtnColorEnum(int color) {
            this.color = color;
        }

        public int getColor() {
            return this.color;
        }
    }
}
