/*
 * Confirmation callback for a topic header attachment. The positive button hands the click
 * listener's URL and file name to the activity's downloadFile; the negative button queues no
 * download.
 */
package cn.com.solvidex.frame.impl.module.forum;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class DownloadConfirmListener implements DialogFactoryUtil.TwoButtonListener {
    final AttachmentClickListener listener;

    public DownloadConfirmListener(AttachmentClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        listener.activity.downloadFile(listener.url, listener.fileName);
    }
}
