/*
 * Shows the broadband line details for a service number, lets the user look up the account
 * password, and, when opened from the resource-change flow, lets the user pick a new port and
 * submit a port change. readIntentFlags starts the first page load, and onDataLoaded parses the
 * JSON into speedInfo and fills the list. Tapping the original-port rows opens a port picker. A
 * later IGResChangeQueryExtra arriving through onNewIntent carries the new MDF row and device
 * port; the first one adds a new-port section, a reason dropdown and a submit button. Submitting
 * builds one parameter map from fields set across these steps, then either forwards it to
 * ChangeResNumberDetailsActivity or posts it directly. speedInfo must be loaded before
 * onNewIntent, item clicks, password lookup or submit read it.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.constant.ChangeResTypeEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.OnuPortListExtra;
import cn.com.solvidex.frame.entity.response.IResSpeedInfoResponseObject;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.ChangeResNumberDetailsActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.FtthOnuPortListActivity;
import cn.com.solvidex.frame.ires.impl.module.changeres.HenglieActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.IResCustomInfoActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EditListAdapter;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.ResListItemObject;

public class SpeedInfoActivity extends IResCustomInfoActivity implements View.OnClickListener {

    /**
     * Set only by onDataLoaded and null until parsing succeeds; onNewIntent (when no jx is given),
     * the item handlers, isFtthService, queryPassword and buildChangeParams all read it.
     */
    public IResSpeedInfoResponseObject speedInfo;

    /**
     * Set by the reason dropdown; onClick refuses to submit while it is null, and it goes into
     * both CHANGEREASON and RESULTMESSAGE.
     */
    public String changeReason;
    public String newMdfhl;
    /**
     * newMdfhl, newDevPort, portId and newJxbm are copied from each intent onNewIntent receives,
     * so they always hold the most recently picked port.
     */
    public String newDevPort;
    public String portId;
    public String newJxbm;
    /**
     * Set in bindPresenter only when the launching extra carries relaCode; it is used as CODE,
     * GLCODE and ACCESSCODE in the change parameters and as service_code for the FTTH port list.
     */
    public String relaCode;


    /**
     * Guards the one-time insertion of the new-port rows and the dropdown in onNewIntent. After
     * that, later intents only rewrite the last two rows, so those two rows must stay last in the
     * adapter.
     */
    public boolean initialized = false;
    /**
     * Copied from the launching extra in readIntentFlags; while false, item taps do nothing and a
     * long press only offers copy.
     */
    public boolean fromChangeRes = false;

    /**
     * Bottom container that holds the password button; dropDownContainer is looked up by the same
     * view id, so the reason dropdown is added alongside the button.
     */
    public ViewGroup contentLayout;
    public BootstrapButton queryPasswordButton;


    //更改跳转界面显示的元素
    public ViewGroup dropDownContainer = null;
    /**
     * Created in the first-time branch of onNewIntent, so this field and the two below stay null
     * until a new port has been picked.
     */
    public BootstrapDropDown reasonDropDown = null;
    public BootstrapButton submitButton = null;
    /**
     * The dropdown passes a click id that is used directly as an index into this array.
     */
    public String[] reasonOptions = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPasswordView must run before readIntentFlags, because readIntentFlags attaches a
        // listener to queryPasswordButton, which createPasswordView assigns.
        super.onCreate(savedInstanceState);
        //获取action区域.
        contentLayout = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
        contentLayout.removeAllViews();
        contentLayout.addView(createPasswordView());
        setContentVisible(true);
        readIntentFlags();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hides the bottom container while the new port is applied. The else branch shows it
        // again; the first-time branch shows it through dropDownContainer, which has the same id.
        setContentVisible(false);
        //用来更改端口的时候使用
        final IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
        newDevPort = extra.devPort;
        newMdfhl = extra.mdfhl;
        portId = extra.dzId;
        // With no jx in the extra, the new cross-connect falls back to the original one, so NEWJX
        // then equals OLDJX in the change parameters.
        if(null != extra.jx){
            newJxbm = extra.jx;
        }else{
            newJxbm = speedInfo.getJxbm();
        }

        if (!initialized) {
            initialized = true;
            //添加原端口.
            adapter.insert(2, new ResListItemObject(true, 3, 1, "原端口", null));
            //添加新增端口
            addItemToAdapter(adapter, new ResListItemObject(true, 5, 1, "新端口", null));
            //添加新端口的MDF横列和设备端口.
            ResListItemObject item = new ResListItemObject(false, 5, 2, "MDF横列", extra.mdfhl);
            // Gray content colour marks these two rows as the newly picked values, apart from the
            // loaded ones.
            item.setColor3(getResources().getColor(R.color.text_hint_gray));
            addToAdapter(adapter, item);

            ResListItemObject item2 = new ResListItemObject(false, 6, 2, "设备端口", extra.devPort);
            item2.setColor3(getResources().getColor(R.color.text_hint_gray));
            addToAdapter(adapter, item2);
            //刷新
            adapter.notifyDataSetChanged();
            //增加下拉菜单
            dropDownContainer = (ViewGroup) findViewById(R.id.inner_list2_bottom_container);
            // Inflated without a parent and added to the container without clearing it, so the
            // password button stays in place next to the dropdown.
            ViewGroup view = (ViewGroup) View.inflate(this, R.layout.layout_reason_dropdown, null);
            reasonDropDown = (BootstrapDropDown) view.findViewById(R.id.reason_dropdown_down);
            submitButton = (BootstrapButton) view.findViewById(R.id.ok_btn);
            dropDownContainer.addView(view);
            dropDownContainer.setVisibility(View.VISIBLE);
            reasonDropDown.setText("请选择更改原因");
            // Options for the change-reason dropdown; the same array is indexed in the click
            // listener below.
            reasonOptions = getResources().getStringArray(2130903051);
            reasonDropDown.setDropdownData(reasonOptions);
            //设置监听器.
            reasonDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View v, int id) {
                    if (null != reasonOptions) {
                        if (null != reasonOptions[id]) {
                            reasonDropDown.setText(reasonOptions[id]);
                            changeReason = reasonOptions[id];
                        }
                    }
                }
            });
            //设置监听器
            submitButton.setOnClickListener(this);
        } else {
            //index倒数第二个
            //更新倒数第二项内容(MDF横列).
            ResListItemObject numberItem = (ResListItemObject) adapter.getItem(adapter.getCount() - 2);
            //传变量的内容.
            numberItem.setContent2(extra.mdfhl);
            //更新倒数第一个.
            ResListItemObject numberItem2 = (ResListItemObject) adapter.getItem(adapter.getCount() - 1);
            //传入变量(设备端口）
            numberItem2.setContent2(extra.devPort);
            // The last two rows were changed in place above, so only a refresh is needed; no rows
            // are added on repeated intents.
            adapter.notifyDataSetChanged();
            setContentVisible(true);
        }
    }

    public View createPasswordView() {
        // Inflates a layout whose first child is expected to be the button; getChildAt(0) depends
        // on that child order.
        ViewGroup mView = (ViewGroup) View.inflate(this, R.layout.layout_one_bootstrap_button, null);
        queryPasswordButton = (BootstrapButton) mView.getChildAt(0);
        queryPasswordButton.setText("密码查询");
        return mView;
    }

    @Override
    public ListDataAdapter initToast() {
        return new EditListAdapter(this);
    }

    @Override
    public void bindPresenter(PageLoader pageLoader) {
        Intent intent = getIntent();
        if (intent != null) {
            final IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
            if (null != extra) {
                pageLoader.addFormParam("METHOD", "11");
                pageLoader.addFormParam("ACTION", "131");
                pageLoader.addFormParam("username", getContexts().getUserName());
                if (null != extra.relaCode) {
                    pageLoader.addFormParam("NUMBER", extra.relaCode);
                    this.relaCode = extra.relaCode;
                }
                if (extra.gluCode != null) {
                    pageLoader.addFormParam("SNCode", extra.gluCode);
                }
            }
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.title_speed_info);
    }

    @Override
    public void onDataLoaded(Object data) {
        try {
            speedInfo = new Gson().fromJson(data.toString(), IResSpeedInfoResponseObject.class);
            addToAdapter(adapter, new ResListItemObject(false, 1, 2, "用户账号", speedInfo.getPhysical_code()));
            addToAdapter(adapter, new ResListItemObject(false, 2, 2, "速率", speedInfo.getActrate()));
            addToAdapter(adapter, new ResListItemObject(false, 3, 2, "MDF横列", speedInfo.getMdfhl()));
            addToAdapter(adapter, new ResListItemObject(false, 4, 2, "设备端口", speedInfo.getPortCode()));

            addItemToAdapter(adapter, new ResListItemObject(true, 5, 1, "CVLAN", null));
            addToAdapter(adapter, new ResListItemObject(false, 5, 2, "宽带", speedInfo.getInner_kd()));
            addToAdapter(adapter, new ResListItemObject(false, 5, 2, "TV CVLAN", speedInfo.getInner_vlan()));
            addItemToAdapter(adapter, new ResListItemObject(true, 6, 1, "PVLAN", null));
            addToAdapter(adapter, new ResListItemObject(false, 6, 2, "宽带", speedInfo.getOuter_kd()));
            addToAdapter(adapter, new ResListItemObject(false, 6, 2, "TV PVLAN", speedInfo.getOuter_vlan()));

        } catch (Exception xx) {
            // Any parse or row error is only printed. speedInfo stays null if parsing failed, and
            // the list keeps whatever rows were added before the failure.
            xx.printStackTrace();
        }
    }

    @Override
    public void onItemClick2(int position) {
        ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        //第3、4组为原端口的MDF横列和设备端口
        if (fromChangeRes && (item.getGroup() == 3 || item.getGroup() == 4)) {
            if (isFtthService()) {
                Intent intent = new Intent(this, FtthOnuPortListActivity.class);
                // The FTTH picker gets the device id, the current port name, cplx, jrfs and the
                // cached relaCode in one serializable extra.
                OnuPortListExtra extra = new OnuPortListExtra();
                extra.devId = speedInfo.getDeviceId();
                extra.portName = speedInfo.getPortCode();
                extra.cplx = speedInfo.getCplx();
                extra.jrfs = speedInfo.getJrfs();
                extra.service_code = this.relaCode;
                intent.putExtra(OnuPortListExtra.TAG, extra);
                startActivity(intent);
            } else {
                // The non-FTTH picker gets only device id, jrfs and cplx as plain string extras.
                Intent intent = new Intent(this, HenglieActivity.class);
                intent.putExtra("deviceId", speedInfo.getDeviceId());
                intent.putExtra("jrfs", speedInfo.getJrfs());
                intent.putExtra("cplx", speedInfo.getCplx());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick2(final int position) {
        final ResListItemObject item = (ResListItemObject) adapter.getItem(position);
        if (fromChangeRes && item.getGroup() == 3) {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            List<String> items = new LinkedList<>();
            options.items = items;
            items.add("复制");
            items.add("查询");
            options.adapter = new ArrayAdapter<String>(SpeedInfoActivity.this, R.layout.dialog_list_item,
                    R.id.mxx_dialog_list_item_textview, items);
            DialogFactoryUtil.showOptionsDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0:
                            CommonUtils.copyToClipboard(SpeedInfoActivity.this, item.getContent2().toString());
                            break;
                        case 1:
                            // The query screen gets a fresh extra with only changeResType set to
                            // the port-change type, plus jrfs and cplx from the loaded line.
                            IGResChangeQueryExtra extra = new IGResChangeQueryExtra();
                            extra.changeResType = ChangeResTypeEnum.CHANGE_TYPE_PORT;
                            Intent intent = new Intent(SpeedInfoActivity.this, EntityQueryActivity.class);
                            intent.putExtra(IGResChangeQueryExtra.TAG, extra);
                            intent.putExtra("jrfs", speedInfo.getJrfs());
                            intent.putExtra("cplx", speedInfo.getCplx());
                            startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            List<String> items = new LinkedList<>();
            options.items = items;
            items.add("复制");
            items.add("取消");
            options.adapter = new ArrayAdapter<String>(SpeedInfoActivity.this, R.layout.dialog_list_item,
                    R.id.mxx_dialog_list_item_textview, items);
            DialogFactoryUtil.showOptionsDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    switch (position) {
                        case 0:
                            CommonUtils.copyToClipboard(SpeedInfoActivity.this, item.getContent2().toString());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns true in two cases only. The first is when jrfs matches the FTTH spec id and cplx is
     * one of two listed codes. The second is when jrfs matches the FTTB_VLAN spec id, cplx equals
     * the third listed code, and acc_band_id matches the DKX spec id. For example, jrfs set to
     * FTTB_VLAN with any other acc_band_id gives false, so a tap opens HenglieActivity.
     */
    public final boolean isFtthService() {
        boolean result = false;
        if (DevTypeEnum.FTTH.getSpecId().equals(speedInfo.getJrfs())) {
            if ("441000000000000100000463".equals(speedInfo.getCplx())
                    || "441000000000000100000460".equals(speedInfo.getCplx())) {
                result = true;
            }
        } else if (DevTypeEnum.FTTB_VLAN.getSpecId().equals(speedInfo.getJrfs())) {
            if ("441000000000000100000470".equals(speedInfo.getCplx())
                    && DevTypeEnum.DKX.getSpecId().equals(speedInfo.getAcc_band_id())) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submitButton) {
            if (changeReason != null) {
                final List<HashMap<String, String>> dataArr = buildChangeParams();
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.title = "温馨提示";
                options.message = "是否需要更改线路信息？";
                options.leftButtonText = "是";
                options.rightButtonText = "否";

                // progressDialog first holds this confirm dialog. The cancel path replaces it with
                // the processing dialog before submitting, because the submit callbacks dismiss
                // progressDialog.
                progressDialog = DialogFactoryUtil.showConfirmCancelDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //数据，跳过去
                        if (ActivityUtils.isActivityExistsInStack(ChangeResNumberDetailsActivity.class)) {
                            HashMap<String, String> extra = new HashMap<>();
                            // Old and new MDF row and port go in a string map for display, and the
                            // full parameter list goes alongside as JSON.
                            extra.put("oldPort", NumericStrings.toStringSafe(speedInfo.getPortCode()));
                            extra.put("oldHl", NumericStrings.toStringSafe(speedInfo.getMdfhl()));
                            extra.put("newPort", NumericStrings.toStringSafe(newDevPort));
                            extra.put("newHl", NumericStrings.toStringSafe(newMdfhl));
                            Intent intent = new Intent(SpeedInfoActivity.this, ChangeResNumberDetailsActivity.class);
                            intent.putExtra("changePort", extra);
                            intent.putExtra("changePortJson", new Gson().toJson(dataArr));
                            // With SINGLE_TOP plus CLEAR_TOP, Android brings the existing
                            // ChangeResNumberDetailsActivity to the front, finishes the activities
                            // above it, and delivers this intent to it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            DialogFactoryUtil.showOneButtonDialog(SpeedInfoActivity.this, "需要（更改资源）进入（速率信息），才能进行更改线路信息!", (DialogFactoryUtil.ConfirmListener) null);
                        }
                    }
                }, new DialogFactoryUtil.CancelListener() {
                    @Override
                    public void onCancel() {
                        // The processing dialog is shown before the request so that
                        // submitPortChange's callbacks have a dialog to dismiss.
                        progressDialog = DialogFactoryUtil.showTextDialog(SpeedInfoActivity.this, getString(R.string.processing_wait), false);
                        submitPortChange(new Gson().toJson(dataArr));
                    }
                });
            } else {
                showToast("请选择更改原因！");
            }
        }
    }

    public void setContentVisible(boolean visible) {
        // GONE removes the container from layout rather than just hiding it, so the list can use
        // the freed space.
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public final void readIntentFlags() {
        // Reads the change-resource flag from the launching extra, starts the first page load with
        // a visible loading indicator, and then wires the password button. It must run after
        // createPasswordView has set queryPasswordButton.
        Intent intent = getIntent();
        IGResChangeQueryExtra extra = (IGResChangeQueryExtra) intent.getSerializableExtra(IGResChangeQueryExtra.TAG);
        fromChangeRes = extra.isFromChangeRes;
        //再执行请求数据的方法.
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        reloadPage(config);
        //设置按钮的监听器.
        queryPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPassword();
            }
        });
    }

    public final void queryPassword() {
        // Does nothing until the line details have loaded, because the account code comes from
        // speedInfo.
        if (speedInfo != null) {
            PageLoader pageLoader = new PageLoader(this);
            final PageRequestConfig config = new PageRequestConfig();
            // Neither the loading indicator nor refreshing is enabled for this request.
            config.setShowing(false);
            config.setRefreshing(false);
            pageLoader.addFormParam("METHOD", "11");
            pageLoader.addFormParam("ACTION", "129");
            String userId = getContexts().getUserId();
            String areaCode = getContexts().getAreaCode();
            pageLoader.addFormParam("code", NumericStrings.toStringSafe(speedInfo.getPhysical_code()));
            pageLoader.addFormParam("userId", userId);
            pageLoader.addFormParam("areaCode", areaCode);
            pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object data, int code) {
                    // On code 1, String data is shown as the password and null data shows an
                    // error; data of any other type shows nothing. On other codes, only String
                    // data is shown. Each shown message finishes the screen once it is confirmed.
                    if (code == 1) {
                        if (null != data) {
                            if (data instanceof String) {
                                String content = (String) data;
                                showMessageAndFinish("您要查询的账号：" + speedInfo.getPhysical_code() + "对应的密码为：" + content + ",请妥善保管好您查询的密码信息！");
                            }
                        } else {
                            showMessageAndFinish("查询有误！");
                        }
                    } else {
                        if (data != null && data instanceof String) {
                            showMessageAndFinish((String) data);
                        }
                    }
                }
            }, new PageLoader.StringCallback() {
                // Left empty, so a failed request gives no message.
                @Override
                public void onResponse(String message) {

                }
            });
        }
    }

    public void showMessageAndFinish(String message) {
        // The dialog cannot be dismissed by touching outside it or by the back key, so the user
        // has to confirm it, and confirming always finishes the activity.
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        options.cancelOnTouchOutside = false;
        options.cancelable = false;
        options.message = message;
        DialogFactoryUtil.showTwoButtonDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * 更改端口的信息赋值，值均为string.
     */
    public List<HashMap<String, String>> buildChangeParams() {
        // Builds a single map and wraps it in a one-element list; onClick serialises that list to
        // JSON with Gson for either path. The new-port values stay null until onNewIntent has run,
        // and the relaCode-based entries stay null if the launching extra had no relaCode.
        HashMap<String, String> map = new HashMap<>();
        map.put("CHANGEREASON", changeReason);
        map.put("LOGINCODE", getContexts().getUserName());
        map.put("NEWDEVDK", newDevPort);
        map.put("GLCODE", relaCode);
        map.put("CODE", relaCode);
        map.put("ARCHIVEFLAG", "0");
        map.put("PORTID", portId);
        map.put("NEWMDFHL", newMdfhl);
        map.put("PRODINSCODE", speedInfo.getProdincode());
        map.put("PHONE", getContexts().getPhone());
        map.put("MINOR", "CHANGEPORTSERVICE");
        map.put("OLDMDFHL", speedInfo.getMdfhl());
        map.put("HTTPMETHOD", "0");
        map.put("RESULTMESSAGE", changeReason);
        map.put("USERVERSION", "USER_MAINTENANCE");
        map.put("ACCESSCODE", relaCode);
        map.put("LOGINNAME", getContexts().getUserName());
        map.put("LOGINNAMECHECK", getContexts().getUserName());
        map.put("OLDDEVDK", speedInfo.getPortCode());
        map.put("AREACODE", getContexts().getAreaCode());
        // Keeps the last five characters of the user id, so "1234567890" becomes "67890". The id
        // needs at least five characters, because a shorter one makes substring throw
        // StringIndexOutOfBoundsException.
        map.put("USERID", getContexts().getUserId().substring(getContexts().getUserId().length() - 5));
        // Old cross-connect from the loaded line; the new one comes from onNewIntent, which falls
        // back to this same old value.
        map.put("OLDJX", speedInfo.getJxbm());
        map.put("NEWJX", newJxbm);
        List<HashMap<String, String>> dataArr = new ArrayList<>();
        dataArr.add(map);
        return dataArr;
    }

    /**
     * 提交数据.
     */
    public final void submitPortChange(String data) {
        // Posts the serialised change list as DATA with METHOD 35, ACTION 176 and MODIFY_TYPE 4,
        // showing the loader and allowing a 35-second timeout (35 * 1000 ms).
        final PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD", "35");
        pageLoader.addFormParam("ACTION", "176");
        pageLoader.addFormParam("MODIFY_TYPE", "4");
        pageLoader.addFormParam("DATA", data);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setTimeout(35 * 1000);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {

            @Override
            public void onResult(Object data, int code) {
                //取消菊花.
                progressDialog.dismiss();
                // On success the dialog leads back to the existing ChangeResActivity. On failure
                // the message comes from pageConfig.getKeyword(), not from the response data.
                if (code == 1) {
                    // The success dialog cannot be dismissed by touching outside or pressing back,
                    // so the user always reaches the navigation in onConfirm.
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "更改端口成功！";
                    DialogFactoryUtil.showTwoButtonDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(SpeedInfoActivity.this, ChangeResActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.message = pageConfig.getKeyword();
                    // The confirm listener is empty, so the user stays on this screen and can
                    // submit again.
                    DialogFactoryUtil.showTwoButtonDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String message) {
                //取消菊花.
                progressDialog.dismiss();
                // Transport failures show a generic retry message, and the user stays on this
                // screen.
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.message = getString(R.string.request_failed_retry);
                DialogFactoryUtil.showTwoButtonDialog(SpeedInfoActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        });
    }

}
