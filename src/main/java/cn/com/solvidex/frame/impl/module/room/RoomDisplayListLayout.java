/*
 * Lists the rooms of a site as a paged list of rows. initRequest fills in the form parameters,
 * including the site id when the intent has one. onDataReceived parses each JSON response into
 * room models, appends them to roomList and adds one row per room. A tap looks up the room at the
 * row position in roomList and opens RoomDisplayActivity for its id.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * DevBaseListLayout 子类
 * 机房列表
 */
public class RoomDisplayListLayout extends DevBaseListLayout {
    /**
     * Rooms are appended in the same order their rows are added, and pages accumulate, so a row
     * position indexes straight into this list.
     */
    public List<DevRoomListResponseModel> roomList = new ArrayList<>();
    public RoomDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void initRequest(PageLoader p, PageRequestConfig rc2) {
        rc2.setRefreshing(true);
        rc2.setShowing(true);
        p.addFormParam("METHOD", "14");
        p.addFormParam("ACTION", "221");
        //获取参数
        Intent intent =  activity.getIntent();
        Object object = intent.getSerializableExtra(DevSiteExtraModel.TAG);
        // Without a site extra the request still goes out with METHOD and ACTION but with no ID
        // parameter.
        if (object == null){
            return;
        }
        p.addFormParam("ID",((DevSiteExtraModel) object).id);
    }

    @Override
    public void onDataReceived(Object data) {
        try {
            //数据Model
            List<DevRoomListResponseModel> list = new Gson().fromJson(data.toString(),new TypeToken<List<DevRoomListResponseModel>>(){}.getType());
            // Gson yields null for an empty body, and in that case no rows are added.
            if (list == null){
                return;
            }
            roomList.addAll(list);
            //数据处理
            for (int i = 0,length = list.size(); i < length; i++) {
                DevRoomListResponseModel item = list.get(i);
                // Each row shows code, then name, then xh, coloured black, gray and gray; for a
                // room with code R01, name A and xh 3, the row is {"R01","A","3"}.
                String xh = item.xh;
                String cid = item.name;
                String code = item.code;
                addItem(new String[]{code,cid,xh},
                        new int[]{ColorConstant.BLACK, ColorConstant.GRAY,ColorConstant.GRAY},2, DevBaseListAdapterStyleEnum.CD_DEV_LIST);
            }
        } catch (Exception e) {
            // If parsing fails, the exception is thrown before addAll runs, so neither roomList
            // nor the rows change.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick5(int position) {
        super.onItemClick5(position);
        try {
            Intent intent = new Intent(activity, RoomDisplayActivity.class);
            //机房基本数据Model准备
            DevRoomExtraModel roomExtra =  new DevRoomExtraModel();
            // A position outside roomList throws IndexOutOfBoundsException, which is caught below,
            // so no activity is started.
            DevRoomListResponseModel room = roomList.get(position);
            //机房ID
            roomExtra.id = room.id;
            // Only the id is filled in; RoomDisplayActivity reads this extra under the same
            // EXTRA_KEY.
            intent.putExtra(DevRoomExtraModel.EXTRA_KEY, roomExtra);
            //机房界面启动
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Because this returns true, further pages keep arriving through onDataReceived and extend
        // both roomList and the rows.
        return true;
    }


}
