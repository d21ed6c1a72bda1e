/*
 * Confirmation callback for a reply attachment download. The positive button calls the activity's
 * downloadFile with the URL and file name held by the originating listener; the negative button
 * queues nothing.
 */
package cn.com.solvidex.frame.impl.module.forum;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class AdapterDownloadConfirmListener implements DialogFactoryUtil.TwoButtonListener {
    final AdapterAttachmentListener listener;

    public AdapterDownloadConfirmListener(AdapterAttachmentListener listener) {
        this.listener = listener;
    }


    @Override
    public void onNegativeClick() {

    }

    @Override
    public void onPositiveClick() {
        listener.adapter.activity.downloadFile(listener.url, listener.fileName);
    }
}
