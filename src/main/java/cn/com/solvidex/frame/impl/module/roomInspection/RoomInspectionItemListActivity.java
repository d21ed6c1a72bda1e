/*
 * Lists the resources of one machine room for an inspection and lets the user inspect each one,
 * either by opening a detail screen or by scanning its QR label. preInit reads the room and the
 * inspection type, and that type then picks the header row, the CODE sent with the list query, the
 * detail or abnormal screen, and the scan request code. Loaded rows are kept in itemList, where
 * index i matches adapter row i + 1 because row 0 is the header. selectedPosition carries the
 * tapped row from the scan into the result handlers. A scan is checked by an ID key or by a
 * name/room pair and then submitted; a duplicate answer can be resent as a second query, and
 * successes or returning screens recolour the row.
 */
package cn.com.solvidex.frame.impl.module.roomInspection;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.RackAddExtraModel;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionExtraModel;
import cn.com.solvidex.frame.entity.local.RoomInspectionItemDetailExtraObject;
import cn.com.solvidex.frame.entity.response.RoomInspectionDetailObject;
import cn.com.solvidex.frame.entity.response.RoomInspectionItemListResponseObject;
import cn.com.solvidex.frame.impl.module.rack.RackAddActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.KeyValueParser;
import unnamed.PageRequestConfig;

public class RoomInspectionItemListActivity extends DevBaseListActivity {

    /**
     * Holds the room id, room name and inspection type from the launching intent. getHeaderTitle,
     * postInit, startRequest and the click and scan handlers all dereference it with no null
     * check, so preInit must have set it first.
     */
    public RoomInspectionExtraModel inspectionExtra = null;
    /**
     * Top-bar action button, looked up in findViews; a click on it opens the rack-add screen.
     */
    public Button actionButton = null;

    /**
     * Parsed rows, kept in the order they were added to the adapter. Adapter position p maps to
     * itemList.get(p - 1) because position 0 holds the header row. Each loaded page is appended,
     * never replacing earlier rows.
     */
    public List<RoomInspectionItemListResponseObject> itemList = new ArrayList<RoomInspectionItemListResponseObject>();

    /**
     * Adapter position of the row whose QR action was last tapped. The scan result, both submit
     * requests, the abnormal prompt and the success dialog all read it to find their row. It
     * therefore has to keep pointing at that row until the request and its dialogs finish.
     */
    public int selectedPosition = 0;

    /**
     * Joins the room name, a dash and the inspection kind for types 1, 2, 3 and 5. For example,
     * type 2 in a room named "A1" gives "A1-ODF/DDF巡检". Any other type gives an empty title.
     */
    @Override
    public String getHeaderTitle() {
        int type = inspectionExtra.inspectionType;
        if (1 == type) {
            return inspectionExtra.roomname + "-" + "机架巡检";
        } else if (2 == type) {
            return inspectionExtra.roomname + "-" + "ODF/DDF巡检";
        } else if (3 == type) {
            return inspectionExtra.roomname + "-" + "设备侧设备巡检";
        } else if (5 == type) {
            return inspectionExtra.roomname + "-" + "资源全量巡检";
        }
        return "";
    }

    @Override
    public void preInit() {
        super.preInit();
        // Reads the serialized extra after the base preInit, so all later lifecycle steps see the
        // room and the type.
        inspectionExtra = (RoomInspectionExtraModel) getIntent().getSerializableExtra(RoomInspectionExtraModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();

        // Three colours serve the three text columns of the header for types 1 to 3. Type 5 adds a
        // fourth "类型" column, so it builds its own four-entry array.
        int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        if (1 == inspectionExtra.inspectionType) {
            addStyledItem(new String[]{"序号", "名称", "行号/列号", ""}, color, 1,
                    DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID);
        } else if (2 == inspectionExtra.inspectionType) {
            addStyledItem(new String[]{"序号", "名称", "行号/列号", ""}, color, 1,
                    DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID);
        } else if (3 == inspectionExtra.inspectionType) {
            addStyledItem(new String[]{"序号", "名称", "设备规格", ""}, color, 1,
                    DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID);
        } else if (5 == inspectionExtra.inspectionType) {
            int[] color1 = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
            addStyledItem(new String[]{"序号", "名称", "行号/列号", "类型"}, color1,
                    1, DevBaseListAdapterStyleEnum.FOUR_COL_1421_MID);
        }
        // The header is added before any data, so loaded rows start at adapter position 1, which
        // the p - 1 indexing relies on.
        refreshList();
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);

        // Position 0 is the header row and has no entry in itemList.
        if (position < 1) {
            return;
        }

        String id = itemList.get(position - 1).id;
        String name = itemList.get(position - 1).name;
        String spec_id = itemList.get(position - 1).spec_id;

        RoomInspectionItemDetailExtraObject exchangeObject = new RoomInspectionItemDetailExtraObject();
        // Stores the adapter position as text. A screen that later restarts this one passes it
        // back, and onNewIntent parses it to recolour the same row.
        exchangeObject.position = String.valueOf(position);
        exchangeObject.id = id;
        exchangeObject.name = name;

        exchangeObject.roomid = inspectionExtra.roomid;
        exchangeObject.roomname = inspectionExtra.roomname;

        Intent intent = new Intent();
        // The branch is chosen by the inspection type or, for other types, by the row's spec_id. A
        // spec_id match also marks the item GLOBAL. Example: a type 5 row with spec_id
        // "1020200001" fails the first test, opens the ODF/DDF detail, and has globalResource set
        // to "GLOBAL". A row that matches no branch opens nothing.
        if (1 == inspectionExtra.inspectionType
                || "1030100001".equals(spec_id) || "1030100002".equals(spec_id)) {
            // 机架
            if ("1030100001".equals(spec_id) || "1030100002".equals(spec_id)) {
                exchangeObject.globalResource = "GLOBAL";
            }
            intent.setClass(this, RoomInspectionRackDetailActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, exchangeObject);
            startActivity(intent);
        } else if (2 == inspectionExtra.inspectionType
                || "1020200001".equals(spec_id) || "1020100004".equals(spec_id)) {
            // ODF/DDF
            if ("1020200001".equals(spec_id) || "1020100004".equals(spec_id)) {
                exchangeObject.globalResource = "GLOBAL";
            }
            intent.setClass(this, RoomInspectionOdfDdfDetailActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, exchangeObject);
            startActivity(intent);
        } else if (3 == inspectionExtra.inspectionType) {
            // 设备侧设备
            intent.setClass(this, RoomInspectionDeviceDetailActivity.class);
            intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, exchangeObject);
            startActivity(intent);
        }
    }

    @Override
    public void onQrClick(int position) {
        super.onQrClick(position);

        if (position < 1) {
            return;
        }

        // Saved before the scanner starts, because the scan text comes back later in
        // onActivityResult, which has no other way to know the row.
        this.selectedPosition = position;

        // The request code equals the inspection type, 1, 2 or 3, so onActivityResult knows which
        // label format to expect. Other types start no scanner.
        if (1 == inspectionExtra.inspectionType) {
            Intent intent = new Intent();
            intent.setClass(this, ScanCodeActivity.class);
            startActivityForResult(intent, 1);
        } else if (2 == inspectionExtra.inspectionType) {
            Intent intent = new Intent();
            intent.setClass(this, ScanCodeActivity.class);
            startActivityForResult(intent, 2);
        } else if (3 == inspectionExtra.inspectionType) {
            Intent intent = new Intent();
            intent.setClass(this, ScanCodeActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        // Both views are assigned in findViews, so this must run after it or the listeners would
        // be set on null.
        backView.setOnClickListener(RoomInspectionItemListActivity.this);
        actionButton.setOnClickListener(RoomInspectionItemListActivity.this);
    }

    @Override
    public void findViews() {
        super.findViews();

        ViewGroup topbar = (ViewGroup) findViewById(R.id.topbar_root);
        // Replaces the inherited backView with the top-bar back container, so onClick can compare
        // against it.
        backView = (ViewGroup) topbar.findViewById(R.id.topbar_back_container);
        actionButton = (Button) topbar.findViewById(R.id.topbar_btn_action);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setBackgroundResource(R.drawable.bg_toolbar_btn_add);
    }

    @Override
    public ListDataAdapter initToast() {
        // The adapter returned here is a DevBaseListAdapter. The casts in showSubmitSuccess and
        // onNewIntent depend on that type.
        return new DevBaseListAdapter(this);
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void startRequest(PageLoader query, PageRequestConfig param) {
        param.setShowing(true);
        param.setRefreshing(true);
        // Requests 30 rows per page and turns on the showing and refreshing flags before the query
        // is built.
        param.setPageSize(30);

        query.addFormParam("METHOD", "14");
        query.addFormParam("ACTION", "802");
        // Fixed METHOD/ACTION pair 14/802 with the room id. CODE below selects which kind of
        // resource the server lists.
        query.addFormParam("ID", inspectionExtra.roomid);

        if (1 == inspectionExtra.inspectionType) {
            query.addFormParam("CODE", "RACK");
        } else if (2 == inspectionExtra.inspectionType) {
            query.addFormParam("CODE", "ODFDDF");
        } else if (3 == inspectionExtra.inspectionType) {
            query.addFormParam("CODE", "DEVICE");
        } else if (5 == inspectionExtra.inspectionType) {
            query.addFormParam("CODE", "RESOURCE");
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            Gson gson = new Gson();
            // The payload is read as a JSON array of items.
            List<RoomInspectionItemListResponseObject> tmpList = gson.fromJson(data.toString(),
                    new TypeToken<List<RoomInspectionItemListResponseObject>>() {
                    }.getType());
            // A null or empty page shows the no-data toast and leaves both itemList and the
            // adapter unchanged.
            if (tmpList == null || tmpList.size() < 1) {
                showToast(getString(R.string.string_no_data));
                return;
            }
            // Appended before the rows are added to the adapter, keeping itemList index i aligned
            // with adapter row i + 1.
            itemList.addAll(tmpList);

            for (int i = 0; i < tmpList.size(); i++) {
                String xh = tmpList.get(i).xh;
                String name = tmpList.get(i).name;
                String rowcol_devicespec = tmpList.get(i).rowcol_devicespec;
                String specname = tmpList.get(i).specname;
                // Colour follows resultflag: "0" gives red, "1" gives green, and anything else,
                // null included, gives black. Type 5 rows get four columns through
                // addFourColumnItem, with specname last. All other types get three columns through
                // addQrCodeItem.
                if (5 == inspectionExtra.inspectionType) {
                    if ("0".equals(tmpList.get(i).resultflag)) {
                        // 红色
                        int[] color = new int[]{ColorConstant.RED, ColorConstant.RED, ColorConstant.RED, ColorConstant.RED};
                        addFourColumnItem(new String[]{xh, name, rowcol_devicespec, specname}, color,
                                2);
                    } else if ("1".equals(tmpList.get(i).resultflag)) {
                        // green
                        int[] color = new int[]{ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN};
                        addFourColumnItem(new String[]{xh, name, rowcol_devicespec, specname}, color,
                                2);
                    } else {
                        // black
                        int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                        addFourColumnItem(new String[]{xh, name, rowcol_devicespec, specname}, color,
                                2);
                    }
                } else {
                    if ("0".equals(tmpList.get(i).resultflag)) {
                        // 红色
                        int[] color = new int[]{ColorConstant.RED, ColorConstant.RED, ColorConstant.RED};
                        addQrCodeItem(new String[]{xh, name, rowcol_devicespec}, color,
                                2);
                    } else if ("1".equals(tmpList.get(i).resultflag)) {
                        // green
                        int[] color = new int[]{ColorConstant.GREEN, ColorConstant.GREEN, ColorConstant.GREEN};
                        addQrCodeItem(new String[]{xh, name, rowcol_devicespec}, color,
                                2);
                    } else {
                        // black
                        int[] color = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
                        addQrCodeItem(new String[]{xh, name, rowcol_devicespec}, color,
                                2);
                    }
                }
            }

        } catch (Exception e) {
            // Any parse or runtime error is only printed. Rows already added from this page stay
            // in the list.
            e.printStackTrace();
        }
    }

    public final void openRackAdd() {
        Intent intent = new Intent();
        intent.setClass(this, RackAddActivity.class);
        // The rack-add screen is started with a new, empty RackAddExtraModel.
        RackAddExtraModel exchangeObject = new RackAddExtraModel();
        intent.putExtra(RackAddExtraModel.TAG, exchangeObject);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // SINGLE_TOP with CLEAR_TOP brings back the existing item screen and removes the screens
        // above it, this one included. A new copy is not stacked.
        Intent intent = new Intent(this, RoomInspectionItemActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed scan is ignored, and selectedPosition keeps its value.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The scanned text comes from the "data" extra of the returned intent.
        String qrText = data.getExtras().get("data").toString();
        if (TextUtils.isEmpty(qrText)) {
            showMessageDialog4("您所扫描的二维码信息为空！");
        } else {
            if (requestCode == 1) {
                // Two label formats are accepted. Text with "ID:" and the expected SPEC_ID prefix
                // is matched by id; otherwise text containing "/" is matched by name and room. The
                // ID test runs first, so an ID label that also contains "/" is still matched by
                // id. Request code 1 expects ";SPEC_ID:103", while codes 2 and 3 expect
                // ";SPEC_ID:102".
                if (qrText.contains("ID:") && qrText.contains(";SPEC_ID:103")) {
                    checkScannedId(qrText, "机架");
                } else if (qrText.contains("/")) {
                    handleScannedCode(qrText, "机架");
                } else {
                    showMessageDialog4("您所扫描的二维码标签不是机架二维码或该二维码标签数据格式不匹配！");
                }
            } else if (requestCode == 2) {
                if (qrText.contains("ID:") && qrText.contains(";SPEC_ID:102")) {
                    checkScannedId(qrText, "ODFDDF");
                } else if (qrText.contains("/")) {
                    handleScannedCode(qrText, "ODFDDF");
                } else {
                    showMessageDialog4("您所扫描的二维码标签不是ODF/DDF二维码或该二维码标签数据格式不匹配！");
                }
            } else if (requestCode == 3) {
                if (qrText.contains("ID:") && qrText.contains(";SPEC_ID:102")) {
                    checkScannedId(qrText, "设备侧设备");
                } else if (qrText.contains("/")) {
                    handleScannedCode(qrText, "设备侧设备");
                } else {
                    showMessageDialog4("您所扫描的二维码标签不是设备侧设备二维码或该二维码标签数据格式不匹配！");
                }
            }
        }
    }

    // 验证扫描出的二维码的ID
    public final void checkScannedId(String qrText, String code) {
        String id = "";
        // A null id on the selected row is compared as "", so it can only match an empty ID value.
        id = itemList.get(selectedPosition - 1).id != null ? itemList.get(selectedPosition - 1).id : "";
        // On a match, sends the first submission with QUERYTIMES FIRST. Any other ID value opens
        // the abnormal prompt for this kind of resource.
        if (KeyValueParser.getValueForKey(qrText, "ID").equals(id)) {
            PageLoader query = new PageLoader(this);
            PageRequestConfig param = new PageRequestConfig();
            query.addFormParam("QUERYTIMES", "FIRST");
            sendInspectionRequest(query, param);
        } else {
            showAbnormalPrompt(code);
        }
    }

    // 处理扫描出的二维码
    public final void handleScannedCode(String qrText, String code) {
        // Splits at the last "/", and the caller guarantees one is present. Example: "Rack
        // A/1/Room 3" gives the name "Rack A/1" and the room "Room 3". Both must exactly equal the
        // selected row's name and the current room name, or a mismatch dialog shows and nothing is
        // sent.
        String name = qrText.substring(0, qrText.lastIndexOf("/"));
        String roomName = qrText.substring(qrText.lastIndexOf("/") + 1, qrText.length());

        String osName = "";
        String name1 = "";
        name1 = itemList.get(selectedPosition - 1).name != null ? itemList.get(selectedPosition - 1).name : "";
        osName = inspectionExtra.roomname;
        final String displayName = name1;
        if (!name.equals(name1) || !roomName.equals(osName)) {
            showMessageDialog4("您所扫描的二维码对应的" + code + "名称或机房名称与当前信息不一致！");
            return;
        }
        PageLoader query = new PageLoader(this);
        PageRequestConfig param = new PageRequestConfig();
        // Same refresh state and 60-second timeout as sendInspectionRequest.
        param.setRefreshState(false, true);
        param.setTimeout(60000);

        // Each user field falls back to "" when null; the area code is passed exactly as returned.
        String AREACODE = getContexts().getAreaCode();
        String USER_ID = "";
        USER_ID = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String USERNAME = "";
        USERNAME = getContexts().getUserName() != null ? getContexts().getUserName() : "";
        String USERCODE = "";
        USERCODE = getContexts().getUserCode() != null ? getContexts().getUserCode() : "";
        String USERPHONE = "";
        USERPHONE = getContexts().getUserPhone() != null ? getContexts().getUserPhone() : "";
        query.addFormParam("METHOD", "14");
        // ACTION 805 sends the scanned name, the room name and the label passed in as CODE, marked
        // NOABNORMAL with QUERYTIMES FIRST.
        query.addFormParam("ACTION", "805");
        query.addFormParam("ID", itemList.get(selectedPosition - 1).id);
        query.addFormParam("NAME", name);
        query.addFormParam("ROOM_NAME", inspectionExtra.roomname);
        query.addFormParam("CODE", code);
        query.addFormParam("QUERYTIMES", "FIRST");
        query.addFormParam("REQUEST_TYPE", "NOABNORMAL");
        query.addFormParam("AREACODE", AREACODE);
        query.addFormParam("USER_ID", USER_ID);
        query.addFormParam("USERNAME", USERNAME);
        query.addFormParam("USERCODE", USERCODE);
        query.addFormParam("USERPHONE", USERPHONE);

        // This progress dialog is dismissed in both the result and the failure callback.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        query.loadWithConfig(param, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int totalPages) {
                dialog.dismiss();
                // Any page count other than 1 counts as a failed request. The dialog text comes
                // from param.getKeyword(), and nothing is parsed.
                if (totalPages != 1) {
                    // 请求失败
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = param.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemListActivity.this, options,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                    return;
                }
                // A null result with a page count of 1 shows the loading view and then stops.
                if (result == null) {
                    setLoadingVisible(true);
                    return;
                }
                Gson gson = new Gson();
                RoomInspectionDetailObject inspectionObject = gson.fromJson(result.toString(), RoomInspectionDetailObject.class);
                // count decides the outcome: "-1" means an earlier result exists and offers to
                // overwrite it, "0" means failure, "1" means success, and "-2" opens the abnormal
                // prompt. Any other value shows nothing. The overwrite path resends through
                // sendInspectionRequest, which uses ACTION 803.
                if ("-1".equals(inspectionObject.count)) {
                    // 重复
                    showOverwriteConfirm("您巡检的" + code + " " + displayName + " 已在" + inspectionObject.inspection_time + "由"
                            + inspectionObject.name + "提交了‘" + inspectionObject.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？");
                } else if ("0".equals(inspectionObject.count)) {
                    // 提交失败
                    showMessageDialog4(code + " " + displayName + " 巡检结果：“现场和系统一致”，提交失败！");
                } else if ("1".equals(inspectionObject.count)) {
                    // 提交成功
                    showSubmitSuccess(code + " " + displayName + " 巡检结果：“现场和系统一致”，提交成功！");
                } else if ("-2".equals(inspectionObject.count)) {
                    // 异常
                    showAbnormalPrompt(code);
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                // Network or response failures dismiss the progress dialog and show a toast.
                dialog.dismiss();
                // Network or response failures end here with a toast instead of a dialog.
                showToast(getString(R.string.string_response_failed));
            }
        });
    }

    /**
     * The caller must already have added QUERYTIMES to query: FIRST from checkScannedId or SECOND
     * from showOverwriteConfirm. This method adds the rest of the ACTION 803 form and sends it.
     */
    public final void sendInspectionRequest(PageLoader query, PageRequestConfig param) {
        param.setRefreshState(false, true);
        param.setTimeout(60000);

        query.addFormParam("METHOD", "14");
        query.addFormParam("ACTION", "803");

        String AREACODE = getContexts().getAreaCode();
        String USER_ID = "";
        USER_ID = getContexts().getUserId() != null ? getContexts().getUserId() : "";
        String USERNAME = "";
        USERNAME = getContexts().getUserName() != null ? getContexts().getUserName() : "";
        String USERCODE = "";
        USERCODE = getContexts().getUserCode() != null ? getContexts().getUserCode() : "";
        String USERPHONE = "";
        USERPHONE = getContexts().getUserPhone() != null ? getContexts().getUserPhone() : "";
        query.addFormParam("REQUEST_TYPE", "NOABNORMAL");

        String type = "";
        // CODE and the label used in the messages both come from the inspection type. For a type
        // other than 1 to 3, no CODE is sent and the label stays "".
        if (1 == inspectionExtra.inspectionType) {
            type = "机架";
            query.addFormParam("CODE", "机架");
        } else if (2 == inspectionExtra.inspectionType) {
            type = "ODFDDF";
            query.addFormParam("CODE", "ODFDDF");
        } else if (3 == inspectionExtra.inspectionType) {
            type = "设备侧设备";
            query.addFormParam("CODE", "设备侧设备");
        }
        // The id is read from the row selected when the request is built.
        query.addFormParam("ID", itemList.get(selectedPosition - 1).id);
        query.addFormParam("AREACODE", AREACODE);
        query.addFormParam("USER_ID", USER_ID);
        query.addFormParam("USERNAME", USERNAME);
        query.addFormParam("USERCODE", USERCODE);
        query.addFormParam("USERPHONE", USERPHONE);

        final Dialog dialog = DialogFactoryUtil.showMessageDialog(this, "正在发送请求...");
        final String codeType = type;
        query.loadWithConfig(param, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int totalPages) {
                dialog.dismiss();
                if (totalPages != 1) {
                    // 请求失败
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = param.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemListActivity.this, options,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                    return;
                }
                if (result == null) {
                    setLoadingVisible(true);
                    return;
                }
                String name = "";
                // The row name is read when the reply arrives, from the selectedPosition current
                // at that moment; a null name shows as "".
                if (itemList.get(selectedPosition - 1).name != null) {
                    name = itemList.get(selectedPosition - 1).name;
                }
                Gson gson = new Gson();
                RoomInspectionDetailObject inspectionObject = gson.fromJson(result.toString(), RoomInspectionDetailObject.class);
                // The same count codes as the ACTION 805 path, except that "-2" is not handled
                // here and shows nothing.
                if ("-1".equals(inspectionObject.count)) {
                    // 重复
                    showOverwriteConfirm("您巡检的" + codeType + " " + name + " 已在" + inspectionObject.inspection_time + "由"
                            + inspectionObject.name + "提交了‘" + inspectionObject.result + "’的巡检结果，您是否确定要覆盖上次巡检结果？");
                } else if ("0".equals(inspectionObject.count)) {
                    // 提交失败
                    showMessageDialog4(codeType + " " + name + " 巡检结果：“现场和系统一致”，提交失败！");
                } else if ("1".equals(inspectionObject.count)) {
                    // 提交成功
                    showSubmitSuccess(codeType + " " + name + " 巡检结果：“现场和系统一致”，提交成功！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String data) {
                dialog.dismiss();
                showToast(getString(R.string.string_response_failed));
            }
        });
    }

    /**
     * Confirming resends the submission with QUERYTIMES SECOND on a new loader and config.
     * Declining leaves the earlier result in place and does nothing.
     */
    public void showOverwriteConfirm(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.title = "温馨提示：";
        options.message = message;
        DialogFactoryUtil.showConfigDialog(this, options, new DialogFactoryUtil.TwoButtonListener() {
            @Override
            public void onPositiveClick() {
                PageLoader query = new PageLoader(RoomInspectionItemListActivity.this);
                PageRequestConfig param = new PageRequestConfig();
                query.addFormParam("QUERYTIMES", "SECOND");
                sendInspectionRequest(query, param);
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    public final void showAbnormalPrompt(String code) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        // code is put into the message twice: once as the resource being inspected and once as the
        // abnormal screen to open.
        options.message = "您扫描的二维码信息和巡检的" + code + "信息不匹配，请点击‘确定’按钮跳转到" + code + "异常界面，选择巡检结果！";
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemListActivity.this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The item's adapter position is passed along, so the abnormal screen can
                        // report a result back to onNewIntent for this row.
                        RoomInspectionItemDetailExtraObject exchangeObject = new RoomInspectionItemDetailExtraObject();
                        exchangeObject.id = itemList.get(selectedPosition - 1).id;
                        exchangeObject.name = itemList.get(selectedPosition - 1).name;
                        exchangeObject.roomname = inspectionExtra.roomname;
                        exchangeObject.position = String.valueOf(selectedPosition);
                        Intent intent = new Intent();
                        // The abnormal screen is chosen by matching code against the three labels
                        // that onActivityResult passes in.
                        if ("机架".equals(code)) {
                            // 机架
                            intent.setClass(RoomInspectionItemListActivity.this, RoomInspectionRackAbnormalActivity.class);
                        } else if ("ODFDDF".equals(code)) {
                            // ODFDDF
                            intent.setClass(RoomInspectionItemListActivity.this, RoomInspectionOdfDdfAbnormalActivity.class);
                        } else if ("设备侧设备".equals(code)) {
                            // 设备侧设备
                            intent.setClass(RoomInspectionItemListActivity.this, RoomInspectionDeviceAbnormalActivity.class);
                        }
                        intent.putExtra(RoomInspectionItemDetailExtraObject.TAG, exchangeObject);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Shows a modal message whose confirm action does nothing. A tap outside or the back key does
     * not dismiss it.
     */
    public void showMessageDialog4(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemListActivity.this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    public void showSubmitSuccess(String message) {
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(RoomInspectionItemListActivity.this, options,
                new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // getItem takes the adapter position directly, since the header already
                        // occupies row 0, unlike itemList, which needs the - 1.
                        DevBaseListAdapterItemModel selectedItem = (DevBaseListAdapterItemModel) ((DevBaseListAdapter) adapter).getItem(selectedPosition);
                        // Only the first three colour entries are set to green, so the row matches
                        // the three columns of types 1 to 3.
                        selectedItem.deleteListener.values[0] = ColorConstant.GREEN;
                        selectedItem.deleteListener.values[1] = ColorConstant.GREEN;
                        selectedItem.deleteListener.values[2] = ColorConstant.GREEN;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The back view repeats onBackPressed, and the action button opens the rack-add screen.
        if (view.equals(backView)) {
            Intent intent = new Intent(this, RoomInspectionItemActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (view.equals(actionButton)) {
            openRackAdd();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A screen that restarts this one passes the row position and an inspectionResult in this
        // extra.
        RoomInspectionItemDetailExtraObject exchangeObject = (RoomInspectionItemDetailExtraObject) intent
                .getSerializableExtra(RoomInspectionItemDetailExtraObject.TAG);

        if (exchangeObject != null && !TextUtils.isEmpty(exchangeObject.position)) {

            // Example: position "4" with inspectionResult 1 turns adapter row 4, which is itemList
            // index 3, red. Result 2 turns it green and result 3 turns it black. The fourth column
            // is coloured only for type 5, the only type whose rows have four. Other result values
            // leave the colours as they were, but the list is still refreshed.
            int position = Integer.parseInt(exchangeObject.position);
            DevBaseListAdapterItemModel selectedItem = (DevBaseListAdapterItemModel) ((DevBaseListAdapter) adapter).getItem(position);
            if (exchangeObject.inspectionResult == 2) {// 绿色
                selectedItem.deleteListener.values[0] = ColorConstant.GREEN;
                selectedItem.deleteListener.values[1] = ColorConstant.GREEN;
                selectedItem.deleteListener.values[2] = ColorConstant.GREEN;
                if (inspectionExtra.inspectionType == 5) {
                    selectedItem.deleteListener.values[3] = ColorConstant.GREEN;
                }
            } else if (exchangeObject.inspectionResult == 1) {// 红色
                selectedItem.deleteListener.values[0] = ColorConstant.RED;
                selectedItem.deleteListener.values[1] = ColorConstant.RED;
                selectedItem.deleteListener.values[2] = ColorConstant.RED;
                if (inspectionExtra.inspectionType == 5) {
                    selectedItem.deleteListener.values[3] = ColorConstant.RED;
                }
            } else if (exchangeObject.inspectionResult == 3) {// 黑色
                selectedItem.deleteListener.values[0] = ColorConstant.BLACK;
                selectedItem.deleteListener.values[1] = ColorConstant.BLACK;
                selectedItem.deleteListener.values[2] = ColorConstant.BLACK;
                if (inspectionExtra.inspectionType == 5) {
                    selectedItem.deleteListener.values[3] = ColorConstant.BLACK;
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // Reached when the extra is missing or its position is empty; only a short toast is shown.
        Toast.makeText(this, "null" + "null" + "null", Toast.LENGTH_SHORT).show();
    }

}
