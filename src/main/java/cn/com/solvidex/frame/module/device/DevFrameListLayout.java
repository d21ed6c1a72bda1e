/*
 * Lists the frames of one device and opens a frame's detail screen when a row is tapped. onInit
 * reads the device from the starting intent. initRequest sends its id with METHOD 21 and ACTION
 * 243, and onDataReceived turns each JSON reply into rows while appending the same models to
 * frameList. Rows and frameList entries are added in the same order, so a tapped position indexes
 * straight into frameList. onInit must run before initRequest, which dereferences deviceExtra.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.DevFrameExtraModel;
import cn.com.solvidex.frame.entity.response.DevFrameListResponseModel;
import cn.com.solvidex.frame.impl.module.frame.FrameDisplayActivity;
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
 * 数据逻辑--控制页面显示(模板)
 */
public class DevFrameListLayout extends DevBaseListLayout {
    public DevDeviceExtraModel deviceExtra = null;
    /**
     * Never cleared in this class, so every received result, including further pages, is appended
     * to it.
     */
    public List<DevFrameListResponseModel> frameList = new ArrayList<DevFrameListResponseModel>();

    public DevFrameListLayout(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        // 获得传递过来的参数
        deviceExtra = (DevDeviceExtraModel) activity.getIntent().
                getSerializableExtra(DevDeviceExtraModel.TAG);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initRequest(PageLoader pl, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(true);

        // 添加参数
        pl.addFormParam("METHOD", "21");
        pl.addFormParam("ACTION", "243");
        pl.addFormParam("ID", deviceExtra.id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataReceived(Object value) {
        try {
            List<DevFrameListResponseModel> list = new Gson().fromJson(value.toString(),
                    new TypeToken<List<DevFrameListResponseModel>>(){}.getType());

            // Gson gives null for an empty or "null" body. The error hint appears only while
            // nothing has been collected yet, so an empty later page leaves the existing rows
            // shown.
            if (list == null) {
                if (frameList.size() < 1) {
                    setErrorHintVisible(true);
                }
                return;
            }
            frameList.addAll(list);

            int size = list.size();
            for (int i = 0; i < size; i++) {
               DevFrameListResponseModel model = list.get(i);

                String xh = model.xh;
                String code = model.code;
                String installHeight = model.install_height;

                // The first line, the type, is black; code, height and xh are gray. For a
                // frame_type of "ODF" and a code of "A1", the first two lines read "类型：ODF" and
                // "编码：A1".
                addItem(new String[] { "类型：" + model.frame_type, "编码：" + code,
                        "高度：" + installHeight, xh }, new int[] { ColorConstant.BLACK,
                        ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY },
                        2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
        } catch (Exception e) {
            // A malformed reply, or a null value whose toString throws, lands here. It shows the
            // error hint only if no frame has been collected yet.
            e.printStackTrace();
            if (frameList.size() < 1) {
                setErrorHintVisible(true);
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);

        try {
            Intent intent = new Intent(activity, FrameDisplayActivity.class);
            DevFrameExtraModel extra = new DevFrameExtraModel();
            // An out-of-range position throws here, and the catch only logs it, so no screen
            // opens.
            extra.id = frameList.get(position).id;

            intent.putExtra(DevFrameExtraModel.TAG, extra);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }
}
