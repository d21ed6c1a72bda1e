/*
 * Builds and submits an entry form for a new GF device. loadContent fills the adapter with rows
 * keyed by Tag ids, then starts background loads for dropdown options, device types and location
 * info. Picker screens for the site, the GJ device and the map return through onActivityResult.
 * Their picks go into row hints and into the site and deviceId fields, and may start further
 * lookups such as the next free code. canSubmit reads every row back, checks the terminal grid
 * size and packs the request into the supplied loader. After success, onSubmitSuccess and
 * postAddDevice can chain into a follow-up entry screen once a permission check passes.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.request.AddResourceODeviceRequestObject;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.site.SiteQueryActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import unnamed.CodeComparator;
import unnamed.DevBaseListAdapter;
import unnamed.EditItemModel;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 光分纤盒录入
 */
public class AddGfActivity extends AddResBaseActivity {

    /** 关联光交id */
    public String deviceId;

    /** 站址 */
    public DevSiteListResponseModel site;

    /** 使用状态列表 **/
    public ArrayList<AddResourceDictionaryResponseObject> usingStates;

    /** 光分纤盒类型 */
    public ArrayList<AddResourceDeviceTypeResponseModel> deviceTypes;

    /** 排列方式列表 **/
    public ArrayList<AddResourceDictionaryResponseObject> plfsOptions;


    /** 项目信息 */
    public ProjectDetailsResp project = null;


    /**
     * Each constant pairs the row id used to find adapter items with whether that row is required.
     * The ids run from 1 to 15 with no repeats, so findItemById never confuses two rows.
     */
    public enum Tag {
        /**
         * LON, LAT, USER, DATE and GJ are the only optional rows; every other row must be filled
         * before canSubmit goes on.
         */
        SITE(1, true), CODE(2, true), NAME(3, true), USING_STATE(4, true), TYPE(5,
                true), ADDRESS(6, true), PLFS(7, true), ROWCOUNT(8, true), COLCOUNT(9,
                true), GRID(10, true), LON(11, false), LAT(12, false), USER(13, false), DATE(
                14, false), GJ(15, false);
        public int id;
        public boolean isRequired;

        private Tag(int id, boolean isRequired) {
            this.id = id;
            this.isRequired = isRequired;
        }

        public int getId() {
            return id;
        }

        public boolean isRequired() {
            return isRequired;
        }
    }


    @Override
    public String getHeaderTitle() {
        // The order code is appended only when preInit found a project in the intent; otherwise
        // the plain title is used.
        return project != null ? "\u5149\u5206\u7ea4\u76d2\u5f55\u5165--" + project.orderCode : "\u5149\u5206\u7ea4\u76d2\u5f55\u5165";
    }

    @Override
    public void preInit() {
        // project stays null when the intent carries no such extra, and both getHeaderTitle and
        // canSubmit check for that null.
        project = (ProjectDetailsResp) getIntent().getSerializableExtra(
                ProjectDetailsResp.extra);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the form as it was. The request
        // codes match the startActivityForResult calls: 1 is the site picker, 2 the map, 3 the
        // follow-up entry screen and 4 the GJ device query.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {// 站址选择
                DevSiteListResponseModel site = (DevSiteListResponseModel) data
                        .getSerializableExtra("SITE");
                // A result without a site extra is ignored, so the previous choice stays.
                if (site == null) {
                    return;
                }
                this.site = site;
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                // The row only shows the site code; site.id is kept in the field and read by
                // canSubmit.
                adapter.findItemById(Tag.SITE.getId()).editListener.hint = site.code;
                adapter.notifyDataSetChanged();


                // Choosing a site also asks the base class for a suggested value for the CODE row
                // under that site.
                requestNextCode(site.id, site.code, DevTypeEnum.GF.getSpecId(), Tag.CODE
                        .getId());

            } else if (requestCode == 2) {
                AddResExtra addResExtra = (AddResExtra) data
                        .getSerializableExtra("AddResExtra");
                // String concatenation turns the numbers into the text the rows display and
                // canSubmit later sends.
                String lon = addResExtra.lon + "";
                String lat = addResExtra.lat + "";
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                adapter.findItemById(Tag.LON.getId()).editListener.hint = lon;
                adapter.findItemById(Tag.LAT.getId()).editListener.hint = lat;
                adapter.notifyDataSetChanged();

                // Refreshes the location-derived data for the newly picked point, as loadContent
                // does for the starting point.
                requestLocationInfo(lon, lat);

            } else if (requestCode == 3) {
                // When the follow-up entry screen finishes with OK, this screen closes as well.
                finish();
            } else if (requestCode == 4) {
                AddResExtra addResExtra = (AddResExtra) data
                        .getSerializableExtra("AddResExtra");
                // Kept so that canSubmit can send it as gl_device_id.
                deviceId = addResExtra.deviceId;
                DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                adapter.findItemById(Tag.GJ.getId()).editListener.hint = addResExtra.deviceCode;
                adapter.notifyDataSetChanged();
                // Picking a GJ device fills the CODE row with the next code under that device.
                fetchNextGfCode(addResExtra.deviceCode);

                // Also replaces the stored site with the one linked to the device, overriding any
                // site picked through request code 1.
                fetchSiteByDevice(addResExtra.deviceId);
            }
        }
    }

    /**
     * 根据光交编码拉取下一个光分编码
     *
     * @param deviceCode 光交编码
     */
    public final void fetchNextGfCode(String deviceCode) {
        // This dialog cannot be cancelled; both callbacks below dismiss it, so it stays up until
        // the request ends one way or the other.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "\u6b63\u5728\u8bf7\u6c42", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "568");
        loader.addFormParam("CODE", deviceCode);
        PageRequestConfig config = new PageRequestConfig();
        // The loader's own progress display is off here; this method shows its own dialog instead.
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int result) {
                dialog.dismiss();
                // 1 表示请求成功
                if (result == 1) {
                    ArrayList<HashMap<String, Object>> list;
                    try {
                        // The result is expected to be a list of maps, each with a CODE entry. If
                        // data is not an ArrayList the cast throws, list becomes null, and the
                        // default first code is used.
                        list = (ArrayList<HashMap<String, Object>>) data;
                    } catch (Exception e) {
                        e.printStackTrace();
                        list = null;
                    }
                    String gfCode = null;
                    if (list != null && !list.isEmpty()) {
                        // After sorting with CodeComparator, the last element holds the highest
                        // existing code by that comparator's order.
                        Collections.sort(list, new CodeComparator());
                        String lastCode = list.get(list.size() - 1).get("CODE").toString();

                        int number = 0;
                        try {
                            // Parses the digits after the last "GF". For example, "X/GF007" gives
                            // 7, the next number is 8, and the suggestion becomes "X/GF008". If
                            // parsing fails, number stays 0 and the suggestion falls back to GF001
                            // after the toast.
                            String sub = lastCode.substring(lastCode.lastIndexOf("GF") + 2);
                            number = Integer.valueOf(sub);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("\u5149\u5206\u7f16\u7801\u89e3\u6790\u5931\u8d25");
                        }
                        number++;
                        String gf = "";

                        // Numbers below 1000 are zero-padded to three digits (8 becomes "008").
                        // Larger numbers are used as they are (1000 stays "1000").
                        if (number < 1000) {
                            gf = String.format("%03d", number);
                        } else gf = "" + number;

                        gfCode = deviceCode + "/GF" + gf;

                    } else {//该光交下没有已有光分，则默认为：光交编码/GF001
                        // An empty or unreadable list yields the first code under the device.
                        gfCode = deviceCode + "/GF001";
                    }

                    DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                    DevBaseListAdapterItemModel item = adapter.findItemById(Tag.CODE.getId());
                    item.editListener.hint = gfCode;

                    adapter.notifyDataSetChanged();
                } else {
                    // Any result other than 1 shows a toast whose text is taken from
                    // config.getKeyword().
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                // The second callback also dismisses the dialog, then shows the R.string.vpn
                // message instead of touching the form.
                dialog.dismiss();
                showToast(getString(R.string.vpn));
            }
        });
    }

    /**
     * 根据光交id获取关联的局站信息
     *
     * @param gjId 光交id
     */
    public final void fetchSiteByDevice(String gjId) {
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "573");
        loader.addFormParam("ID", gjId);
        PageRequestConfig config = new PageRequestConfig();
        // Unlike fetchNextGfCode, this request lets the loader show its own progress and opens no
        // dialog of its own.
        config.setShowing(true);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int result) {
                // 1 表示请求成功
                if (result == 1) {
                    DevSiteListResponseModel site = null;
                    try {
                        // The response is turned into text and parsed into the site model. A parse
                        // failure leaves site null, so the form and the stored site stay
                        // unchanged.
                        site = new Gson().fromJson(data.toString(), DevSiteListResponseModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (site != null) {
                        // Replacing the field means the site id sent at submit follows the chosen
                        // GJ device.
                        AddGfActivity.this.site = site;
                        DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                        DevBaseListAdapterItemModel item = adapter.findItemById(Tag.SITE.getId());
                        item.editListener.hint = site.code;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                showToast(getString(R.string.vpn));
            }
        });
    }


    /**
     * Rows are added in display order and later looked up by their Tag id, so the ids used here
     * must match those in canSubmit and in the callbacks. The network loads at the end fill the
     * dropdowns and location rows after the form exists.
     */
    @Override
    public void loadContent() {
        // 0.站址
        DevBaseListAdapter.ViewClickListener listener = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                Intent intent = new Intent(AddGfActivity.this,
                        SiteQueryActivity.class);
                // Opens the site picker with ACTION 1 under request code 1, which the matching
                // branch in onActivityResult handles.
                intent.putExtra("ACTION", 1);
                startActivityForResult(intent, 1);
            }
        };
        addTextEditItem(Tag.SITE.getId(), "\u6240\u5c5e\u5c40\u7ad9", "",
                false, false, true, Tag.SITE.isRequired(),
                true, R.drawable.jiantou, listener);

        DevBaseListAdapter.ViewClickListener listener1 = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                Intent intent = new Intent(AddGfActivity.this,
                        EntityQueryActivity.class);
                IGResChangeQueryExtra object = new IGResChangeQueryExtra();
                object.changeResType = ChangeResTypeEnum.ADD_RESOURCE;
                // Limits the query screen to GJ devices; its pick returns under request code 4.
                object.devTypes = new DevTypeEnum[] {DevTypeEnum.GJ};
                intent.putExtra(IGResChangeQueryExtra.extra, object);
                startActivityForResult(intent, 4);
            }
        };
        addTextEditItem(Tag.GJ.getId(), "\u5f52\u5c5e\u5149\u4ea4", "",
                false, false, true, Tag.GJ.isRequired(),
                true, R.drawable.jiantou, listener1);


        // 1.编码
        addTextEditItem(Tag.CODE.getId(), "\u7f16\u7801", "", true,
                false, true, Tag.CODE.isRequired(), false, 0, null);

        // 2.名称
        addTextEditItem(Tag.NAME.getId(), "\u540d\u79f0", "", true,
                false, false, Tag.NAME.isRequired(), false, 0, null);

        // 3.使用状态
        String[] values = {""};
        // The dropdown rows start with a single empty value and no selection (-1). Their real
        // options arrive later through queryAttributeOptions and requestDeviceTypes.
        addDropdownItem("\u4f7f\u7528\u72b6\u6001", "", values, -1,
                true, null, Tag.USING_STATE.getId(), Tag.USING_STATE.isRequired());

        // 4.规格型号
        addDropdownItem("\u89c4\u683c\u578b\u53f7", "\u8bf7\u9009\u62e9", values, -1, true, null, Tag.TYPE
                .getId(), Tag.TYPE.isRequired());

        // 5.具体位置
        DevBaseListAdapterItemModel item2;
        // Built by hand rather than through addTextEditItem so that the EditItemModel can carry
        // the submitListener set below.
        EditItemModel editListener2 = new EditItemModel();
        editListener2.title = "\u5177\u4f53\u4f4d\u7f6e";
        editListener2.hint = "";
        editListener2.outsideCancelable = true;
        editListener2.showCancel = false;
        editListener2.showTitle = false;
        // The cancelable flag takes the row's required flag, which is true for ADDRESS.
        editListener2.cancelable = Tag.ADDRESS.isRequired();
        editListener2.showProgress = false;
        editListener2.maxLength = 0;
        editListener2.iconStyle = null;
        // 具体位置为空时，默认填入名称
        editListener2.submitListener = new EditItemModel.OnSubmitListener() {
            @Override
            public void onSubmit(String data) {
                // Submitting an empty address copies the NAME row's current text into it. If the
                // name is empty as well, nothing changes.
                if (TextUtils.isEmpty(data)) {
                    DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
                    DevBaseListAdapterItemModel i = adapter.findItemById(Tag.NAME.getId());
                    String name = i.editListener.hint;
                    if (TextUtils.isEmpty(name)) return;

                    DevBaseListAdapterItemModel item;
                    item = adapter.findItemById(Tag.ADDRESS.getId());
                    item.editListener.hint = name;
                    adapter.notifyDataSetChanged();
                }
            }
        };

        item2 = new DevBaseListAdapterItemModel();
        item2.setLayoutWeight(Tag.ADDRESS.getId());
        item2.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        editListener2.textColor = ColorConstant.BLACK;
        item2.editListener = editListener2;
        adapter.add(item2);

        // 6.排列方式
        addDropdownItem("\u6392\u5217\u65b9\u5f0f", "", values, -1, true,
                null, Tag.PLFS.getId(), Tag.PLFS.isRequired());

        // 7.端子行数
        addTextEditItem(Tag.ROWCOUNT.getId(), "\u7aef\u5b50\u884c\u6570", "", true, true,
                false, Tag.ROWCOUNT.isRequired(), false, 0, null);

        // 8.端子列数
        addTextEditItem(Tag.COLCOUNT.getId(), "\u7aef\u5b50\u5217\u6570", "", true, true,
                false, Tag.COLCOUNT.isRequired(), false, 0, null);

        // 9.所属网格
        addTextEditItem(Tag.GRID.getId(), "\u6240\u5c5e\u7f51\u683c", "", false, false,
                false, Tag.GRID.isRequired(), false, 0, null);

        // 10.经度、纬度
        DevBaseListAdapter.ViewClickListener listener2 = new DevBaseListAdapter.ViewClickListener() {
            @Override
            public void onViewClicked(View view) {
                Intent intent = new Intent(AddGfActivity.this, MapActivity.class);
                MapExtraObject object = new MapExtraObject();
                object.type = MapExtraObject.TYPE_SELECT_LOCATION;
                intent.putExtra("MapExtraObject", object);
                startActivityForResult(intent, 2);
            }
        };

        // The starting coordinates come from the app component, but an addResExtra handed in
        // through the base class overrides them.
        String lon = getAppComponent().getLongitude() + "";
        String lat = getAppComponent().getLatitude() + "";
        if (addResExtra != null) {
            lon = addResExtra.lon + "";
            lat = addResExtra.lat + "";
        }

        addTextEditItem(Tag.LON.getId(), "\u7ecf\u5ea6", lon, false, false, false,
                Tag.LON.isRequired(), true, R.drawable.edit_item_map_icon, listener2);
        addTextEditItem(Tag.LAT.getId(), "\u7eac\u5ea6", lat, false, false, false,
                Tag.LAT.isRequired(), true, R.drawable.edit_item_map_icon, listener2);

        // 11.录入人
        addTextEditItem(Tag.USER.getId(), "\u5f55\u5165\u4eba", getContexts().getUserName(),
                false, false, false, Tag.USER.isRequired(), false, 0, null);

        // 12.录入时间
        String date = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        // The timestamp uses the same pattern, three spaces included, that canSubmit uses when it
        // builds notes.
        addTextEditItem(Tag.DATE.getId(), "\u5f55\u5165\u65f6\u95f4", date, false, false, false,
                Tag.DATE.isRequired(), false, 0, null);


        // 以下为打开activity之后加载的网络数据
        // 使用状态
        queryAttributeOptions("LIFE_STATE_ID", "DEVICE", Tag.USING_STATE.getId(), "\u5df2\u7528");

        // 规格型号
        requestDeviceTypes("801100580100019", Tag.TYPE.getId(), null);


        // 排列方式
        queryAttributeOptions("ARRANGEMENT_ID", "DEVICE", Tag.PLFS.getId(),
                "\u4ece\u4e0a\u5230\u4e0b\uff0c\u4ece\u5de6\u5230\u53f3");

        // 经度、纬度
        requestLocationInfo(lon + "", lat + "");

    }

    @Override
    public int getGridPosition() {
        // Gives the base class the id of the GRID row.
        return Tag.GRID.getId();
    }

    @Override
    public void onDictionaryLoaded(
            ArrayList<AddResourceDictionaryResponseObject> dicts, int tag) {
        // Calls super first, then keeps each list by tag so that canSubmit can map dropdown
        // positions back to option values. Tags other than USING_STATE and PLFS are not stored
        // here.
        super.onDictionaryLoaded(dicts, tag);
        if (tag == Tag.USING_STATE.getId()) {
            usingStates = dicts;
        } else if (tag == Tag.PLFS.getId()) {
            plfsOptions = dicts;
        }
    }

    @Override
    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> types, int tag) {
        super.onDeviceTypesLoaded(types, tag);
        // The tag is not checked, so every device-type load replaces the list.
        deviceTypes = types;
    }

    @Override
    public boolean canSubmit(PageLoader loader) {
        // Rows are checked in display order. validateItem returning true means the row failed, so
        // the method stops at the first failing row and returns false without adding anything to
        // the loader.
        DevBaseListAdapter adapter = (DevBaseListAdapter) AddGfActivity.this.adapter;
        // 局站
        DevBaseListAdapterItemModel item = adapter.findItemById(Tag.SITE.getId());

        if (validateItem(item)) return false;
        // The site id comes from the field set by a picker or by fetchSiteByDevice, not from the
        // row's text.
        String siteId = site.id;
        // 编码
        item = adapter.findItemById(Tag.CODE.getId());
        if (validateItem(item)) return false;
        String code = item.editListener.hint;
        // 名称
        item = adapter.findItemById(Tag.NAME.getId());
        if (validateItem(item)) return false;
        String name = item.editListener.hint;
        // 使用状态
        item = adapter.findItemById(Tag.USING_STATE.getId());
        if (validateItem(item)) return false;
        // For dropdown rows, the selected position is read from dragListener.textGravity and later
        // used as an index into the matching loaded list.
        int usingStatePosition = item.dragListener.textGravity;
        // 规格型号
        item = adapter.findItemById(Tag.TYPE.getId());
        if (validateItem(item)) return false;
        int typePosition = item.dragListener.textGravity;
        // 具体位置
        item = adapter.findItemById(Tag.ADDRESS.getId());
        if (validateItem(item)) return false;
        String address = item.editListener.hint;
        // 排列方式
        item = adapter.findItemById(Tag.PLFS.getId());
        if (validateItem(item)) return false;
        int plfsPosition = item.dragListener.textGravity;
        // 端子行数
        item = adapter.findItemById(Tag.ROWCOUNT.getId());
        if (validateItem(item)) return false;
        String rowCount = item.editListener.hint;
        // 端子列数
        item = adapter.findItemById(Tag.COLCOUNT.getId());
        if (validateItem(item)) return false;
        String colCount = item.editListener.hint;
        // 所属网格
        item = adapter.findItemById(Tag.GRID.getId());
        if (validateItem(item)) return false;
        String gridCode = item.editListener.hint;
        // 经度
        item = adapter.findItemById(Tag.LON.getId());
        if (validateItem(item)) return false;
        String lon = item.editListener.hint;
        // 纬度
        item = adapter.findItemById(Tag.LAT.getId());
        if (validateItem(item)) return false;
        String lat = item.editListener.hint;

        // 验证端子总数不超过100
        int rc = 0, cc = 0;
        //如果行数和列数不是数字,则会抛出NumberFormatException的
        try {
            // For example, 10 rows by 12 columns gives 120, which is rejected below, while 10 by
            // 10 gives 100 and passes. Text that is not a number shows a toast and stops the
            // submit.
            rc = Integer.valueOf(rowCount);
            cc = Integer.valueOf(colCount);
        } catch (NumberFormatException e) {
            showToast("\u884c\u6570\u6216\u5217\u6570\u975e\u6570\u5b57\uff01");
            return false;
        }
        int count = rc * cc;
        if (count > 100) {
            showToast("\u60a8\u5f55\u5165\u7684\u5149\u5206\u7ea4\u76d2\u7aef\u5b50\u603b\u6570\u4e3a" + count + "\uff0c" + "\u4e0d\u7b26\u5408\u5b9e\u9645\u8d44\u6e90\u60c5\u51b5\uff0c\u8bf7\u60a8\u91cd\u65b0\u5f55\u5165\uff01");
            return false;
        }


        AddResourceODeviceRequestObject object = new AddResourceODeviceRequestObject();
        object.site = siteId;
        object.code = code;
        object.name = name;
        // These positions index into the lists stored by onDictionaryLoaded and
        // onDeviceTypesLoaded, so those loads must have finished before submit.
        object.usingState = usingStates.get(usingStatePosition).value;
        object.type = deviceTypes.get(typePosition).id;
        object.address = address;
        object.plfs = plfsOptions.get(plfsPosition).value;
        object.rowCount = rowCount;
        object.colCount = colCount;
        // gridId is set only when the base class holds a gridResponse, while gridCode is always
        // sent from the row text.
        if (gridResponse != null) object.gridId = gridResponse.id;//网格id
        object.gridCode = gridCode;
        object.lon = lon;
        object.lat = lat;
        object.userId = getContexts().getUserId();// 录入人id
        object.userName = getContexts().getUserName();// 录入人姓名
        object.shardingId = getContexts().getShardingId();// 用户地市
        object.specId = DevTypeEnum.GF.getSpecId();// 光分纤盒
        // portCount is sent empty; the grid size travels in rowCount and colCount instead.
        object.portCount = "";// 端子数量 (默认为空)
        // deviceId is null unless a GJ device was picked, since the GJ row is optional.
        object.gl_device_id = deviceId;
        object.gl_device_specid = DevTypeEnum.GJ.getSpecId();
        String date = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss").format(new Date());
        object.notes = "\u7531\u638c\u4e0a\u7efc\u8d44\u7528\u6237" + getContexts().getUserName() + "\u4e8e" + date + "\u5728\u638c\u4e0a\u7efc\u8d44\u4e0a\u5f55\u5165";

        // The whole record goes as one JSON string in DEVICE, and projectId is added only when a
        // project came in the intent. Returning true tells the caller the loader is ready to send.
        loader.addFormParam("METHOD", "59");
        loader.addFormParam("ACTION", "557");
        loader.addFormParam("DEVICE", new Gson().toJson(object));
        if (project != null) {
            loader.addFormParam("projectId", project.id);
        }
        return true;
    }


    @Override
    public void onSubmitSuccess(final Object result) {
        // Shows a yes/no dialog with the positive action on the left button. Yes tries to open the
        // follow-up entry flow for the saved record; no closes this screen.
        DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
        alertOptions.cancelOnTouchOutside = false;
        alertOptions.cancelable = true;
        alertOptions.title = "\u6e29\u99a8\u63d0\u793a";
        alertOptions.message = "\u606d\u559c\u60a8\uff0c\u8d44\u6e90\u5f55\u5165\u6210\u529f\uff01\u60a8\u662f\u5426\u9700\u8981\u7ed9\u5f55\u5165\u7684\u5149\u8bbe\u5907\u6dfb\u52a0\u5c40\u5411\u5149\u7ea4\uff1f";
        alertOptions.leftButtonText = "\u662f";
        alertOptions.rightButtonText = "\u5426";
        DialogFactoryUtil.showConfigDialog(AddGfActivity.this, alertOptions, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                AddResourceODeviceRequestObject gfDevice = null;
                try {
                    // The server result is parsed as the same request type to recover the saved
                    // record's id, code and name. A parse failure shows a toast and keeps this
                    // screen open.
                    gfDevice = new Gson().fromJson(result.toString(), AddResourceODeviceRequestObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("\u6570\u636e\u89e3\u6790\u5931\u8d25\uff01");
                    return;
                }

                if (gfDevice != null) {
                    postAddDevice(gfDevice);
                }
            }

            @Override
            public void onNegativeClick() {
                finish();
            }
        });

    }

    /**
     * 校验“APP添加局向光纤”权限，通过后打开局向光纤录入页
     */
    public final void postAddDevice(final AddResourceODeviceRequestObject gfDevice) {
        // Blocks with a dialog until one of the callbacks below dismisses it.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "\u6b63\u5728\u8bf7\u6c42", false);

        PageLoader loader = new PageLoader(this);
        // Sends the user id and a permission name; a result of 1 means the user may go on to the
        // follow-up screen.
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "505");
        loader.addFormParam("USER_ID", getContexts().getUserId());
        loader.addFormParam("NAME", "APP\u6dfb\u52a0\u5c40\u5411\u5149\u7ea4");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int result) {
                dialog.dismiss();
                // 1 表示请求成功
                if (result == 1) {
                    // Passes the new record's code, id, name and the GF spec id. Request code 3
                    // makes this screen close once that screen returns OK.
                    Intent intent = new Intent(AddGfActivity.this, AddJxgxActivity.class);
                    AddResExtra addResExtra = new AddResExtra();
                    addResExtra.deviceCode = gfDevice.code;
                    addResExtra.deviceId = gfDevice.id;
                    addResExtra.deviceName = gfDevice.name;
                    addResExtra.deviceSpecId = DevTypeEnum.GF.getSpecId();
                    intent.putExtra("AddResExtra", addResExtra);
                    startActivityForResult(intent, 3);

                } else {// 终止流程
                    // Without permission, a dialog that cannot be cancelled explains why. Its
                    // confirm handler is empty, so the user stays on this screen.
                    DialogFactoryUtil.DialogOptions alertOptions = new DialogFactoryUtil.DialogOptions();
                    alertOptions.cancelOnTouchOutside = false;
                    alertOptions.cancelable = false;
                    alertOptions.message = "\u6e29\u99a8\u63d0\u793a\uff1a\u60a8\u6ca1\u6709APP\u6dfb\u52a0\u5c40\u5411\u5149\u7ea4\u7684\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u4e0a\u7ea7\u7ba1\u7406\u5458\u5728\u7535\u8111\u7aef\u638c\u4e0a\u7efc\u8d44-\u300b\u638c\u4e0a\u7efc\u8d44\u7528\u6237\u7ba1\u7406\uff0c\u7ed9\u60a8\u5206\u914d\u201cAPP\u6dfb\u52a0\u5c40\u5411\u5149\u7ea4\u201d\u7684\u638c\u4e0a\u7efc\u8d44\u529f\u80fd\u6743\u9650\uff01";
                    DialogFactoryUtil.showTwoButtonDialog(AddGfActivity.this, alertOptions, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();
                // The request-failure path shows the R.string.vpn message directly with Toast
                // rather than through showToast.
                Toast.makeText(AddGfActivity.this, getString(R.string.vpn), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
