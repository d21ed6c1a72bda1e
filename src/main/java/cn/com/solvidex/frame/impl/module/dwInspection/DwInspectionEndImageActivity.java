/*
 * Displays the photos of one inspection task under its title bar. onCreate sets the layout, reads
 * the TASK_ID and TASK_NAME extras and then calls initViews. initViews hides the logo, writes the
 * task name plus a fixed suffix into the header and wires the back button, then calls
 * initMenuItems. initMenuItems creates a NetImageLayout for the task and current user, adds it to
 * the content area and refreshes it. getDisplayModel hands the base camera screen a model whose id
 * follows the current taskId.
 */
package cn.com.solvidex.frame.impl.module.dwInspection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.CameraDisplayModel;
import cn.com.solvidex.frame.impl.module.activity.CameraDisplayActivity;
import cn.com.solvidex.frame.ui.layouts.NetImageLayout;

/**
 * 巡检结束图片
 * @属性 TASK_ID  Intent 参数
 * @属性 TASK_NAME Intent 参数
 */
public class DwInspectionEndImageActivity extends CameraDisplayActivity implements View.OnClickListener{

    public ViewGroup backButton;

    public String taskId=null;
    public String taskName="";
    public NetImageLayout imageLayout;
    public CameraDisplayModel displayModel = null;

    @Override
    public CameraDisplayModel getDisplayModel() {
        // The model is created once and reused, but its id is reset on every call so it always
        // matches the latest taskId.
        if (displayModel == null) {
            displayModel = new CameraDisplayModel();
        }
        displayModel.id = taskId;
        return displayModel;
    }

    public final void initMenuItems() {
        String userId = getContexts().getUserId();

        // A missing TASK_ID is replaced by an empty string before it reaches NetImageLayout.
        if(taskId==null){
            imageLayout = new NetImageLayout(this, "",userId);
        }else{
            imageLayout = new NetImageLayout(this, taskId, userId);
        }
        ViewGroup viewGroup = (ViewGroup) this.findViewById(R.id.content);
        viewGroup.addView(imageLayout);

        // Refresh happens only after the layout is attached to the content view.
        imageLayout.initAndRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; clicks from any other view do nothing.
        int id = v.getId();
        if(id == R.id.back_layout){
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //阻止软键盘顶替除布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature above has to come before setContentView, because Android rejects
        // window features requested once content is set.
        setContentView(R.layout.dwxj_endtask_image_layout);

        // Extras are read before initViews because the header text and initMenuItems use taskName
        // and taskId.
        readIntentExtras();

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void readIntentExtras() {
        taskId = getIntent().getStringExtra("TASK_ID");
        taskName = getIntent().getStringExtra("TASK_NAME");
    }

    public final void initViews() {
        ViewGroup root = (ViewGroup)findViewById(R.id.title_bar);
        View imageView = root.findViewById(R.id.iv_logo);
        imageView.setVisibility(View.GONE);

        TextView header = (TextView) root.findViewById(R.id.header_layout_text);
        header.setText(taskName+"\u7167\u7247\u8be6\u60c5");

        backButton = (ViewGroup) root.findViewById(R.id.back_layout);
        backButton.setOnClickListener(this);
        initMenuItems();
    }


}
