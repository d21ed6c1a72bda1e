/*
 * Looks up title-bar views in an Activity by trying several ids in a fixed order, then applies
 * text, images, backgrounds or click listeners to the first one found. Every setter repeats the
 * lookup, so it acts on whatever layout the activity shows at that moment. A view that is not
 * there makes the setter do nothing rather than fail. The constructor must run after the
 * activity's content view is set, because its lookup is what fills rootView.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 设置界面顶部标题栏：标题、左右图标与文字及其点击事件。
 * 各界面的标题栏布局不同，每项按可能的控件 id 依次查找，找到的第一个生效
 */
public class TitleBarHelper {

    public Activity activity;
    // 标题栏的根视图，可作为弹出菜单的锚点
    public View rootView;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
        View title = find(R.id.titlebar_center_tv, R.id.title_menu_left, R.id.btn_left, R.id.titlebar_iv_left);
        if (title != null) {
            ViewParent parent = title.getParent();
            // The title's parent is taken as the bar's root, or the found view itself when the
            // parent is not a View. If none of the four ids is found, rootView stays null and
            // setImage(int) does nothing.
            rootView = parent instanceof View ? (View) parent : title;
        }
    }

    /**
     * Returns the first id, in argument order, that resolves to a view, so earlier ids win when a
     * layout has several of them; returns null when none match.
     */
    private View find(int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private void setImage(View view, int resId) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // An ImageView gets the resource as its image; any other view gets it as its background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    private void setText(View view, String text) {
        // A null or non-text view fails the instanceof check, so nothing is shown or changed.
        if (view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }

    private void setClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        setText(find(R.id.titlebar_center_tv, R.id.title_tv), title);
    }

    /**
     * 标题栏背景
     */
    public void setImage(int resId) {
        if (rootView != null) {
            rootView.setBackgroundResource(resId);
        }
    }

    public void setLeftIcon(int resId) {
        setImage(find(R.id.titlebar_iv_left, R.id.title_menu_left, R.id.btn_left), resId);
    }

    public void setRightIcon(int resId) {
        setImage(find(R.id.titlebar_iv_right, R.id.title_menu_right, R.id.btn_right), resId);
    }

    public void setRightText(String text) {
        setText(find(R.id.titlebar_tv_right, R.id.btn_right), text);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        setClick(find(R.id.titlebar_iv_left, R.id.back_button), listener);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        setClick(find(R.id.titlebar_tv_left), listener);
    }

    public void setOnRightIconClickListener(View.OnClickListener listener) {
        setClick(find(R.id.titlebar_iv_right), listener);
    }

    public void setOnRightTextClickListener(View.OnClickListener listener) {
        setClick(find(R.id.titlebar_tv_right), listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        setClick(find(R.id.title_menu_left, R.id.btn_left), listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        setClick(find(R.id.title_menu_right, R.id.btn_right), listener);
    }

    public void setHomeClickListener(View.OnClickListener listener) {
        setClick(find(R.id.btn_home), listener);
    }
}
