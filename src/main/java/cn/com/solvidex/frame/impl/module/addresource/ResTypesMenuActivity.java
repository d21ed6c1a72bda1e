/*
 * Menu screen that lets the user pick a kind of resource to record and then opens the matching
 * entry screen. A caller normally opens it through launch, which stores a ResTypesExtra. initData
 * reads that extra to set menuType, and menuType then decides both the title and which extras
 * onItemClick packs into the outgoing intent. Each non-title item is matched by its exact name to
 * a target screen. One target opens only after checkPermissionThenStart gets a success code from
 * the server.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.extra.ResTypesExtra;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.entity.response.ProjectDetailsResp;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.impl.module.menu.SubMenuActivity;
import cn.com.solvidex.frame.module.address_maintain.AddressMaintainQueryActivity;
import cn.com.solvidex.frame.module.device.SpecialDevAddActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 资源类型选择
 */
public class ResTypesMenuActivity extends SubMenuActivity {
    /**
     * Defaults to res_input and stays so when the intent carries no ResTypesExtra; resTypesExtra
     * is then null, and the order and map branches in onItemClick are never taken.
     */
    public MenuTypeEnum menuType = MenuTypeEnum.res_input;
    public ResTypesExtra resTypesExtra;

    @Override
    public void onItemClick(int position) {
        ResInputMenuAdapterM adapterM = adapter.getItem(position);
        // Title rows act as section headers and ignore taps.
        if (adapterM.isTitle) return;

        // One intent serves every target, so the extras set here reach whichever add screen is
        // chosen below.
        Intent intent = new Intent();
        if (menuType == MenuTypeEnum.order_res_input) {
            // In order mode the target gets only the order id and code, wrapped in a
            // ProjectDetailsResp under its extra key.
            ProjectDetailsResp resp = new ProjectDetailsResp();
            resp.id = resTypesExtra.orderId;
            resp.orderCode = resTypesExtra.orderCode;
            intent.putExtra(ProjectDetailsResp.extra, resp);
        }
        else if (menuType == MenuTypeEnum.map_res_input) {
            // In map mode the coordinates from the extra are passed on under "AddResExtra" so the
            // add screen receives that location.
            AddResExtra resExtra = new AddResExtra();
            resExtra.lon = resTypesExtra.lon;
            resExtra.lat = resTypesExtra.lat;
            intent.putExtra("AddResExtra", resExtra);
        }
        // Matching is on the exact display name of the item; a name not listed here does nothing.
        String name = adapterM.name;
        if (name.equals("\u5c40\u7ad9")) {
            intent.setClass(ResTypesMenuActivity.this, AddSiteActivity.class);
            startActivity(intent);
        } else if (name.equals("\u673a\u623f")) {
            intent.setClass(ResTypesMenuActivity.this, AddRoomActivity.class);
            startActivity(intent);
        } else if (name.equals("\u5149\u5206\u7ea4\u7bb1")) {
            intent.setClass(ResTypesMenuActivity.this, AddGfActivity.class);
            startActivity(intent);
        } else if (name.equals("\u5149\u7ec8\u7aef\u76d2")) {
            intent.setClass(ResTypesMenuActivity.this, AddGbActivity.class);
            startActivity(intent);
        } else if (name.equals("\u5149\u4ea4\u63a5\u7bb1")) {
            intent.setClass(ResTypesMenuActivity.this, AddGjActivity.class);
            startActivity(intent);
        } else if (name.equals("\u7efc\u5408\u914d\u7ebf\u7bb1")) {
            intent.setClass(ResTypesMenuActivity.this, AddZhxActivity.class);
            startActivity(intent);
        } else if (name.equals("\u5c40\u5411\u5149\u7ea4")) {
            intent.setClass(ResTypesMenuActivity.this, AddJxgxActivity.class);
            startActivity(intent);
        } else if (name.equals("\u8986\u76d6\u5730\u5740")) {
            // This target is not started directly; it waits for the server's permission check.
            intent.setClass(ResTypesMenuActivity.this, AddFgdzActivity.class);
            checkPermissionThenStart(intent);
        } else if (name.equals("\u4eba\u624b\u4e95")) {
            intent.setClass(ResTypesMenuActivity.this, AddWellActivity.class);
            startActivity(intent);
        } else if (name.equals("\u7535\u6746")) {
            intent.setClass(ResTypesMenuActivity.this, AddPoleActivity.class);
            startActivity(intent);
        } else if (name.equals("\u6491\u70b9")) {
            intent.setClass(ResTypesMenuActivity.this, AddSupportPointActivity.class);
            startActivity(intent);
        }else if (name.equals("\u65e5\u5fd7")) {
            intent.setClass(ResTypesMenuActivity.this, ResInputLogMenuActivity.class);
            startActivity(intent);
        }else if (name.equals("地址维护")) {
            // The last two targets use their own start helpers and so receive none of the extras
            // prepared above.
            AddressMaintainQueryActivity.launch(ResTypesMenuActivity.this);
        }else if(name.equals("特殊设备")){
            SpecialDevAddActivity.start(this);
        }
    }

    @Override
    public MenuTypeEnum getMenuType() {
        return menuType;
    }

    @Override
    public String getMenuTitle() {
        // In order mode the order code from the extra is appended in parentheses after the title.
        if (menuType == MenuTypeEnum.order_res_input)
            return "资源管理" + "(" + resTypesExtra.orderCode + ")";
        else
            return "资源管理";
    }

    @Override
    public void initData() {
        super.initData();
        // The extra is read only when present; launch stores it under this same TAG key.
        if (getIntent().getSerializableExtra(ResTypesExtra.TAG) != null) {
            resTypesExtra = (ResTypesExtra) getIntent().getSerializableExtra(ResTypesExtra.TAG);
            menuType = resTypesExtra.getType();
        }
    }

    public final void checkPermissionThenStart(final Intent intent){
        // The progress dialog stays up for the whole request and is dismissed in both callbacks.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(this, "\u6b63\u5728\u8bf7\u6c42", false);
        PageLoader pageLoader = new PageLoader(this);
        pageLoader.addFormParam("METHOD","26");
        pageLoader.addFormParam("ACTION","506");
        // The request identifies the logged-in user and names the function whose permission is
        // being checked.
        pageLoader.addFormParam("USER_ID",getLoginUser().getUserId());
        pageLoader.addFormParam("NAME","覆盖地址维护");

        PageRequestConfig config=new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        pageLoader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                dialog.dismiss();
                DialogFactoryUtil.DialogOptions options=new DialogFactoryUtil.DialogOptions();
                // Only code 1 opens the prepared intent. Any other code leaves the user on this
                // menu with a non-cancelable dialog explaining the missing permission, and its
                // confirm button does nothing.
                switch (code){
                    case 1://有权限
                        startActivity(intent);
                        break;
                    default://没权限
                        options.cancelOnTouchOutside=false;
                        options.cancelable=false;
                        options.message="温馨提示：您没有被分配覆盖地址维护权限，无法进行覆盖地址的相关操作，请联系本地资源中心到PC端综资\"掌上综资用户管理\"模块\"掌上综资功能权限分配\"功能给您分配覆盖地址维护权限！";
                        DialogFactoryUtil.showTwoButtonDialog(ResTypesMenuActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //忽略
                            }
                        });
                        break;
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String result) {
                // The string callback handles network failure: the intent is not started and a
                // network-error toast is shown.
                dialog.dismiss();
                showToast(getString(R.string.net_error));
            }
        });

    }

    /**
     * Counterpart of initData: it stores the extra under ResTypesExtra.TAG so the new screen picks
     * up its mode and order or map data.
     */
    public static void launch(Context context, ResTypesExtra extra) {
        Intent intent=new Intent(context,ResTypesMenuActivity.class);
        intent.putExtra(ResTypesExtra.TAG,extra);
        context.startActivity(intent);
    }
}
