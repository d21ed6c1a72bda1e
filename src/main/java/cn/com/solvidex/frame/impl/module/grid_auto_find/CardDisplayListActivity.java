/*
 * Shows the cards found for one online element as a three-column table, and lets the user send all
 * of them for stock entry in one request. preInit reads the two Serializable intent extras.
 * postInit adds the header row and starts a refresh, which uses startRequest to build the query
 * and onDataLoaded to fill both the table and cardList. The bottom button is built in findViews
 * and wired in bindListeners. bindBottomClick needs bottomButton to exist, so createBottomView
 * must run first. onlineModel.isBk picks one of two submit methods; each posts cardList with user
 * and device fields and then routes the user through a result dialog.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.request.CardListRequestObject;
import cn.com.solvidex.frame.entity.request.WgzdfxRequestObject;
import cn.com.solvidex.frame.entity.response.CardListResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.module.device.DeviceDisplayActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class CardDisplayListActivity extends DevBaseListActivity {
    /**
     * Each parsed card is appended here in onDataLoaded. Both submit methods send this list as is,
     * and the bottom button ignores clicks while it is empty.
     */
    public List<CardListResponseObject> cardList = new ArrayList<>();
    /**
     * Read from the extra named "WgzdfxRequestObject" and may be null, in which case
     * submitCardStock leaves dev_id, dev_spec_id and rack_id unset.
     */
    public WgzdfxRequestObject requestObject = null;

    //底部入库按钮
    public BootstrapButton bottomButton;
    /**
     * Its id is the ID of the card query and the ems_id of every submission. isBk picks both the
     * IS_BK form value and which submit method runs.
     */
    public WgOnlineModel onlineModel = null;

    @Override
    public void preInit() {
        super.preInit();
        requestObject = (WgzdfxRequestObject) getIntent().getSerializableExtra("WgzdfxRequestObject");
        onlineModel = (WgOnlineModel) getIntent().getSerializableExtra(WgOnlineModel.TAG);
    }

    @Override
    public void postInit() {
        super.postInit();
        // The header is added before refreshList, so it is the first row and the data rows
        // appended by onDataLoaded follow it.
        initHeaders();
        refreshList();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        bindBottomClick();
    }

    @Override
    public void findViews() {
        super.findViews();
        // The base layout's header container is reused to hold the bottom button row, then made
        // visible.
        headerView = (ViewGroup) findViewById(R.id.base_popup_menu_ll);
        headerView.addView(this.createBottomView());
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "自动发现入库";
    }

    public final void initHeaders() {
        String[] list = {"物理槽道号", "板卡型号", "母子槽类型"};
        int[] metric = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        //添加表头
        addStyledItem(list, metric, 1, DevBaseListAdapterStyleEnum.THREE_COL_3);
    }

    @Override
    public boolean hasMore() {
        // Returning false turns off further page loads, so the table holds only what one response
        // returns.
        return false;
    }

    public View createBottomView() {
        ViewGroup bottomView = (ViewGroup) View.inflate(this, R.layout.frame_base_list_bottom_button_row, null);
        // The cast relies on the first child of the inflated row being a BootstrapButton.
        bottomButton = (BootstrapButton) bottomView.getChildAt(0);
        bottomButton.setText("板卡入库");
        return bottomView;
    }

    /**
     * Used by the cancel choice after submitBkCardStock. Calling finish afterwards closes this
     * screen even when a new ResFindManagerActivity has to be created.
     */
    public final void returnToResFind() {
        Intent toResourceFind = new Intent();
        toResourceFind.setClass(this, ResFindManagerActivity.class);
        //清除ResFindManagerActivity之上的activity
        toResourceFind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //复用已有的ResFindManagerActivity，不重建
        toResourceFind.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(toResourceFind);
        this.finish();
    }

    /**
     * 绑定最下面按钮点击事件
     */
    public void bindBottomClick() {
        bottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no cards loaded, a click does nothing; otherwise isBk decides which
                // submission is sent.
                if (cardList != null && cardList.size() > 0) {
                    if (onlineModel.isBk) {
                        submitBkCardStock();
                    } else {
                        submitCardStock();
                    }
                }
            }
        });
    }

    /**
     * isBk为true时的一键入库
     */
    public final void submitBkCardStock() {
        // Builds the payload from cardList, the logged-in user, the online model id and, since
        // isBk is true here, the model's device id and spec id. The same dev_id later opens the
        // device detail screen.
        final CardListRequestObject cardRequest = new CardListRequestObject();

        cardRequest.cardList = cardList;

        cardRequest.user_id = getContexts().getUserId();
        cardRequest.loginName = getContexts().getLoginName();
        cardRequest.userCName = getContexts().getUserCName();

        cardRequest.ems_id = this.onlineModel.id;
        // creator joins the two names as loginName(userCName); for example, "op1" and "Operator"
        // give "op1(Operator)".
        cardRequest.creator = cardRequest.loginName + "(" + cardRequest.userCName + ")";
        cardRequest.sharding_id = getContexts().getShardingId();

        // This holds whenever the method is reached from the bottom button, because
        // bindBottomClick calls it only in the isBk branch.
        if (onlineModel.isBk) {
            cardRequest.dev_id = onlineModel.deviceId;
            cardRequest.dev_spec_id = onlineModel.deviceSpecId;
        }

        Log.i("板卡一键入库请求数据：", cardRequest.toString());

        // Shown while the request runs; both the result callback and the failure callback dismiss
        // it.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader connHelper = new PageLoader(this);

        // METHOD, ACTION and the JSON form of cardRequest go as form fields. ACTION 6890 here
        // versus 689 in submitCardStock is what tells the two submissions apart.
        connHelper.addFormParam("METHOD", "19");
        connHelper.addFormParam("ACTION", "6890");
        connHelper.addFormParam("data", new Gson().toJson(cardRequest));

        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        config.setTimeout(35000);//35秒

        connHelper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                dialog.dismiss();

                // Status 1 counts as success. On any other status the message is
                // config.getKeyword(), read from the same config passed to loadWithConfig, and the
                // dialog still offers the same confirm and cancel routes.
                if (statusCode == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = true;
                    options.cancelable = false;
                    options.message = "一键入库成功！根据省公司要求，设备入库成功后必须进行二维码标签打印并通过主页扫一扫进行扫描入库，如果已连接蓝牙打印机请点击‘确认’按钮跳转到设备详情界面进行打印标签；如果未连接蓝牙打印机请点击‘取消’按钮并尽快安排进行二维码标签打印。";
                    DialogFactoryUtil.showConfirmCancelDialog(CardDisplayListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //跳转到DeviceDisplayActivity（设备信息详情界面）
                            Intent intent = new Intent(CardDisplayListActivity.this, DeviceDisplayActivity.class);

                            DevDeviceExtraModel deviceObject = new DevDeviceExtraModel();
                            // The detail screen gets only the device id, which came from
                            // onlineModel.deviceId.
                            deviceObject.id = cardRequest.dev_id;
                            intent.putExtra(DevDeviceExtraModel.TAG, deviceObject);
                            startActivity(intent);
                            finish();
                        }
                    }, new DialogFactoryUtil.CancelListener() {
                        @Override
                        public void onCancel() {
                            returnToResFind();
                        }
                    });
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = true;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showConfirmCancelDialog(CardDisplayListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //跳转到DeviceDisplayActivity（设备信息详情界面）
                            Intent intent = new Intent(CardDisplayListActivity.this, DeviceDisplayActivity.class);

                            DevDeviceExtraModel deviceObject = new DevDeviceExtraModel();
                            deviceObject.id = cardRequest.dev_id;
                            intent.putExtra(DevDeviceExtraModel.TAG, deviceObject);
                            startActivity(intent);
                            finish();
                        }
                    }, new DialogFactoryUtil.CancelListener() {
                        @Override
                        public void onCancel() {
                            returnToResFind();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String callString) {
                // When the network request fails, a toast is shown and the user stays on this
                // screen with cardList intact, so the button can be pressed again.
                dialog.dismiss();
                Toast.makeText(CardDisplayListActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * isBk为false时的一键入库
     */
    public final void submitCardStock() {
        // Same payload as submitBkCardStock, except the device fields come from requestObject and
        // also include rack_id. They stay unset when requestObject is null.
        final CardListRequestObject cardRequest = new CardListRequestObject();

        cardRequest.cardList = cardList;

        cardRequest.user_id = getContexts().getUserId();
        cardRequest.loginName = getContexts().getLoginName();
        cardRequest.userCName = getContexts().getUserCName();

        cardRequest.ems_id = onlineModel.id;
        cardRequest.creator = cardRequest.loginName + "(" + cardRequest.userCName + ")";
        cardRequest.sharding_id = getContexts().getShardingId();

        if (requestObject != null) {
            cardRequest.dev_id = requestObject.id;
            cardRequest.dev_spec_id = requestObject.spec_id;
            cardRequest.rack_id = requestObject.rack_id;
        }

        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在执行..", false);
        PageLoader connHelper = new PageLoader(this);

        connHelper.addFormParam("METHOD", "19");
        // ACTION 689 here, against 6890 in submitBkCardStock.
        connHelper.addFormParam("ACTION", "689");
        connHelper.addFormParam("data", new Gson().toJson(cardRequest));

        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        config.setTimeout(35000);//35秒

        connHelper.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int statusCode) {
                dialog.dismiss();

                // On success the single-button dialog returns to ResFindManagerActivity with the
                // same flags as returnToResFind. On failure its button ends this screen with
                // RESULT_OK.
                if (statusCode == 1) {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "一键入库成功！";
                    DialogFactoryUtil.showTwoButtonDialog(CardDisplayListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent toResourceFind = new Intent();
                            toResourceFind.setClass(CardDisplayListActivity.this, ResFindManagerActivity.class);
                            //清除ResFindManagerActivity之上的activity
                            toResourceFind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            //复用已有的ResFindManagerActivity，不重建
                            toResourceFind.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            CardDisplayListActivity.this.startActivity(toResourceFind);
                            CardDisplayListActivity.this.finish();
                        }
                    });

                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = config.getKeyword();
                    DialogFactoryUtil.showTwoButtonDialog(CardDisplayListActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // On the failure path the caller receives RESULT_OK and no navigation
                            // to ResFindManagerActivity happens.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String callString) {
                dialog.dismiss();

                Toast.makeText(CardDisplayListActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void startRequest(PageLoader connHelper, PageRequestConfig config) {
        // Builds the card query for each refresh: ACTION 683 with the online model id. IS_BK is
        // the text "IS_BK" when isBk is true and an empty string otherwise.
        config.setRefreshState(false, true);
        connHelper.addFormParam("METHOD", "19");
        connHelper.addFormParam("ACTION", "683");
        connHelper.addFormParam("ID", onlineModel.id);

        if (onlineModel.isBk) {
            connHelper.addFormParam("IS_BK", "IS_BK");
        } else {
            connHelper.addFormParam("IS_BK", "");
        }
    }

    @Override
    public void onDataLoaded(Object result) {
        try {
            // The response must be a JSON array of card objects. A parse failure is caught below
            // and only printed, so the table and cardList stay unchanged.
            List<CardListResponseObject> objList = new Gson().fromJson(result.toString(), new TypeToken<List<CardListResponseObject>>() {
            }.getType());
            // A null or empty result adds neither cards nor rows.
            if (objList == null || objList.size() < 1) {
                return;
            }

            // Cards enter cardList in the same order as their rows, so the submit payload matches
            // the table; for example, two cards give two gray rows under the header.
            cardList.addAll(objList);
            int len = objList.size();
            for (int i = 0; i < len; i++) {
                CardListResponseObject cardObj = objList.get(i);
                // Columns follow the header: slot code, card model id, slot type.
                String[] dataList = {cardObj.SLOT_CODE, cardObj.CARD_MODEL_ID, cardObj.SLOT_TYPE,};
                int[] metric = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                //添加表体
                addStyledItem(dataList, metric, 2, DevBaseListAdapterStyleEnum.THREE_COL_1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
