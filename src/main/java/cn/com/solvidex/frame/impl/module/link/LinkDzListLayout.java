/*
 * Lists one type of port for a device in a grid and lets the user act on a tapped port. The
 * constructor copies the link fields from the extra model, then inflates views, prepares one
 * shared PageLoader and PageRequestConfig, and wires listeners; get() loads the list after a
 * delay. Tapping a port in one using state asks the user to confirm moving one end of the link to
 * that port and then submits the change. Tapping a port in another state fetches the circuit on it
 * and opens that circuit's display page. Every request reuses the same loader, handler and dialog
 * field.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevLinkDlListResponseModel;
import cn.com.solvidex.frame.entity.response.DevLinkDzListResponseModel;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.GetMoreGridView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DeviceStatusAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResPortListItem;

/**
 * 传输链路连接端子列表
 */
public class LinkDzListLayout extends RelativeLayout {
    // ---------Views---------------
    // 一个网格视图
    private GetMoreGridView gridView;
    // 底部错误信息
    private RelativeLayout tipLayout;

    /**
     * Close button on the error footer; clicking it hides the footer and schedules a fresh list
     * request.
     */
    private BootstrapButton closeButton;

    // 端子状态视图适配器
    private DeviceStatusAdapter listAdapter;

    // 加载弹出框
    private Dialog dialog;

    // ---------Data---------
    private BaseActivity activity;
    /**
     * Used as the log tag for failed responses.
     */
    private final String tag = LinkDzListLayout.class.getSimpleName();


    // 模块id
    private String typeId;
    // 网络请求
    private PageLoader httpClient = null;

    // 按钮动作执行
    private Handler handler = null;

    // 列表数据
    private List<DevLinkDzListResponseModel> responseList = null;

    // 请求数据模型
    private PageRequestConfig requestParams;

    // 链路id
    private String dlId = "";

    // 旧端子id
    private String oldDzId = "";

    // 设备名称，和 oldCode 用来显示温馨提示用户是否替换
    private String deviceName = "";

    // 替换旧端子的code数据，有组合型数据
    private String oldCode = "";

    // 根据选中条目获得 MNEWCODE  和 deviceName，oldCode 用来显示温馨提示用户是否替换
    private String newCode = "";

    // 是否是A端  A 表示 A端 ， Z 表示 Z端
    private String endType = "";

    // 是否可以更改链路 由外部页面决定
    private boolean changeable = true;

    // ---------Public Methods-----
    public LinkDzListLayout(Context context, String typeId, DevLinkExtraModel extraModel) {
        // Steps run in this order because setupListeners needs the inflated grid and button, and
        // get() needs both the handler and the request objects.
        super(context);
        activity = (BaseActivity) context;
        this.typeId = typeId;
        // These copied values are later sent in the change request and used in the confirmation
        // message; changeable decides whether the change dialog can open at all.
        this.dlId = extraModel.dlid;
        this.oldDzId = extraModel.dzid;
        this.deviceName = extraModel.name;
        this.endType = extraModel.aorz;
        this.oldCode = extraModel.codeName;
        this.changeable = extraModel.change;
        // 初始化界面所需要的功能
        inflateViews();
        initRequest();
        setupListeners();
        afterInit();
    }

    public LinkDzListLayout(Context context) {
        // Without an extra model, dlId, oldDzId, deviceName, endType, oldCode and newCode stay
        // empty strings, typeId stays null and changeable stays true.
        super(context);
        activity = (BaseActivity) context;
        // 初始化界面所需要的功能
        inflateViews();
        initRequest();
        setupListeners();
        afterInit();
    }

    private void afterInit() {

    }

    /**
     * 获得并绑定xml配置文件到View中
     */
    private void inflateViews() {
        // Inflates straight into this layout (root is this), so the found views are children of
        // this RelativeLayout.
        View view = View.inflate(getContext(), R.layout.link_dz_list_layout, this);
        // 获得主要的列表视图
        gridView = (GetMoreGridView) view.findViewById(R.id.common_list_gridView);
        // 获得底部错误信息布局
        tipLayout = (RelativeLayout) view.findViewById(R.id.common_list_footer_error_layout);
        // 获得关闭按钮
        closeButton = (BootstrapButton) view.findViewById(R.id.common_list_footer_error_close_button);
    }

    /**
     * 隐藏gridView底部
     */
    private void hideFooter() {
        // Guards calls that come before inflation, when the grid is not yet set.
        if (gridView == null) {
            return;
        }
        gridView.setFooterGone();
    }

    // ---------Public Methods------
    public void get() {
        // Posts on the handler made in setupListeners, so the fetch runs 500 ms later on the
        // thread that built this layout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPortList(requestParams);
            }
        }, 500);
    }

    // ---------Private Methods-----
    /**
     * 请求端子列表
     */
    private void fetchPortList(PageRequestConfig requestParams) {
        // Reapplies the list query parameters on the shared loader before each load, since
        // requestDeviceInfo and requestPortChange also set form parameters on the same loader.
        fillQueryParams(httpClient, requestParams);
        httpClient.loadWithConfig(requestParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int bizCode) {
                // 隐藏底部
                hideFooter();
                // Any business code other than 1 shows a dialog whose message is the config's
                // keyword; null data is ignored quietly, and only a successful result with data
                // fills the grid.
                if (bizCode != 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = LinkDzListLayout.this.requestParams.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                if (data == null) {
                    return;
                }

                // 填充列表
                populateList(data);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // On a failed request the error footer stays visible until its close button
                // schedules a retry.
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + response);
                // 隐藏底部
                hideFooter();
                // 显示错误提示布局
                tipLayout.setVisibility(VISIBLE);
            }
        });
    }

    // -------Private Methods--------
    /**
     * 初始化要使用到的组件
     */
    private void setupListeners() {
        // Created here, so get() and scheduleRequest only work after the constructor has run.
        handler = new Handler();
        // 设置列表适配器
        listAdapter = createAdapter();

        gridView.setAdapter(listAdapter);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏底部
                tipLayout.setVisibility(GONE);
                // Passing null keeps the current requestParams, so the retry repeats the same list
                // query.
                scheduleRequest(null);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stops handling when the reported position is -1, which AdapterView uses for no
                // valid row.
                if (position == -1) {
                    return;
                }
                handleItemClick(position);
            }
        });
    }

    /**
     * 点击某条
     */
    private void handleItemClick(int position) {
        try {
            // Grid positions index straight into responseList; if no list has loaded yet, or the
            // position is out of range, the exception is caught below and the click does nothing.
            final DevLinkDzListResponseModel responseModel = responseList.get(position);
            // Only these two using states act; a port in any other state, including the current
            // one, ignores the tap.
            if (responseModel.getUsingStateId().equals("100721")) {
                // When the extra model turned changing off, tapping a port in this state does
                // nothing.
                if (!changeable) {
                    return;
                }
                // 将标准编码保存在全局变量 newCode 中用来显示
                newCode = responseModel.getStandardCode();

                // The port id is kept final so the dialog callback can send it as NEW_DZID.
                final String id = responseModel.getId();
                // 跳出对话框，询问用户选择了哪个id，要进行更改
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                options.message = "您确定需要将传输链路" + deviceName + "的一端端口从" + oldCode + "修改为" + newCode + "？";
                options.leftButtonText = "是";
                options.rightButtonText = "否";
                // The dialog field is overwritten by the progress dialog on confirm, and that
                // progress dialog is the one the submit callbacks dismiss.
                dialog = DialogFactoryUtil.showConfigDialog(activity, options, new DialogFactoryUtil.TwoButtonListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog = DialogFactoryUtil.showMessageDialog(activity, "正在请求...");
                        requestPortChange(id);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            } else if (responseModel.getUsingStateId().equals("100723")) {
                // Assigns the progress dialog that fetchDeviceDetail dismisses when it ends.
                dialog = DialogFactoryUtil.showMessageDialog(activity, "正在请求电路信息...");
                requestDeviceInfo(responseModel.getId());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 根据占用端子的id请求对应的电路
     *
     * @param id
     */
    private void requestDeviceInfo(String id) {
        // 先要改请求
        requestParams.setShowing(true);
        // Switches the shared loader to the detail action with the tapped port id, then posts the
        // load on the handler without delay.
        requestParams.setRefreshing(false);
        httpClient.addFormParam("METHOD", "27");
        httpClient.addFormParam("ACTION", "360");
        httpClient.addFormParam("ID", id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetchDeviceDetail(requestParams);
            }
        });
    }

    /**
     * 请求端子更改结果
     */
    private void requestPortChange(String newDzId) {
        // 先要改请求
        requestParams.setShowing(true);
        requestParams.setRefreshing(false);
        // Sends the link id, the old and new port ids and the end type to identify the change, the
        // user and sharding ids from the activity's contexts, and the device name and codes that
        // appear in the message.
        httpClient.addFormParam("METHOD", "27");
        httpClient.addFormParam("ACTION", "359");
        httpClient.addFormParam("DLID", dlId);
        httpClient.addFormParam("OLD_DZID", oldDzId);
        httpClient.addFormParam("NEW_DZID", newDzId);
        httpClient.addFormParam("AORZ", endType);
        httpClient.addFormParam("USERID", activity.getContexts().getUserId());
        httpClient.addFormParam("SHARDINGID", activity.getContexts().getShardingId());
        httpClient.addFormParam("MDEVNAME", deviceName);
        httpClient.addFormParam("MCODE", oldCode);
        httpClient.addFormParam("MNEWCODE", newCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler thread; newCode was already set in handleItemClick before
                // the dialog opened.
                submitPortChange(requestParams);
            }
        });
    }

    /**
     * 提交端子更改请求,修改成功后跳转到链路详情页面
     *
     * @param requestParams
     */
    private void submitPortChange(PageRequestConfig requestParams) {
        httpClient.loadWithConfig(requestParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int bizCode) {
                // On a business failure the progress dialog is dismissed and the keyword is shown;
                // null data dismisses it silently.
                if (bizCode != 1) {
                    dialog.dismiss();
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = requestParams.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                if (data == null) {
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                options.message = "传输链路更改端子成功！";
                // The success dialog replaces the dismissed progress dialog in the dialog field;
                // confirming it opens the link detail page.
                dialog = DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 跳转到传输链路详情页面
                        final String id = dlId;
                        Intent intent = new Intent(activity, LinkCsdlxqActivity.class);
                        DevLinkExtraModel extraModel = new DevLinkExtraModel();
                        // The detail page is given the link id from the extra model, not the new
                        // port id.
                        extraModel.id = id;
                        intent.putExtra(DevLinkExtraModel.TAG, extraModel);
                        activity.startActivity(intent);
                    }
                });

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + response);
                dialog.dismiss();
                // Network errors dismiss the progress dialog and show a toast, keeping the current
                // list.
                activity.showToast("请求失败");
            }
        });
    }

    /**
     * 请求电路详细信息
     */
    private void fetchDeviceDetail(PageRequestConfig requestParams) {

        httpClient.loadWithConfig(requestParams, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int bizCode) {
                // A business failure shows the keyword; a success with null data shows a fixed
                // message that no circuit of this type was found on the port.
                if (bizCode != 1) {
                    dialog.dismiss();
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = requestParams.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                if (data == null) {
                    dialog.dismiss();
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "占用端子上未获取到指定类型电路";
                    DialogFactoryUtil.showTwoButtonDialog(activity, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    return;
                }
                // The data is expected to be a JSON array of circuit records, parsed through
                // TypeToken so Gson builds typed elements.
                Gson gson = new Gson();
                // 将data获得的json数据生成一个电路对象列表
                List<DevLinkDlListResponseModel> dlList = gson.fromJson(data.toString(),
                        new TypeToken<List<DevLinkDlListResponseModel>>() {
                        }.getType());
                if (dlList == null || dlList.isEmpty()) {
                    dialog.dismiss();
                    activity.showToast("占用端子上未获取到指定类型电路");
                    return;
                }
                // Only the first circuit's code is passed on; further entries are ignored.
                // Example: a two-element array opens the display page for element 0.
                DevLinkDlListResponseModel dlListModel = dlList.get(0);
                final String code = dlListModel.getCode();
                dialog.dismiss();
                // 跳转
                Intent intent = new Intent(activity, LinkDisplayActivity.class);
                DevLinkExtraModel extraModel = new DevLinkExtraModel();
                extraModel.code = code;
                intent.putExtra(DevLinkExtraModel.TAG, extraModel);
                activity.startActivity(intent);

            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                Log.e(tag, CommonUtils.currentCodeLocation() + " Exception " + response);
                // Network errors dismiss the progress dialog and show a toast.
                dialog.dismiss();
                activity.showToast("请求失败");
            }
        });
    }

    /**
     * 请求网络重新请求数据
     *
     * @param requestParams
     */
    private void scheduleRequest(PageRequestConfig requestParams) {
        // A null argument keeps the stored config, so the close button's retry reuses the current
        // one.
        if (requestParams != null) {
            this.requestParams = requestParams;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than the argument, so the run uses whatever config is
                // stored when it fires.
                fetchPortList(LinkDzListLayout.this.requestParams);
            }
        }, 500);
    }

    /**
     * 创建列表适配器
     *
     * @return
     */
    private DeviceStatusAdapter createAdapter() {
        // The adapter starts empty; populateList appends one item per port to it.
        return new DeviceStatusAdapter(activity);
    }

    /**
     * 初始化网络请求
     */
    private void initRequest() {
        httpClient = new PageLoader(activity);
        // Fills the list query once here, and fetchPortList fills it again before every load.
        requestParams = new PageRequestConfig();
        fillQueryParams(httpClient, requestParams);
    }

    /**
     * 填充查询条件（端子一览）
     *
     * @param httpClient
     * @param requestParams
     */
    private void fillQueryParams(PageLoader httpClient, PageRequestConfig requestParams) {
        requestParams.setShowing(true);
        requestParams.setRefreshing(false);
        httpClient.addFormParam("METHOD", "27");
        // ID carries this layout's type id, which sets which kind of port the list returns.
        httpClient.addFormParam("ACTION", "358");
        httpClient.addFormParam("NAME", deviceName);
        httpClient.addFormParam("ID", typeId);
    }

    /**
     * 填充列表数据
     *
     * @param data
     */
    private void populateList(Object data) {
        try {
            Gson gson = new Gson();
            // 将data获得的json数据生成一个端子对象列表
            List<DevLinkDzListResponseModel> responseContent = gson.fromJson(data.toString(),
                    new TypeToken<List<DevLinkDzListResponseModel>>() {
                    }.getType());
            // An empty or null result shows a toast and keeps the previous responseList and grid
            // items.
            if (responseContent == null || responseContent.size() == 0) {
                activity.showToast("没有获取到该类型端子");
                return;
            }
            // Copies the parsed items into a new list, which handleItemClick then indexes by grid
            // position.
            responseList = new ArrayList<DevLinkDzListResponseModel>();
            responseList.addAll(responseContent);
            // 将每个端子对象相关数据进行填充
            for (DevLinkDzListResponseModel model : responseList) {
                final String dz = model.getStandardCode();
                final String usingStateId = model.getUsingStateId();
                final HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("DZ", dz);
                map.put("USING_STATE_ID", usingStateId);
                // 标记当前所在的端子
                if (dz.equals(oldCode)) {
                    map.put("USING_STATE_ID", "CURRENT");
                }
                // 创建列表项对象并设置数据
                ResPortListItem listItem = new ResPortListItem();
                listItem.setData(map);
                // Items are added to the adapter one at a time, in the same order as responseList.
                listAdapter.add(listItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
