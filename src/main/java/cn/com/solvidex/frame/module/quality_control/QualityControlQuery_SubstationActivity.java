/*
 * Reuses the grid tree browser as a picker: expanding a level-3 node sends its name back to the
 * query screen instead of loading children, and other levels expand as before.
 */
package cn.com.solvidex.frame.module.quality_control;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;

import unnamed.NodeData;
import unnamed.TreeNode;

/**
 * 选择支局
 */

public class QualityControlQuery_SubstationActivity extends GridManageActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, QualityControlQuery_SubstationActivity.class));
    }

    @Override
    public void loadChildren(int position, TreeNode treeNode) {
        if (treeNode.getLevel() == 3) {
            QualityControlQueryActivity.start(this, ((NodeData)treeNode.getData()).name);
        } else {
            super.loadChildren(position, treeNode);
        }
    }
}
