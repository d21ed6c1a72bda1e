/*
 * Drop-down popup menu anchored to a view. The constructor inflates a RecyclerView list and its
 * adapter, builder-style setters change items, height, icons and animation, and the PopupWindow
 * itself is built only on the first showAt. While it is shown, the Activity window's alpha is
 * animated down to backgroundAlpha, and back to 1 on dismiss. Height, width, animation style and
 * showIcon are read only when the popup is built, so changing them after the first show has no
 * effect; animated and backgroundAlpha are read at show and dismiss time.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.solvidex.frame.ui.toprightmenu.TRMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单
 */
public class TopRightMenu {

    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * A height in pixels. setHeight falls back to 480 for values it rejects.
     */
    public int height = 480;
    public Activity activity;
    public PopupWindow popupWindow;
    public TRMenuAdapter adapter;
    public RecyclerView recyclerView;
    public boolean showIcon = true;
    /**
     * animated controls the background dimming, while animationEnabled controls the popup's own
     * enter and exit animation style.
     */
    public boolean animated = true;
    public View contentView;
    public boolean animationEnabled = true;
    /**
     * 0 means unset, so createPopupWindow uses TopRightPopAnim.
     */
    public int animationStyle;
    /**
     * The window alpha while the menu is open. 1 would mean no dimming.
     */
    public float backgroundAlpha = 0.75f;

    public List<PopupMenuItem> items;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        initViews();
    }

    /**
     * 创建PopupWindow
     */
    public final PopupWindow createPopupWindow() {
        // Called lazily by showAt. Each call replaces popupWindow with a new instance.
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(height);
        popupWindow.setWidth(width);
        if(animationEnabled){
            // A positive custom style wins. 0 or a negative value falls back to the default.
            popupWindow.setAnimationStyle(animationStyle > 0 ? animationStyle : R.style.TopRightPopAnim);
        }
        popupWindow.setFocusable(true);
        // Focusable plus outside-touchable with a non-null background lets a touch outside or the
        // back key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (animated) {
                    // Restores the window from backgroundAlpha to fully opaque over 300 ms,
                    // reversing the 240 ms dim in showAt.
                    animateAlpha(backgroundAlpha, 1f, 300);
                }
            }
        });
        // showIcon is passed again here, because the adapter got its value at construction and
        // setShowIcon may have changed it since.
        adapter.setMenuItems(items);
        adapter.setShowIcon(showIcon);
        recyclerView.setAdapter(adapter);
        return popupWindow;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // The views are built at construction, so setOnMenuItemClickListener can reach the adapter
        // before any show.
        contentView = LayoutInflater.from(activity).inflate(R.layout.top_right_menu, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        items = new ArrayList<>();
        adapter = new TRMenuAdapter(activity, this, items, showIcon);
    }

    /**
     * 添加条目列表
     */
    public TopRightMenu addItems(List<PopupMenuItem> items) {
        // Appends rather than replaces. The adapter is handed the list when the popup is first
        // built.
        this.items.addAll(items);
        return this;
    }

    public interface OnMenuItemClickListener {
        /**
         * 菜单单击事件
         *
         * @param position 菜单权值
         */
        void onItemClick(int position);
    }

    public TopRightMenu setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle){
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * 设置菜单单击事件
     */
    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        // This goes straight to the adapter, so it works before or after the popup exists.
        adapter.setOnMenuItemClickListener(onMenuItemClickListener);
        return this;
    }

    /**
     * 以下拉的方式展示
     */
    public TopRightMenu showAsDropDown(View anchor) {
        showAt(anchor, 0, 0);
        return this;
    }

    /**
     * 设置是否显示图标
     */
    public TopRightMenu setShowIcon(boolean shown) {
        showIcon = shown;
        return this;
    }

    /**
     * 显示在某个控件的某个位置
     *
     * @param anchor
     * @param xOff   正数则菜单往右偏移
     * @param yOff   正数则菜单往下偏移
     */
    public TopRightMenu showAt(View anchor, int xOff, int yOff) {
        if (popupWindow == null) {
            createPopupWindow();
        }
        // Showing an already visible menu does nothing, so the dimming is not restarted.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xOff, yOff);
            if (animated) {
                animateAlpha(1.0f, backgroundAlpha, 240);
            }
        }
        return this;
    }

    public final void animateAlpha(float start, float end, int duration) {
        // The window's attributes are captured once, then alpha is changed on each frame and
        // pushed back with setAttributes. For example, 1.0 to 0.75 over 240 ms dims the whole
        // Activity behind the popup.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.alpha = (float) animation.getAnimatedValue();
                activity.getWindow().setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置菜单高度
     *
     * @param height 高度值，可取值WRAP_CONTENT, MATCH_PARENT以及大于0的实际高度值，其他值按480处理
     */
    public TopRightMenu setHeight(int height) {
        // setHeight(0) or setHeight(-5) gives 480, while -2 (WRAP_CONTENT) and -1 (MATCH_PARENT)
        // are kept as given.
        if (height > 0 || height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT) {
            this.height = height;
        } else {
            this.height = 480;
        }
        return this;
    }

    public TopRightMenu setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        return this;
    }

    /**
     * 取消显示
     */
    public void dismiss() {
        // Does nothing if the menu was never shown or is already hidden. Otherwise the dismiss
        // listener restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
