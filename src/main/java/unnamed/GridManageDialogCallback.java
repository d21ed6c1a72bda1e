/*
 * Confirm listener for dialogs built by DialogFactoryUtil, constructed with the GridManageActivity
 * whose dialog it answers.
 */
package unnamed;

import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class GridManageDialogCallback implements DialogFactoryUtil.ConfirmListener{

    public GridManageDialogCallback(GridManageActivity activity){
    }

    @Override
    public void onConfirm() {
    }


}
