/*
 * Dials the author of one reply using that reply's row map. A non-null MOBILEPHONE value goes to
 * the activity's dialPhone; otherwise an empty string goes there, which still opens the dialer.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.view.View;

import java.util.Map;

public class PhoneClickListener implements View.OnClickListener {
    final TopicAdapter adapter;
    final Map map;


    public PhoneClickListener(TopicAdapter adapter, Map map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        if (map.get("MOBILEPHONE") != null) {
            adapter.activity.dialPhone(map.get("MOBILEPHONE").toString());
        } else {
            adapter.activity.dialPhone("");
        }

    }
}
