/*
 * Binds tree nodes to rows of the item_phto layout, showing each node's NodeData text in its
 * color, next to a chevron chosen by the expand state.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.ui.treeview.TreeViewBinder;

import unnamed.NodeData;
import unnamed.TreeNode;

public class SimpleNodeBinder extends TreeViewBinder<SimpleNodeBinder.ViewHolder> {
	
	@Override
	public ViewHolder createViewHolder(View itemView) {
		return new ViewHolder(itemView);
	}
	
	@Override
	public void bindViewHolder(SimpleNodeBinder.ViewHolder holder, int position, TreeNode node) {
		NodeData data = (NodeData) node.getContent();
		// Expanded nodes get the chevron-right drawable and collapsed ones get chevron-down.
		if (node.isExpand()) {
			holder.iconViewOf().setImageResource(R.drawable.ic_chevron_right_black_24dp);
		} else {
			holder.iconViewOf().setImageResource(R.drawable.ic_chevron_down_black_24dp);
		}
		holder.nameText.setTextColor(data.color);
		// 深层节点显示名称与附加信息，不显示图标
		if (node.getLevel() > 3) {
			holder.nameText.setText(data.code + "(" + data.name + ")");
			holder.iconViewOf().setVisibility(View.INVISIBLE);
		} else {
			holder.nameText.setText(data.name);
			holder.iconViewOf().setVisibility(View.VISIBLE);
		}
	}

	public class ViewHolder extends TreeViewBinder.ViewHolder {

		public TextView nameText;
		public ImageView iconView;

		public ViewHolder(View rootView) {
			super(rootView);
			// The views are looked up once per holder and reused on every bind.
			nameText = (TextView) rootView.findViewById(R.id.tv_name);
			iconView = (ImageView) rootView.findViewById(R.id.icon);
		}

		public ImageView iconViewOf() {
			return iconView;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_phto;
	}

}
