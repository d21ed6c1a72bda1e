/*
 * Lists, for one machine room, how many devices belong to each owning network, and opens a device
 * list for a tapped network. initRequest posts a fixed METHOD/ACTION pair plus the room id from
 * the host activity's intent. onDataReceived parses the JSON reply into ownerNetList and appends
 * eleven rows in a fixed order below the header row from onAfterInit, taking each count from
 * getOwnerCount. A tap on a data row reads the network name back out of that row and launches
 * either the special-device list or the general device list for the room.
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
 * 设备分类浏览使用
 */
public class DeviceDisplayCategoryLayout extends DevBaseListLayout {

    /**
     * Holds the latest parsed reply. getOwnerCount searches it, so it must be filled before the
     * rows are built.
     */
    public List<DevDeviceOwnerNetListResponseModel> ownerNetList = new ArrayList<>();

    public DeviceDisplayCategoryLayout(Context context) {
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
        colors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY};
        // The header is added before any data row; onItemClick5 ignores position 0, so a tap on
        // this first row never navigates.
        addItem(texts, colors, 1, DevBaseListAdapterStyleEnum.TOW_COL_2); // 单纯标记,不可点击
    }

    @Override
    public void initRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(false, true);
        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "250");
        // Without a room extra the request goes out with no ID parameter.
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
            // Gson needs the TypeToken to keep the list's element type. A null or empty array
            // returns before the clear below, leaving ownerNetList and the existing rows
            // untouched.
            List<DevDeviceOwnerNetListResponseModel> tempList = res.fromJson(data.toString(), token.getType());
            if (tempList == null || tempList.size() < 1) {
                return;
            }
            // Entries are replaced on each non-empty response, so getOwnerCount matches the
            // latest entry for a network.
            ownerNetList.clear();
            ownerNetList.addAll(tempList);
            String[] texts;
            int[] colors;
            colors = new int[]{ColorConstant.BLACK, ColorConstant.GRAY};

            // Rows always come out in this order, one per network, whether or not the reply
            // mentions that network; a missing network shows "0". Example: a reply holding only
            // one matching entry with count "7" yields eleven rows, one showing 7 and ten showing
            // 0.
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

            texts = new String[]{DevOwnerNetEnum.SPECIAL_DEV.get(), getOwnerCount(DevOwnerNetEnum.SPECIAL_DEV)};
            addItem(texts, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans linearly, comparing each entry's owner_net with the enum's string. The first match
     * wins and its count string is returned as received; with no match the result is "0".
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
        if (position < 1) return;
        try {
            Intent intent = activity.getIntent();
            // Navigation needs the room id, so without the room extra a tap does nothing.
            if (intent.getSerializableExtra(DevRoomExtraModel.TAG) == null) {
                return;
            }
            DevBaseListAdapterItemModel itemModel = (DevBaseListAdapterItemModel) adapter.getItem(position);
            // The first text cell holds the network label written by onDataReceived, which is one
            // of the DevOwnerNetEnum strings.
            String net = itemModel.getTexts()[0];
            DevRoomExtraModel roomExtraModel = (DevRoomExtraModel) intent.getSerializableExtra(DevRoomExtraModel.TAG);
            // 特殊设备处理
            if (DevOwnerNetEnum.SPECIAL_DEV.get().equals(net)) {
                // The special-device row opens its own screen with just the room id and skips the
                // net filter built below.
                SpecialDevListActivity.start(activity, roomExtraModel.id);
                return;
            }
            Intent intent2 = new Intent(activity, DeviceListActivity.class);

            DeviceListExtraModel extraModel = new DeviceListExtraModel();
            extraModel.net = net; // 设备网络
            extraModel.roomId = roomExtraModel.id; // 机房id
            // The row label is compared with a literal rather than an enum value; a match sets
            // TYPE_GX_DEVICE on the extra passed to the list.
            if (extraModel.net.equals("管线设备")) {
                extraModel.TYPE_GX_DEVICE = true;
            }
            intent2.putExtra(DeviceListExtraModel.TAG, extraModel);
            activity.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Loading of further pages is turned off for this list.
        return false;
    }
}
