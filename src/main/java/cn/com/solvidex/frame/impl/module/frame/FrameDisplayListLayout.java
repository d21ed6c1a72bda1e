/*
 * Lists the frames of one rack as a paged list and opens a frame's detail screen when its row is
 * tapped. onInit reads the rack's DevRackExtraModel from the activity intent, and initRequest
 * sends that rack's id. Each reply is parsed into a list whose items are both appended to
 * frameList and added as rows, so a row position indexes frameList.
 */
package cn.com.solvidex.frame.impl.module.frame;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.response.DevFrameListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 机框列表
 */
public class FrameDisplayListLayout extends DevBaseListLayout {

    /**
     * Set in onInit and read by initRequest, so the init step must run before the first request.
     */
    public DevRackExtraModel rackExtra = null;

    /**
     * Grows by every page received, since load-more is enabled, and keeps the same order as the
     * rows added in onDataReceived; onItemClick5 looks frames up in it by position.
     */
    public List<DevFrameListResponseModel> frameList = new ArrayList<DevFrameListResponseModel>();

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(this.activity);
    }


    public FrameDisplayListLayout(final Context context) {
        super(context);
    }

    //==========================================================init方法==================================================//
    //init
    @Override
    public void onInit() {
        super.onInit();
        final Intent intent = this.activity.getIntent();
        if (intent.getSerializableExtra(DevRackExtraModel.TAG) != null) {
            this.rackExtra = (DevRackExtraModel) intent.getSerializableExtra(DevRackExtraModel.TAG);
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

//    =========================================================请求参数===================================================//

    @Override
    public void initRequest(final PageLoader loader, final PageRequestConfig config) {
        // Each request asks for the loading indicator and refresh state to be shown; the rack id
        // comes from the extra read in onInit.
        config.setShowing(true);
        config.setRefreshing(true);

        loader.addFormParam("METHOD", "21");
        loader.addFormParam("ACTION", "240");
        loader.addFormParam("ID", this.rackExtra.id);
    }

//    ==================================================解析数据===========================================================//

    @Override
    public void onDataReceived(final Object jsonData) {
        try {
            final Gson gson = new Gson();
            final List<DevFrameListResponseModel> frames = gson.fromJson(jsonData.toString(),
                    new TypeToken<List<DevFrameListResponseModel>>() {
                    }.getType());
            // A null parse result adds nothing to frameList or the rows.
            if (frames == null) {
                return;
            }
            this.frameList.addAll(frames);

            final int max = frames.size();
            for (int i = 0; i < max; i++) {
                final DevFrameListResponseModel model = frames.get(i);
                final String xh = model.xh;
                final String code = model.code;
                final String belongDev = model.belongDev;
                final String install_height = model.install_height;

                //生成列表项
                this.addItem(new String[]{belongDev, "编码：" + code, "高度：" + install_height, xh},
                        new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY},
                        2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

//    ===========================================================列表单击事件==============================================//

    @Override
    public void onItemClick5(final int position) {
        super.onItemClick5(position);
        // The try block turns a position with no matching frameList entry into a logged exception
        // instead of a crash.
        try {
            final DevFrameExtraModel frameExtra = new DevFrameExtraModel();
            // Only the id is set on the extra; FrameDisplayActivity fetches the rest itself.
            frameExtra.id = this.frameList.get(position).id;

            final Intent intent = new Intent(this.activity, FrameDisplayActivity.class);
            intent.putExtra(DevFrameExtraModel.TAG, frameExtra);
            this.activity.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
