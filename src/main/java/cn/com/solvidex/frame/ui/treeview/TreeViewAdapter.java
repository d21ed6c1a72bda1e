package cn.com.solvidex.frame.ui.treeview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.NodeData;
import unnamed.TreeNode;

/**
 * 树形列表适配器：把展开的节点按先序排成一行一项，点击节点展开或收起
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /**
         * 返回 true 表示已处理，不再展开或收起
         */
        boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    public interface OnNodeLongClickListener {
        void onNodeLongClick(TreeNode node);
    }

    public interface OnClickExpandListener {
        /**
         * 展开节点时由调用方加载子节点，position 为子节点插入的行号
         */
        void onClickExpand(int position, TreeNode node);
    }

    private final List<TreeNode> displayNodes = new ArrayList<>();
    private final List<? extends TreeViewBinder> binders;
    private final int indent;
    private OnTreeNodeListener onTreeNodeListener;
    private OnNodeLongClickListener onNodeLongClickListener;
    private OnClickExpandListener onClickExpandListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> binders) {
        this.binders = binders;
        this.indent = 30;
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            addExpandedDescendants(node, displayNodes.size());
        }
    }

    /**
     * 把节点已展开的子孙按先序插入到 position 处，返回插入的行数
     */
    private int addExpandedDescendants(TreeNode node, int position) {
        if (!node.isExpand()) {
            return 0;
        }
        int count = 0;
        List<TreeNode> children = node.getChildList();
        for (TreeNode child : children) {
            displayNodes.add(position + count, child);
            count++;
            count += addExpandedDescendants(child, position + count);
        }
        return count;
    }

    /**
     * 把节点的子节点（及其展开的子孙）插入到 position 处，返回插入的行数
     */
    public int addChildNodes(TreeNode node, int position) {
        int count = 0;
        List<TreeNode> children = node.getChildList();
        for (TreeNode child : children) {
            displayNodes.add(position + count, child);
            count++;
            count += addExpandedDescendants(child, position + count);
        }
        return count;
    }

    private int removeDescendants(int position) {
        TreeNode node = displayNodes.get(position);
        int level = node.getLevel();
        int count = 0;
        while (position + 1 < displayNodes.size() && displayNodes.get(position + 1).getLevel() > level) {
            displayNodes.remove(position + 1);
            count++;
        }
        return count;
    }

    public TreeNode getNode(int position) {
        return displayNodes.get(position);
    }

    /**
     * 按节点数据的 id 查找所在行，没有时返回 -1
     */
    public int findPositionById(String id) {
        for (int i = 0; i < displayNodes.size(); i++) {
            Object content = displayNodes.get(i).getContent();
            if (content instanceof NodeData && id != null && id.equals(((NodeData) content).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 把收起的节点标为展开，子节点由调用方插入
     */
    public void expandNode(TreeNode node) {
        int position = displayNodes.indexOf(node);
        if (!node.isExpand()) {
            node.toggle();
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        this.onTreeNodeListener = listener;
    }

    public void setOnNodeLongCLickListener(OnNodeLongClickListener listener) {
        this.onNodeLongClickListener = listener;
    }

    public void setOnClickExpandListener(OnClickExpandListener listener) {
        this.onClickExpandListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreeViewBinder binder = binders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        return binder.createViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = displayNodes.get(position);
        holder.itemView.setPadding(node.getLevel() * indent, holder.itemView.getPaddingTop(),
                holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onTreeNodeListener != null && onTreeNodeListener.onNodeClick(node, holder)) {
                    return;
                }
                toggleAt(current);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onNodeLongClickListener != null) {
                    onNodeLongClickListener.onNodeLongClick(node);
                    return true;
                }
                return false;
            }
        });
        binders.get(getItemViewType(position)).bindViewHolder(holder, position, node);
    }

    private void toggleAt(int position) {
        TreeNode node = displayNodes.get(position);
        if (node.isExpand()) {
            node.toggle();
            int removed = removeDescendants(position);
            notifyItemRangeRemoved(position + 1, removed);
        } else {
            node.toggle();
            if (onClickExpandListener != null) {
                onClickExpandListener.onClickExpand(position + 1, node);
            } else {
                notifyItemRangeInserted(position + 1, addChildNodes(node, position + 1));
            }
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }
}
