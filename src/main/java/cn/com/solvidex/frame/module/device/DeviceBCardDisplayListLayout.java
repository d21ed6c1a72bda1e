/*
 * Lists the cards of one device and routes a tap to a port screen. initRequest asks with METHOD 19
 * and ACTION 372 for the device in the starting intent. onDataReceived adds one row per card and
 * keeps the card model in cardList at the same position. onItemClick5 reads that model's count and
 * userPortCount to decide whether anything opens, and which screen opens. That screen is either
 * the user-port grid or the no-user-port list.
 */
package cn.com.solvidex.frame.module.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DevBCardListResponseModel;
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
public class DeviceBCardDisplayListLayout extends DevBaseListLayout {
    public List<DevBCardListResponseModel> cardList = new ArrayList<DevBCardListResponseModel>();

    public DeviceBCardDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initRequest(PageLoader pl, PageRequestConfig config) {
        config.setRefreshState(true, true);
        pl.addFormParam("METHOD", "19");
        pl.addFormParam("ACTION", "372");

        Intent intent = activity.getIntent();
        // Without a device extra the request still goes out, but without an ID parameter.
        if (intent.getSerializableExtra(DevDeviceExtraModel.TAG) == null) {
            return;
        }
        DevDeviceExtraModel device = (DevDeviceExtraModel) intent.
                getSerializableExtra(DevDeviceExtraModel.TAG);

        pl.addFormParam("ID", device.id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataReceived(Object value) {
        try {
            List<DevBCardListResponseModel> list = new Gson().fromJson(value.toString(),
                    new TypeToken<List<DevBCardListResponseModel>>(){}.getType());

            // A null list adds nothing and shows no error hint.
            if (list == null) {
                return;
            }

            int size = list.size();
            for (int i = 0; i < size; i++) {
               DevBCardListResponseModel model = list.get(i);

                String xh = model.xh;
                String kh = model.kh;
                String sscd = model.sscd;
                String type = model.type;
                // count must parse as an integer. "3" makes the type line black, and "0" makes it
                // gray. A null or non-numeric count throws, and the catch drops the rest of this
                // batch, though rows already added stay.
                int color = Integer.parseInt(model.count) > 0 ? ColorConstant.BLACK :
                        ColorConstant.GRAY;

                addItem(new String[] { "类型：" + type, "框号：" + kh,
                        "所属槽道：" + sscd, xh }, new int[] { color, ColorConstant.GRAY,
                                ColorConstant.GRAY, ColorConstant.GRAY },
                        2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
                // Added right after its row, so cardList positions match row positions.
                cardList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // A card with a count of 0 opens nothing. It is the same card that showed a gray type
            // line.
            if (Integer.parseInt(cardList.get(position).count) == 0) {
                return;
            }

            String infoCountStr = cardList.get(position).userPortCount;
            // A missing or empty user-port count also opens nothing.
            if (TextUtils.isEmpty(infoCountStr)) {
                return;
            }

            // A user-port count of "2" opens the port grid. "0" or a negative value opens the
            // no-user-port list. Both screens receive the card id in device.id.
            if (Integer.parseInt(infoCountStr) > 0) {
                // 查看端口
                Intent intent = new Intent(activity, DeviceBCardPortListActivity.class);
                DevDeviceExtraModel device = new DevDeviceExtraModel();
                device.id = cardList.get(position).id;

                intent.putExtra(DevDeviceExtraModel.TAG, device);
                activity.startActivity(intent);
            } else {
                // 无用户端口
                Intent intent = new Intent(activity, DeviceNoUserPortListActivity.class);
                DevDeviceExtraModel device = new DevDeviceExtraModel();
                device.id = cardList.get(position).id;

                intent.putExtra(DevDeviceExtraModel.TAG, device);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }
}
