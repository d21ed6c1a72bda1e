/*
 * Implements the dialog utility's confirm listener, constructed from an add-resource activity; its
 * confirm handler runs no code.
 */
package unnamed;

import cn.com.solvidex.frame.impl.module.addresource.AddResBaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class AddResDismissCallback implements DialogFactoryUtil.ConfirmListener {
    public AddResDismissCallback(AddResBaseActivity fgdzAddResourceActivity) {

    }

    @Override
    public void onConfirm() {

    }
}
