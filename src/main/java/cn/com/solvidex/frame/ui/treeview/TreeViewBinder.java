package cn.com.solvidex.frame.ui.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.TreeNode;

/**
 * 一种节点的视图：布局、视图持有者与数据绑定
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> {

    public abstract int getLayoutId();

    public abstract VH createViewHolder(View itemView);

    public abstract void bindViewHolder(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
