package unnamed;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Every setter returns RefreshKernel so calls can be chained. animateOffset instead returns the
 * animator, so callers can listen to it or cancel it.
 */
public interface RefreshKernel {
    /**
     * 动画偏移量
     * @param offset 高度 px
     * @return 属性动画 ValueAnimator
     */
    ValueAnimator animateOffset(int offset);

    /**
     * 重置状态
     */
    RefreshKernel resetState();

    /**
     * 设置Spinner偏移量
     * @param offset 高度 px
     */
    RefreshKernel setOffset(int offset, boolean force);

    /**
     * 打开或关闭属性
     * @param component 目标组件
     * @param enabled 是否开启
     */
    RefreshKernel setComponentFlag(@NonNull RefreshInternal component, boolean enabled);

    /**
     * 设置Spinner高度
     * @param component 目标组件
     * @param height 高度 px
     */
    RefreshKernel setComponentHeight(@NonNull RefreshInternal component, int height);
    /**
     * 设置刷新状态
     */
    RefreshKernel setState(@NonNull RefreshState state);
    /**
     * 设置拖动高度
     */
    RefreshKernel setDragHeight(int height);

    /**
     * 设置是否启用
     */
    RefreshKernel setEnabled(boolean enableOverScrollBounce);
    /**
     * 获取刷新布局
     */
    @NonNull
    RefreshLayout getRefreshContent();


}
