/*
 * Shows a list of rooms found either by code and name or by distance from a point, and opens a
 * follow-up screen when a row is tapped. extraModel is read from the launching intent in preInit,
 * and everything else depends on it. Its type picks which request startRequest builds, which
 * parser onDataLoaded uses, and which list onItemClick4 reads. Its actionType picks the screen
 * that opens. The code/name query fills roomList from a JSON array, and the nearby query fills
 * mapList from a list of maps. For actionType 7, startInspection first asks the server about the
 * room and opens the detail screen only when the reply allows it.
 */
package cn.com.solvidex.frame.impl.module.room;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.RackAddBaseInfoExtraModel;
import cn.com.solvidex.frame.entity.local.DevRackExtraModel;
import cn.com.solvidex.frame.entity.local.DevRoomExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.DevRoomListResponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.ENodeBActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.LNetRRUActivity;
import cn.com.solvidex.frame.impl.module.rack.RackAddBaseInfoActivity;
import cn.com.solvidex.frame.impl.module.rack.RackQueryActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomDetailInspectionActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspectionQueryActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;
import cn.com.solvidex.frame.module.nfc.NfcBindRoomActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ListDataAdapter;
import unnamed.DevBaseListAdapter;
import unnamed.PageRequestConfig;
import unnamed.PageLoader;

/**
 * 机房资源
 */
public class RoomListActivity extends DevBaseListActivity {
    /**
     * Launch settings read in preInit: type selects the query mode and actionType selects what a
     * tapped row opens. It is null until preInit runs, and every method below dereferences it
     * without a check.
     */
    public DevRoomExtraModel extraModel = null;
    /**
     * Rooms parsed in code/name mode, accumulated across loads so that the row at position n is
     * roomList.get(n).
     */
    public List<DevRoomListResponseModel> roomList = new ArrayList<>();
    /**
     * Raw rows from the nearby query, each a map read by keys such as CODE, NAME, ID, DISTANCE and
     * SPEC_ID.
     */
    public List<HashMap<String, Object>> mapList = null;


    /**
     * Adds form parameters to requestLoader according to extraModel.type. The two code/name types
     * share one request and the two nearby types share another. Any other type adds no parameters.
     */
    @Override
    public void startRequest(PageLoader requestLoader, PageRequestConfig loader1) {
        int type = extraModel.type;
        if (type == DevRoomExtraModel.DEFAULT_QUERY_TYPE || type == DevRoomExtraModel.RACK_ADD_QUERY_TYPE) {
            // Code/name queries set both refresh flags on the config to true, while the nearby
            // branch below sets both to false.
            loader1.setRefreshState(true, true);

            requestLoader.addFormParam("METHOD", "14");
            requestLoader.addFormParam("ACTION", "222");
            requestLoader.addFormParam("CODE", extraModel.code);
            requestLoader.addFormParam("NAME", extraModel.name);
            // The room spec id is sent only for actionType 2; other actions send only code and
            // name.
            if (extraModel.actionType == 2) {
                requestLoader.addFormParam("SPEC_ID", DevTypeEnum.ROOM.getSpecId());
            }
        } else {
            if (type == DevRoomExtraModel.DEFAULT_LIST_QUERY_TYPE || type == DevRoomExtraModel.RACK_ADD_LIST_QUERY_TYPE) {
                loader1.setRefreshState(false, false);
                // nearbySearchModel must be non-null in this mode, because its getters are called
                // without a guard.
                NearbySearchModel nearbySearchModel = extraModel.nearbySearchModel;
                requestLoader.addFormParam("METHOD", "30");
                requestLoader.addFormParam("ACTION", "167");
                requestLoader.addFormParam("SPEC_ID", DevTypeEnum.ROOM.getSpecId());
                requestLoader.addFormParam("LONGITUDE", String.valueOf(nearbySearchModel.getLongitude()));
                requestLoader.addFormParam("LATITUDE", String.valueOf(nearbySearchModel.getLatitude()));
                requestLoader.addFormParam("DISTANCE", String.valueOf(nearbySearchModel.getDistance()));
            }
        }


    }

    /**
     * Routes the response to the parser that matches the request startRequest built: a JSON array
     * string for code/name queries, or a List of maps for nearby queries. Any other type ignores
     * the response.
     */
    @Override
    public void onDataLoaded(Object response) {
        int type = extraModel.type;
        if (type == DevRoomExtraModel.DEFAULT_QUERY_TYPE || type == DevRoomExtraModel.RACK_ADD_QUERY_TYPE) {
            appendRoomsFromJson(response);
        } else {
            if (type == DevRoomExtraModel.DEFAULT_LIST_QUERY_TYPE || type == DevRoomExtraModel.RACK_ADD_LIST_QUERY_TYPE) {
                appendRoomMaps(response);
            }
        }
    }

    /**
     * Parses response.toString() as a JSON array of rooms and appends one row per room. A null or
     * empty result adds nothing. Malformed JSON throws inside fromJson before either list is
     * touched, and the catch prints and swallows it.
     */
    public final void appendRoomsFromJson(Object response) {
        try {
            Gson gson = new Gson();
            List<DevRoomListResponseModel> list = gson.fromJson(response.toString(), new TypeToken<List<DevRoomListResponseModel>>() {
            }.getType());
            if (list == null || list.size() < 1) {
                return;
            }
            // Row numbers continue from earlier loads. For example, with 20 rooms already listed
            // and 3 new ones, the new rows are numbered 21, 22 and 23.
            int alreadySize = roomList.size();
            // roomList grows in the same order as the rows added below, which lets onItemClick4
            // find a room by its row position.
            roomList.addAll(list);
            for (int i = 0, size = list.size(); i < size; i++) {
                DevRoomListResponseModel item = list.get(i);
                int number = alreadySize + i + 1;
                String numStr = number + "";
                // The texts and colors arrays are parallel: the code is black, and the name and
                // number are gray.
                addStyledItem(new String[]{item.code, item.name, numStr}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.CD_DEV_LIST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts response to a List of HashMaps and adds one row per entry with code, name, distance
     * and number. A null or empty list returns early and keeps the previous mapList. A response
     * that is not a List throws ClassCastException, which the catch prints and swallows.
     */
    public final void appendRoomMaps(Object response) {
        try {
            List list = (List) response;
            if (list == null || list.size() < 1) {
                return;
            }
            // mapList is replaced, not extended, so onItemClick4 can only index the rows of the
            // latest load.
            mapList = list;
            for (int i = 0, size = list.size(); i < size; i++) {
                HashMap item = (HashMap) list.get(i);
                // Unlike appendRoomsFromJson, numbering restarts at 1 on every load.
                int number = i + 1;
                String numStr = number + "";
                // A missing key gives empty text. For example, a DISTANCE of 350 is shown as
                // "350米".
                String disStr = item.get("DISTANCE") == null ? "" : item.get("DISTANCE").toString() + "米";
                String codeStr = item.get("CODE") == null ? "" : item.get("CODE").toString();
                String nameStr = item.get("NAME") == null ? "" : item.get("NAME").toString();
                // The nearby style has a fourth column for distance, so the colors array has four
                // entries to match the four texts.
                addStyledItem(new String[]{codeStr, nameStr, disStr, numStr}, new int[]{ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY}, 2, DevBaseListAdapterStyleEnum.CD_DEV_LIST_XY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Opens a screen chosen first by extraModel.type and then by actionType. The tapped room comes
     * from roomList in code/name modes and from mapList in nearby modes. A type that matches no
     * branch does nothing beyond the superclass call.
     */
    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        Intent intent = new Intent();
        DevRoomListResponseModel item = null;
        // In default code/name mode, each listed actionType passes the room on in its own way, and
        // any unlisted actionType opens RoomDisplayActivity.
        if (extraModel.type == DevRoomExtraModel.DEFAULT_QUERY_TYPE) {
            // Actions 2, 8 and 9 send the same flat extras (code, id, name, address and
            // coordinates) and differ only in the target screen. CLEAR_TOP with SINGLE_TOP reuses
            // an existing instance of that screen and closes the activities above it.
            if (extraModel.actionType == 2) {
                intent.setClass(this, FindInsertInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                item = roomList.get(position);
                intent.putExtra("room_code", item.code);
                intent.putExtra("room_id", item.id);
                intent.putExtra("room_name", item.name);
                intent.putExtra("address_desc", item.address_desc);
                intent.putExtra("address_id", item.address_id);
                intent.putExtra("longitude", item.longitude);
                intent.putExtra("latitude", item.latitude);
                startActivity(intent);
            } else if (extraModel.actionType == 8) {
                intent.setClass(this, LNetRRUActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                item = roomList.get(position);
                intent.putExtra("room_code", item.code);
                intent.putExtra("room_id", item.id);
                intent.putExtra("room_name", item.name);
                intent.putExtra("address_desc", item.address_desc);
                intent.putExtra("address_id", item.address_id);
                intent.putExtra("longitude", item.longitude);
                intent.putExtra("latitude", item.latitude);
                startActivity(intent);
            } else if (extraModel.actionType == 9) {
                intent.setClass(this, ENodeBActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                item = roomList.get(position);
                intent.putExtra("room_code", item.code);
                intent.putExtra("room_id", item.id);
                intent.putExtra("room_name", item.name);
                intent.putExtra("address_desc", item.address_desc);
                intent.putExtra("address_id", item.address_id);
                intent.putExtra("longitude", item.longitude);
                intent.putExtra("latitude", item.latitude);
                startActivity(intent);
            } else if (extraModel.actionType == 3) {
                // The inspection detail screen gets a new model whose actionType is 6, not this
                // screen's actionType.
                intent.setClass(this, RoomDetailInspectionActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                item = roomList.get(position);
                model.id = item.id;
                model.code = item.code;
                model.name = item.name;
                model.actionType = 6;
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else if (extraModel.actionType == 7) {
                // Action 7 does not navigate here: startInspection checks with the server first
                // and opens the detail screen only when the reply allows it.
                item = roomList.get(position);
                startInspection(item.id, position, item, null);
            } else if (extraModel.actionType == 4) {
                // Only the room name is passed, inside a model of type DEVICE_QUERY_TYPE.
                intent.setClass(this, DeviceQueryActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                model.type = DevRoomExtraModel.DEVICE_QUERY_TYPE;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                item = roomList.get(position);
                model.name = item.name;
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else if (extraModel.actionType == 11) {
                // NFC binding receives the room's id, name and code, plus the room spec id taken
                // from DevTypeEnum rather than from the row.
                intent.setClass(this, NfcBindRoomActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                model.type = DevRoomExtraModel.NFC_BIND_TYPE;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                item = roomList.get(position);
                model.id = item.id;
                model.name = item.name;
                model.code = item.code;
                model.specId = DevTypeEnum.ROOM.getSpecId();
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else {
                intent.setClass(this, RoomDisplayActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                item = roomList.get(position);
                model.id = item.id;
                model.code = item.code;
                model.name = item.name;
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            }

        } else if (extraModel.type == DevRoomExtraModel.RACK_ADD_QUERY_TYPE) {
            // In rack-add mode, the chosen room goes to RackAddBaseInfoActivity as a
            // RackAddBaseInfoExtraModel of TYPE_2.
            intent.setClass(this, RackAddBaseInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            RackAddBaseInfoExtraModel model = new RackAddBaseInfoExtraModel();
            item = roomList.get(position);
            model.type = RackAddBaseInfoExtraModel.TYPE_2;
            model.room_id = item.id;
            model.room_code = item.code;
            model.room_name = item.name;
            intent.putExtra(RackAddBaseInfoExtraModel.TAG, model);
            startActivity(intent);
        } else if (extraModel.type == DevRoomExtraModel.DEFAULT_LIST_QUERY_TYPE) {
            // In nearby mode, each branch reads the tapped row from mapList and checks each key
            // before calling toString, because a map may lack it.
            if (extraModel.actionType == 1) {
                intent.setClass(this, RackQueryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                DevRackExtraModel model = new DevRackExtraModel();
                model.queryType = DevRackExtraModel.DEFAULT_LIST_QUERY_TYPE;
                // If NAME is missing, roomName is left unset and the rack query receives only its
                // list-query type.
                HashMap map = mapList.get(position);
                if (map.get("NAME") != null) {
                    model.roomName = map.get("NAME").toString();
                }
                intent.putExtra(DevRackExtraModel.TAG, model);
                startActivity(intent);
            } else if (extraModel.actionType == 2) {
                intent.setClass(this, FindInsertInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                HashMap map = mapList.get(position);
                // Here a missing key means the extra is not put at all, whereas the branches below
                // substitute an empty string. Unlike the code/name branch, no address or
                // coordinates are sent.
                if (map.get("CODE") != null) {
                    intent.putExtra("room_code", map.get("CODE").toString());
                }
                if (map.get("ID") != null) {
                    intent.putExtra("room_id", map.get("ID").toString());
                }
                if (map.get("NAME") != null) {
                    intent.putExtra("room_name", map.get("NAME").toString());
                }
                startActivity(intent);
            } else if (extraModel.actionType == 3) {
                intent.setClass(this, RoomDetailInspectionActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                HashMap map = mapList.get(position);
                model.id = map.get("ID") == null ? "" : map.get("ID").toString();
                model.code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                model.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                model.actionType = 6;
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else if (extraModel.actionType == 7) {
                HashMap map = mapList.get(position);
                String id = map.get("ID") == null ? "" : map.get("ID").toString();
                // Passing mapList as data2 makes startInspection read the room from the map at the
                // same position.
                startInspection(id, position, null, mapList);
            } else if (extraModel.actionType == 4) {
                intent.setClass(this, DeviceQueryActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                model.type = DevRoomExtraModel.DEVICE_QUERY_TYPE;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                HashMap map = mapList.get(position);
                model.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else if (extraModel.actionType == 11) {
                intent.setClass(this, NfcBindRoomActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                model.type = DevRoomExtraModel.NFC_BIND_TYPE;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                HashMap map = mapList.get(position);
                model.id = map.get("ID") == null ? "" : map.get("ID").toString();
                model.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                model.code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                // Here SPEC_ID comes from the row itself, whereas the code/name branch uses the
                // room spec id from DevTypeEnum.
                model.specId = map.get("SPEC_ID") == null ? "" : map.get("SPEC_ID").toString();
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            } else {
                intent.setClass(this, RoomDisplayActivity.class);
                DevRoomExtraModel model = new DevRoomExtraModel();
                // Only id and code are set, and only when present; name stays unset.
                HashMap map = mapList.get(position);
                if (map.get("ID") != null) {
                    model.id = map.get("ID").toString();
                }
                if (map.get("CODE") != null) {
                    model.code = map.get("CODE").toString();
                }
                intent.putExtra(DevRoomExtraModel.TAG, model);
                startActivity(intent);
            }
        } else {
            if (extraModel.type == DevRoomExtraModel.RACK_ADD_LIST_QUERY_TYPE) {
                // Mirrors the code/name rack-add branch, except that absent map keys become empty
                // strings.
                intent.setClass(this, RackAddBaseInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                RackAddBaseInfoExtraModel model = new RackAddBaseInfoExtraModel();
                model.type = RackAddBaseInfoExtraModel.TYPE_2;
                HashMap map = mapList.get(position);
                model.room_id = map.get("ID") == null ? "" : map.get("ID").toString();
                model.room_code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                model.room_name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                intent.putExtra(RackAddBaseInfoExtraModel.TAG, model);
                startActivity(intent);
            }
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        // A launch without a DevRoomExtraModel under DevRoomExtraModel.TAG leaves extraModel null,
        // and the methods that read it would then throw NullPointerException.
        extraModel = (DevRoomExtraModel) getIntent().getSerializableExtra(DevRoomExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // backView is assigned in findViews and must be non-null by the time this listener is
        // attached.
        backView.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        // The action-bar back button in onClick follows the same rule: actionType 3 returns to the
        // inspection query screen, and anything else finishes. Keep the two in step.
        super.onBackPressed();
        if (extraModel.actionType == 3) {
            Intent intent = new Intent(this, RoomInspectionQueryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(backView)) {
            if (extraModel.actionType == 3) {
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
        // The back container is stored in the inherited backView field, which bindListeners and
        // onClick compare against.
        backView = (ViewGroup) findViewById(R.id.actionbar_back_container);
    }

    @Override
    public String getHeaderTitle() {
        return "机房清单";
    }

    @Override
    public boolean hasMore() {
        // Always true, whatever the last load returned.
        return true;
    }


    /**
     * 开始巡检查询
     *
     * @param id       机房ID
     * @param position 位置
     * @param data1    机房列表项，按编码/名称查询时传入
     * @param data2    附近机房列表，按附近查询时传入
     */
    public void startInspection(String id, final int position, final DevRoomListResponseModel data1, final List<HashMap<String, Object>> data2) {
        // Uses its own loader and a config with showing and refreshing both off, rather than the
        // list's loader. Only the callback below handles the result.
        PageLoader requestLoader = new PageLoader(this);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);

        requestLoader.addFormParam("METHOD", "14");
        requestLoader.addFormParam("ACTION", "1500");
        requestLoader.addFormParam("roomId", id);
        requestLoader.addFormParam("userId", getUserInfo().getUserId());

        requestLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object t, int what) {
                // what is a status code: 1 opens the detail screen, -1 and 7 show a tip dialog,
                // and any other value is ignored.
                if (what == 1) {
                    String mNfcId = null;
                    // A String result is passed on as the taskId extra; any other result type
                    // leaves taskId null.
                    if (t instanceof String) {
                        mNfcId = (String) t;
                    }
                    Intent intent = new Intent();
                    // data1 and data2 only choose the source. The code/name case reads roomList at
                    // position, the nearby case reads data2 at position, and if both are null
                    // nothing opens.
                    if (data1 != null) {
                        intent.setClass(RoomListActivity.this, RoomDetailInspectionActivity.class);
                        DevRoomExtraModel model = new DevRoomExtraModel();
                        DevRoomListResponseModel item = roomList.get(position);
                        model.id = item.id;
                        model.code = item.code;
                        model.name = item.name;
                        model.actionType = 6;
                        model.actionSign = 102;
                        model.actionType = extraModel.actionType;
                        intent.putExtra(DevRoomExtraModel.TAG, model);
                        intent.putExtra("taskId", mNfcId);
                        startActivity(intent);
                    } else if (data2 != null) {
                        intent.setClass(RoomListActivity.this, RoomDetailInspectionActivity.class);
                        DevRoomExtraModel model = new DevRoomExtraModel();
                        HashMap map = data2.get(position);
                        model.id = map.get("ID") == null ? "" : map.get("ID").toString();
                        model.code = map.get("CODE") == null ? "" : map.get("CODE").toString();
                        model.name = map.get("NAME") == null ? "" : map.get("NAME").toString();
                        // The nearby case forwards this screen's actionType and sets no
                        // actionSign.
                        model.actionType = extraModel.actionType;
                        intent.putExtra(DevRoomExtraModel.TAG, model);
                        intent.putExtra("taskId", mNfcId);
                        startActivity(intent);
                    }

                } else if (what == -1) {
                    // -1 means someone is already inspecting this room, as the dialog text says.
                    showTipDialog("此机房已有人正在巡检，请在结束巡检4小时后再次巡检！");
                } else if (what == 7) { //7：不在巡检范围
                    showTipDialog("此机房不在巡检范围内，请选择我的任务下的机房巡检！");
                }
            }

        }, new PageLoader.StringCallback() {
            // The raw string response is not used.
            @Override
            public void onResponse(String response) {

            }
        });
    }


    /**
     * Shows a titled two-button dialog that is set not cancelable and not cancelable on outside
     * touch. The confirm handler does nothing further.
     */
    public void showTipDialog(String tip) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = tip;
        options.title = "温馨提示：";
        DialogFactoryUtil.showTwoButtonDialog(this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }
        });
    }

}
