/*
 * Click handler for an attachment label in the topic header. A tap shows a "下载" dialog whose
 * message is the label's text, and confirming downloads the stored URL under the stored file name.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.view.View;
import android.widget.TextView;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class AttachmentClickListener implements View.OnClickListener {
    final TopicDetailesActivity activity;
    final String url;
    final String fileName;

    public AttachmentClickListener(TopicDetailesActivity activity, String tempUrl, String fileName) {
        this.activity = activity;
        this.url = tempUrl;
        this.fileName = fileName;
    }


    @Override
    public void onClick(View v) {
        // The cast needs a TextView; bindData only attaches this listener to the attachment
        // TextViews it creates.
        DialogFactoryUtil.showTitleMessageDialog(activity, "下载", ((TextView) v).getText().toString(), new DownloadConfirmListener(this));
    }
}
