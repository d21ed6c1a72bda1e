/*
 * Shows per-network device counts for a machine room and opens the device list filtered by the
 * tapped network. initRequest posts the same METHOD/ACTION request with an optional room ID.
 * onDataReceived parses the JSON reply into ownerNetList and appends ten rows in a fixed order
 * below the header from onAfterInit, taking each count from getOwnerCount. Unlike the category
 * layout, a tap navigates even without a room extra, there is no special-device row, and load-more
 * stays on.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevOwnerNetEnum;
import cn.com.solvidex.frame.entity.extra.DeviceListExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.response.DevDeviceOwnerNetListResponseModel;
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
 * 设备列表 带详情
 */
public class DeviceDisplayListLayout extends DevBaseListLayout {

    /**
     * Appended to on each non-empty reply; getOwnerCount returns the first entry that matches.
     */
    public List<DevDeviceOwnerNetListResponseModel> ownerNetList = new ArrayList<>();

    public DeviceDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        String[] texts;
        int[] colors;
        texts = new String[]{"所属网络", "设备总数"};
        colors = new int[]{ColorConstant.BLACK, ColorConstant.BLACK};
        // The header is added before any data row; onItemClick5 ignores position 0.
        addItem(texts, colors, 1, DevBaseListAdapterStyleEnum.TOW_COL_2); // 单纯标记,不可点击
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "250");
        // Without a room extra no ID form parameter is sent.
        Intent intent = activity.getIntent();
        if (intent.getSerializableExtra(DevRoomExtraModel.TAG) != null) {
            DevRoomExtraModel roomExtraModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
            pageLoader.addFormParam("ID", roomExtraModel.id);
        }
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            Gson res = new Gson();
            TypeToken<List<DevDeviceOwnerNetListResponseModel>> token = new TypeToken<List<DevDeviceOwnerNetListResponseModel>>() {
            };
            // A null or empty array returns before anything is stored or added.
            List<DevDeviceOwnerNetListResponseModel> tempList = res.fromJson(data.toString(), token.getType());
            if (tempList == null || tempList.size() < 1) {
                return;
            }
            ownerNetList.addAll(tempList);
            String[] texts;
            int[] colors;
            colors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY};

            // Ten rows come out in this fixed order, one per network, each showing "0" when the
            // reply has no entry for it.
            texts = new String[]{DevOwnerNetEnum.IPRAN.get(), getOwnerCount(DevOwnerNetEnum.IPRAN)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
            texts = new String[]{DevOwnerNetEnum.IP.get(), getOwnerCount(DevOwnerNetEnum.IP)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);

            texts = new String[]{DevOwnerNetEnum.WXW.get(), getOwnerCount(DevOwnerNetEnum.WXW)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
            texts = new String[]{DevOwnerNetEnum.CSW.get(), getOwnerCount(DevOwnerNetEnum.CSW)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);

            texts = new String[]{DevOwnerNetEnum.JHW.get(), getOwnerCount(DevOwnerNetEnum.JHW)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
            texts = new String[]{DevOwnerNetEnum.DLW.get(), getOwnerCount(DevOwnerNetEnum.DLW)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);

            texts = new String[]{DevOwnerNetEnum.DCN.get(), getOwnerCount(DevOwnerNetEnum.DCN)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
            texts = new String[]{DevOwnerNetEnum.ZHPT.get(), getOwnerCount(DevOwnerNetEnum.ZHPT)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);

            texts = new String[]{DevOwnerNetEnum.QT.get(), getOwnerCount(DevOwnerNetEnum.QT)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
            texts = new String[]{DevOwnerNetEnum.GX.get(), getOwnerCount(DevOwnerNetEnum.GX)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first entry whose owner_net equals the enum string supplies the count, returned as
     * received; with no match the result is "0". Example: entries for one network with counts "4"
     * then "9" give "4".
     */
    public final String getOwnerCount(DevOwnerNetEnum catEnum) {
        String count = "0";
        int len = ownerNetList.size();
        for (int i = 0; i < len; i++) {
            DevDeviceOwnerNetListResponseModel model = ownerNetList.get(i);
            if (catEnum.get().equals(model.owner_net)) {
                count = model.count;
                break;
            }
        }
        return count;
    }

    /**
     * item点击效果
     */
    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        // Position 0 is the header row, which has no network to open.
        if (position < 1) return;
        try {
            Intent intent1 = new Intent(activity, DeviceListActivity.class);

            DeviceListExtraModel requestObjcect = new DeviceListExtraModel();
            DevBaseListAdapterItemModel itemModel = (DevBaseListAdapterItemModel) adapter.getItem(position);
            // The first cell of a data row is the network label written by onDataReceived; it
            // becomes the list's net filter.
            requestObjcect.net = itemModel.getTexts()[0];
            Intent intent = activity.getIntent();
            // A missing room extra still opens the list, with roomId left unset.
            if (intent.getSerializableExtra(DevRoomExtraModel.TAG) != null) {
                DevRoomExtraModel roomExtraModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
                requestObjcect.roomId = roomExtraModel.id;
            }
            // DeviceListActivity reads its query from this extra in preInit.
            intent1.putExtra(DeviceListExtraModel.TAG, requestObjcect);
            activity.startActivity(intent1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }
}
