/*
 * Shows a paged list of rooms whose header, request, parsing and row clicks all depend on the type
 * and actionType in the DevRoomExtraModel read from the launching intent. postInit adds a header
 * row and calls refreshList. startRequest then fills the loader with either a code/name query
 * (type b or h) or a coordinate-and-distance query (type c or i). onDataLoaded hands the reply to
 * parseRoomList or parseNearbyRooms, which store the records in roomList or resultMaps and add one
 * styled row per record. onItemClick4 maps a clicked position back to those stored records and
 * opens a detail, rack, device or inspection screen, or first asks the server through
 * startInspection.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.room;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DeviceHealthQueryActivity;
import cn.com.solvidex.frame.impl.module.healthRecord.rack.RackHealthQueryActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomDetailInspectionActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionQueryActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.solvidex.frame.R;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class RoomHealthListActivity extends DevBaseListActivity {
    /**
     * Read in preInit. postInit, startRequest, onDataLoaded, onBackPressed, onClick and
     * onItemClick4 all dereference it without a null check, so the intent must carry it under key
     * DevRoomExtraModel.a.
     */
    public DevRoomExtraModel extraModel = null;

    /**
     * Collects every parsed page of list records in display order. onItemClick4 and
     * startInspection index it with pos - 1, so it must stay aligned with the rows added after the
     * header.
     */
    public List<DevRoomListResponseModel> roomList = new ArrayList<>();

    /**
     * Holds the last nearby-search reply. It is replaced, not appended, on each load, and clicks
     * on the nearby list read their row from it by pos - 1.
     */
    public List<HashMap<String, Object>> resultMaps = null;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit() {
        super.preInit();
        // 初始化数据
        Intent mIntent = this.getIntent();
        // A missing extra leaves this null, and the first later read of type or actionType then
        // fails.
        extraModel = (DevRoomExtraModel) mIntent.getSerializableExtra(DevRoomExtraModel.a);
        Serializable signObject = mIntent.getSerializableExtra("sign") == null ? null : mIntent.getSerializableExtra
                ("sign");
        Integer sign = null;
        if (signObject != null && signObject instanceof Integer) {
            sign = (Integer) signObject;
        }
    }


    @Override
    public void postInit() {
        super.postInit();
        // 提示文本，在这里判断
        int type = extraModel.type;
        // 机房清单
        if (type == DevRoomExtraModel.b || type == DevRoomExtraModel.h) {
            // Header for type b or h has three columns and is added with style argument 1, while
            // data rows use 2.
            String[] headers = new String[]{"序号", "编码", "名称"};
            int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
            int[] header3 = color;
            addStyledItem(headers, header3, 1, DevBaseListAdapterStyleEnum.THREE_COL_2);
        }
        // 最近机房
        else if (type == DevRoomExtraModel.c || type == DevRoomExtraModel.i) {
            // Header for type c or i adds a fourth column, which parseNearbyRooms fills with the
            // distance.
            String[] headers = new String[]{"序号", "编码", "名称", "距离"};
            int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant
                    .BLACK};
            int[] header3 = color;
            addStyledItem(headers, header3, 1, DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT);
        }
        // Loads only after the header has been added. For a type other than b, c, h or i there is
        // no header, startRequest adds no parameters and onDataLoaded ignores the reply.
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Sends taps on backView to onClick. This relies on findViews having already set backView
        // to the header layout.
        backView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For actionType 3, this also brings RoomInspectionQueryActivity to the front; otherwise
        // it calls finish.
        if (extraModel.actionType == 3) {
            // 回退到巡检主页
            Intent intent = new Intent(this, RoomInspectionQueryActivity.class);
            // SINGLE_TOP together with CLEAR_TOP reuses an existing RoomInspectionQueryActivity in
            // the task and removes the screens stacked above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Applies the same back rule as onBackPressed, here to taps on the header layout.
        if (view.equals(backView)) {
            if (extraModel.actionType == 3) {
                // 回退到巡检主页
                Intent intent = new Intent(this, RoomInspectionQueryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // The whole header layout acts as the back target.
        backView = (ViewGroup) this.findViewById(R.id.header_layout);
    }

    @Override
    public void onDataLoaded(Object data) {
        // Uses the same type test as startRequest, so the two must agree: types b and h receive
        // JSON text, types c and i a list of maps.
        int type = extraModel.type;
        if (type == DevRoomExtraModel.b || type == DevRoomExtraModel.h) {
            parseRoomList(data);
        } else if (type == DevRoomExtraModel.c || type == DevRoomExtraModel.i) {
            parseNearbyRooms(data);
        }
    }

    @Override
    public boolean hasMore() {
        // Reports on every load that more pages exist.
        return true;
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig config) {
        int type = extraModel.type;
        if (type == DevRoomExtraModel.b || type == DevRoomExtraModel.h) {
            config.setRefreshState(true, true);
            loader.addFormParam("METHOD", "14");
            loader.addFormParam("ACTION", "222");

            // Filters by the code and name passed in the launch extras. SPEC_ID is added only when
            // actionType is 2.
            loader.addFormParam("CODE", extraModel.code);
            loader.addFormParam("NAME", extraModel.name);
            if (extraModel.actionType == 2) {
                loader.addFormParam("SPEC_ID", DevTypeEnum.ROOM.getSpecId());
            }
        } else if (type == DevRoomExtraModel.c || type == DevRoomExtraModel.i) {
            config.setRefreshState(false, false);
            // 最近机房接口
            NearbySearchModel model = extraModel.nearbySearchModel;
            loader.addFormParam("METHOD", "30");
            loader.addFormParam("ACTION", "167");
            loader.addFormParam("SPEC_ID", DevTypeEnum.ROOM.getSpecId());
            // The coordinates and radius are sent as their String.valueOf text.
            loader.addFormParam("LONGITUDE", String.valueOf(model.getLongitude()));
            loader.addFormParam("LATITUDE", String.valueOf(model.getLatitude()));
            loader.addFormParam("DISTANCE", String.valueOf(model.getDistance()));
        }
    }

    /**
     * 解析 房间列表json对象
     */
    public final void parseRoomList(Object object) {
        // Parses object.toString() with Gson as a JSON array of DevRoomListResponseModel. A null
        // object or a parse error is caught and only printed, so no rows are added.
        try {
            String json = object.toString();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DevRoomListResponseModel>>() {
            }.getType();
            List<DevRoomListResponseModel> records = gson.fromJson(json, listType);
            // A null or empty page adds neither records nor rows.
            if (records != null && records.size() >= 1) {
                // Appending before drawing keeps roomList index i matched to the row at position i
                // + 1, below the header.
                roomList.addAll(records);
                int row = records.size();
                for (int i = 0; i < row; i++) {
                    DevRoomListResponseModel m = records.get(i);
                    // The first column shows the record's xh field, not a local counter. In the
                    // row, name is drawn in gray and code in black.
                    String id = m.xh;
                    String code = m.code;
                    String name = m.name;

                    // 每行的1,2,3 列数据
                    String[] items = new String[]{id, code, name};
                    int[] colors = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.GRAY};
                    this.addStyledItem(items, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析最近机房
     */
    public final void parseNearbyRooms(Object object) {
        try {
            // Unchecked cast: the loader must deliver a list of maps here. A reply that is not a
            // List throws ClassCastException, which the catch only prints.
            List<HashMap<String, Object>> maps = (List<HashMap<String, Object>>) object;
            if (maps != null && maps.size() >= 1) {
                // Stored so onItemClick4 can read ID, CODE and NAME of the clicked row.
                resultMaps = maps;
                int row = maps.size();
                // shun numbers the rows locally from 1.
                int shun = 1;
                for (int i = 0; i < row; i++) {
                    HashMap<String, Object> hashMap = maps.get(i);
                    String id = String.valueOf(shun);
                    // A missing key becomes empty text. The 米 suffix is added only when DISTANCE
                    // exists, so a DISTANCE of 350 shows as "350米".
                    String distance = hashMap.get("DISTANCE") == null ? "" : hashMap.get("DISTANCE").toString() + "米";
                    String code = hashMap.get("CODE") == null ? "" : hashMap.get("CODE").toString();
                    String name = hashMap.get("NAME") == null ? "" : hashMap.get("NAME").toString();

                    // 每行的1,2,3,4 列数据
                    String[] items = new String[]{id, code, name, distance};
                    int[] colors = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant
                            .GRAY};
                    this.addStyledItem(items, colors, 2, DevBaseListAdapterStyleEnum.FOUR_COL_2553_LEFT);
                    shun++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick4(int pos) {
        super.onItemClick4(pos);
        // Position 0 is the header row added in postInit, so clicks there are ignored and data row
        // p maps to list index p - 1.
        if (pos < 1) {
            return;
        }
        Intent intent = new Intent();
        int type = extraModel.type;
        // Only types b and c are handled. Clicks in h or i lists do nothing beyond super.
        if (type == DevRoomExtraModel.b) {
            if (extraModel.actionType == 3) {
                // 巡检用
                intent.setClass(this, RoomDetailInspectionActivity.class);
                // This local extraModel shadows the field, while the branch tests above still read
                // the field.
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                DevRoomListResponseModel m = roomList.get(pos - 1);
                extraModel.id = m.id;// id
                extraModel.code = m.code;
                extraModel.name = m.name;
                // The detail screen receives actionType 6 along with the room's id, code and name.
                extraModel.actionType = 6;
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            } else if (extraModel.actionType == 7) {
                DevRoomListResponseModel m = roomList.get(pos - 1);
                // For actionType 7, nothing opens until the server allows it. Passing the row
                // record as rowRoom makes the callback read roomList.
                startInspection(m.id, pos, m, null);
            } else if (extraModel.actionType == 4) {
                // device 跳转
                intent.setClass(this, DeviceHealthQueryActivity.class);
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                // The device query receives only type f and the room name.
                extraModel.type = DevRoomExtraModel.f;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                extraModel.name = roomList.get(pos - 1).name;
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            } else {
                // 点击每一行 -> 机房健康库 -> 机房点击显示详情
                intent.setClass(this, RoomHealthDisplayActivity.class);
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                DevRoomListResponseModel m = roomList.get(pos - 1);
                extraModel.id = m.id;// id
                extraModel.code = m.code;
                extraModel.name = m.name;
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            }
        } else if (type == DevRoomExtraModel.c) {
            if (extraModel.actionType == 1) {
                // 点击每一行 -> 机架查询
                intent.setClass(this, RackHealthQueryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                final DevRackExtraModel extraModel = new DevRackExtraModel();
                // The rack query gets the default list query type, plus the room name only when
                // NAME is present.
                extraModel.queryType = DevRackExtraModel.DEFAULT_LIST_QUERY_TYPE;

                HashMap<String, Object> map = resultMaps.get(pos - 1);
                if (map.get("NAME") != null) {
                    extraModel.roomName = map.get("NAME").toString();
                }

                intent.putExtra(DevRackExtraModel.TAG, extraModel);
                this.startActivity(intent);
            } else if (extraModel.actionType == 3) {
                // 巡检用
                intent.setClass(this, RoomDetailInspectionActivity.class);
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                HashMap<String, Object> map = resultMaps.get(pos - 1);
                // Missing ID, CODE or NAME become empty strings here, whereas the last branch
                // leaves those fields unset.
                extraModel.id = map.get("ID") == null ? "" : map.get("ID").toString();// id
                extraModel.code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                extraModel.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                extraModel.actionType = 6;
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            } else if (extraModel.actionType == 7) {
                HashMap<String, Object> map = resultMaps.get(pos - 1);
                String roomId = map.get("ID") == null ? "" : map.get("ID").toString();// id
                // A null rowRoom together with resultMaps as mapList makes the callback read the
                // map for pos - 1.
                startInspection(roomId, pos, null, resultMaps);
            } else if (extraModel.actionType == 4) {
                // device 跳转
                intent.setClass(this, DeviceHealthQueryActivity.class);
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                extraModel.type = DevRoomExtraModel.f;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                HashMap<String, Object> map = resultMaps.get(pos - 1);
                extraModel.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            } else {
                // 点击每一行 -> 机房健康库 -> 机房点击显示详情
                intent.setClass(this, RoomHealthDisplayActivity.class);
                final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                HashMap<String, Object> map = resultMaps.get(pos - 1);
                if (map.get("ID") != null) {
                    extraModel.id = map.get("ID").toString();
                }
                if (map.get("CODE") != null) {
                    extraModel.code = map.get("CODE").toString();
                }
                if (map.get("NAME") != null) {
                    extraModel.name = map.get("NAME").toString();
                }
                intent.putExtra(DevRoomExtraModel.a, extraModel);
                this.startActivity(intent);
            }
        }
    }

    @Override
    public String getHeaderTitle() {
        return "机房清单";
    }

    /**
     * 描述: 机房巡检接口
     */
    public void startInspection(String roomId, final int pos, DevRoomListResponseModel rowRoom, final List<HashMap<String, Object>> mapList) {
        // Uses its own loader and config, separate from the list's paging, and sends the room id
        // with the current user's id.
        PageLoader loader = new PageLoader(this);
        PageRequestConfig rc = new PageRequestConfig();
        rc.setShowing(false);
        rc.setRefreshing(false);
        loader.addFormParam("METHOD", "14");
        loader.addFormParam("ACTION", "1500");
        loader.addFormParam("roomId", roomId);
        loader.addFormParam("userId", this.getContexts().getUserId());
        loader.loadWithConfig(rc, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object object, int resultCode) {
                // Code 1 allows inspection. A String reply is taken as the task id and forwarded
                // as extra taskId; any other reply leaves taskId null.
                if (resultCode == 1) {
                    // 可以进行巡检
                    String taskId = null;
                    if (object instanceof String) {
                        taskId = (String) object;
                    }
                    Intent intent = new Intent();

                    // rowRoom only selects the source. The room fields are re-read from roomList
                    // by pos - 1, so roomList must still match the clicked rows when the reply
                    // arrives.
                    if (rowRoom != null) {
                        intent.setClass(RoomHealthListActivity.this, RoomDetailInspectionActivity.class);
                        final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                        DevRoomListResponseModel m = roomList.get(pos - 1);
                        extraModel.id = m.id;// id
                        extraModel.code = m.code;
                        extraModel.name = m.name;
                        extraModel.actionType = 6;
                        extraModel.actionSign = 102;
                        extraModel.actionType = RoomHealthListActivity.this.extraModel.actionType;
                        intent.putExtra(DevRoomExtraModel.a, extraModel);
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                    } else if (mapList != null) {
                        intent.setClass(RoomHealthListActivity.this, RoomDetailInspectionActivity.class);
                        final DevRoomExtraModel extraModel = new DevRoomExtraModel();
                        HashMap<String, Object> map = mapList.get(pos - 1);
                        extraModel.id = map.get("ID") == null ? "" : map.get("ID").toString();// id
                        extraModel.code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                        extraModel.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                        extraModel.actionType = RoomHealthListActivity.this.extraModel.actionType;
                        intent.putExtra(DevRoomExtraModel.a, extraModel);
                        intent.putExtra("taskId", taskId);
                        startActivity(intent);
                    }
                } else if (resultCode == -1) {
                    // 已巡检了,需要进一步提示
                    showTipDialog("此机房已有人正在巡检，请在结束巡检4小时后再次巡检！");
                } else if (resultCode == 7) {
                    // 不属于此机房的巡检任务
                    showTipDialog("此机房不在巡检范围内，请选择我的任务下的机房巡检！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
            }
        });
    }

    /**
     * The dialog cannot be cancelled by the back key or by touching outside. Its confirm listener
     * is empty, so confirming triggers nothing further here.
     */
    public void showTipDialog(String content) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = content;
        options.title = "温馨提示：";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
    }


}
