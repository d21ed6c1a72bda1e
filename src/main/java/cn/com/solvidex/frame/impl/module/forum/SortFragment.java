/*
 * Shows six forum category entries; tapping one opens SortDetailesActivity with that entry's
 * category constant and its visible label as the screen title. The title views are looked up in
 * onActivityCreated and read again on each click.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.Constant;

public class SortFragment extends Fragment implements View.OnClickListener {
    public SortFragment() {
    }
    public TextView gxTitle;
    public TextView csTitle;
    public TextView sjTitle;
    public TextView dlTitle;
    public TextView wxTitle;
    public TextView jhTitle;

    /**
     * Only inflates here; the views are looked up in onActivityCreated, once getView is available.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each category block is a LinearLayout that holds its label, and the label is kept so
        // onClick can pass the text shown on screen.
        LinearLayout gx=(LinearLayout) getView().findViewById(R.id.gx_forum);
        gxTitle=(TextView)gx.findViewById(R.id.gx_forum_text);
        LinearLayout cs=(LinearLayout)getView().findViewById(R.id.cs_forum);
        csTitle=(TextView)cs.findViewById(R.id.cs_forum_text);
        LinearLayout sj=(LinearLayout)getView().findViewById(R.id.sj_forum);
        sjTitle=(TextView)sj.findViewById(R.id.sj_forum_text);
        LinearLayout dl=(LinearLayout)getView().findViewById(R.id.dl_forum);
        dlTitle=(TextView)dl.findViewById(R.id.dl_forum_text);
        LinearLayout wx=(LinearLayout)getView().findViewById(R.id.wx_forum);
        wxTitle=(TextView)wx.findViewById(R.id.wx_forum_text);
        LinearLayout jh=(LinearLayout)getView().findViewById(R.id.jh_forum);
        jhTitle=(TextView)jh.findViewById(R.id.jh_forum_text);

        gx.setOnClickListener(this);
        cs.setOnClickListener(this);
        sj.setOnClickListener(this);
        dl.setOnClickListener(this);
        wx.setOnClickListener(this);
        jh.setOnClickListener(this);

    }

    /**
     * Each case sets the two extras SortDetailesActivity reads: KEY_CATEGORY for loadPosts and
     * "title" for the title bar. An id with no matching case starts nothing.
     */
    @Override public void onClick(View v) {
        Intent intent=new Intent(getActivity(),SortDetailesActivity.class);
        switch (v.getId()){
            case R.id.gx_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.gxcategory);
                intent.putExtra("title",gxTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.cs_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.cscategory);
                intent.putExtra("title",csTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.sj_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.sjcategory);
                intent.putExtra("title",sjTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.dl_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.dlcategory);
                intent.putExtra("title",dlTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.wx_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.wxcategory);
                intent.putExtra("title",wxTitle.getText().toString());
                startActivity(intent);
                break;
            case R.id.jh_forum:
                intent.putExtra(Constant.KEY_CATEGORY,Constant.jhcategory);
                intent.putExtra("title",jhTitle.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
