/*
 * Click handler for one reply's attachment label. A tap shows a "下载" dialog whose message is the
 * label's text, which TopicAdapter sets to the file name. Confirming passes the URL and file name
 * held here to the download.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.view.View;
import android.widget.TextView;

import cn.com.solvidex.frame.util.DialogFactoryUtil;

public class AdapterAttachmentListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final String url;
    final String fileName;

    public AdapterAttachmentListener(TopicAdapter adapter, String tempUrl, String fileName) {
        this.adapter = adapter;
        this.url = tempUrl;
        this.fileName = fileName;
    }


    @Override
    public void onClick(View v) {
        // The cast needs the clicked view to be a TextView, and TopicAdapter only attaches this
        // listener to those.
        DialogFactoryUtil.showTitleMessageDialog(adapter.activity, "下载", ((TextView) v).getText().toString(), new AdapterDownloadConfirmListener(this));
    }
}
