/*
 * Opens BigImageShowActivity for a tapped reply thumbnail and passes the view's tag as the "path"
 * extra. TopicAdapter sets that tag to the image's HADOOP_ID, so the tag must be non-null.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Intent;
import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    final TopicAdapter adapter;

    public ImageClickListener(TopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String path = v.getTag().toString();
        Intent intent = new Intent(adapter.activity,
                BigImageShowActivity.class);
        intent.putExtra("path", path);
        adapter.activity.startActivity(intent);
    }
}
