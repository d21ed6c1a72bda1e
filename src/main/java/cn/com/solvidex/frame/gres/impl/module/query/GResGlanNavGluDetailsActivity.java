/*
 * Adds long-press menus and port-click map location to an optical path detail screen inherited
 * from GResGluDetailActivity. A long press on the path-code row opens a menu whose entries are
 * matched by their label text and dispatched to copying, map location, cable query, tag query or
 * update, or label printing per printer company; the path-name row offers only copying. Port
 * clicks write a device code into the shared query extra and request a location that opens
 * MapActivity. Every locate flow shares one progressDialog and one mapNavigator field, reached
 * through the static helpers at the end.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.LinkedList;
import java.util.List;

import unnamed.BusinessNumberItem;
import unnamed.CommonUtils;
import unnamed.DeviceRouteLocator;

/**
 * 光缆导航：光路详情界面
 */

public class GResGlanNavGluDetailsActivity extends GResGluDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemLongClick2(int position) {
        //表格中：长按光路编码或光路名称弹出操作菜单
        final BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        // Only these two row labels open a menu; a long press on any other row does nothing.
        if ("光路编码".equals(item.getLabel())){
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList();
            // Fixed entries come first, and their exact text is matched again in the listener, so
            // renaming one here means renaming its branch too.
            options.items.add("复制");
            options.items.add("定位");
            options.items.add("查询光缆");
            options.items.add("查询预制标签");
            options.items.add("更新预制标签");
            //每个打印厂商一项："厂商名"+"光路标签打印"
            if (routeInfo!=null && routeInfo.getPrinterCompany()!=null &&routeInfo.getPrinterCompany().size()>0){
                // Printer entries are appended after the fixed ones in list order, e.g. companies
                // P1 and P2 add "P1光路标签打印" and "P2光路标签打印"; with no routeInfo or an empty list the
                // menu keeps only the five fixed entries.
                List<String> printerCompany = routeInfo.getPrinterCompany();
                for (int m=0,n = printerCompany.size();m<n;m++){
                    options.items.add(printerCompany.get(m) +"光路标签打印");
                }
            }


            // The adapter wraps options.items itself, so the index the dialog reports maps
            // straight back to an entry of that list.
            options.adapter = new ArrayAdapter(this, R.layout.select_dialog_item, R.id.select_dialog_listview, options.items);
            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // Dispatch goes by entry text rather than index because the number of printer
                    // entries varies.
                    String tag = options.items.get(index).toString();
                    if ("复制".equals(tag)){
                        CommonUtils.copyToClipboard(GResGlanNavGluDetailsActivity.this, item.getValue());
                    }else if("定位".equals(tag)){
                        //定位
                        showDevicePortDialog(GResGlanNavGluDetailsActivity.this,getLocateDialog(GResGlanNavGluDetailsActivity.this));
                        // The old progressDialog is dismissed on the line before, and the new wait
                        // dialog then replaces it in the same field that is passed to the
                        // navigator; reversing the two steps would lose the reference to the old
                        // dialog while it still shows.
                        setPortDialog(GResGlanNavGluDetailsActivity.this,DialogFactoryUtil.showTextDialog(GResGlanNavGluDetailsActivity.this, getString(R.string.msg_wait_as_busy), true) ) ;
                        Intent intent =new Intent(GResGlanNavGluDetailsActivity.this, MapActivity.class);
                        GResGluLocationRequestObject glhpObject = new GResGluLocationRequestObject();
                        glhpObject.setCode(routeInfo.getGrbm());
                        // A null region value from getContexts() is sent as an empty string.
                        String qyValue =   getContexts().getQy()!=null?  getContexts().getQy():"" ;
                        glhpObject.setQy(qyValue);
                        // getNavigator returns the inherited mapNavigator; requestGluLocation
                        // receives the path code and region plus the intent for MapActivity.
                        DeviceRouteLocator deviceRouteLocator = getNavigator(GResGlanNavGluDetailsActivity.this );
                        deviceRouteLocator.requestGluLocation(GResGlanNavGluDetailsActivity.this, getPortDialog(GResGlanNavGluDetailsActivity.this), intent,glhpObject);
                    }else if ("查询光缆".equals(tag)){
                        // 跳转到光缆查询界面;
                        openGlanList(routeInfo.getGrbm());
                    }else if ("查询预制标签".equals(tag)){
                        startQueryTagActivity();
                    }else if("更新预制标签".equals(tag)){
                        refreshLabels(GResGlanNavGluDetailsActivity.this);
                    }else if (CommonUtils.isNotEmpty(tag) && tag.contains("光路标签打印")){
                        // Strips the suffix to recover the company name: "P1光路标签打印" gives "P1",
                        // which runRouteAction receives through showLabel.
                        String printName = tag.substring(0,tag.indexOf("光路标签打印"));
                        showLabel(GResGlanNavGluDetailsActivity.this, printName );
                    }
                }
            });
        }else if ("光路名称".equals(item.getLabel())){
            final DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = true;
            options.items = new LinkedList();
            options.items.add("复制");
            options.adapter = new ArrayAdapter(GResGlanNavGluDetailsActivity.this , R.layout.select_dialog_item, R.id.select_dialog_listview, options.items);
            DialogFactoryUtil.showOptionsDialog(GResGlanNavGluDetailsActivity.this,options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // This menu has a single entry, so index 0 is the only selection, and it
                    // copies.
                    if (0 == index){
                        CommonUtils.copyToClipboard(GResGlanNavGluDetailsActivity.this, item.getValue() );
                    }
                }
            });
        }
    }


    @Override
    public void bindPortClicks(final Class<?> targetClass, final BusinessNumberItem businessItem   , final IGResChangeQueryExtra queryExtra, final IResGLLYObject portObject, final  IResGLLYObject oppPortObject, boolean isPre  ) {
        // 定位
        businessItem.setaPortClick (new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The A-port click stores the port's getAdsb() device code with dgflag "1" in the
                // shared queryExtra, so that object holds the last clicked port's values.
                queryExtra.devCode = portObject.getAdsb();
                queryExtra.dgflag = "1";
                // Despite its name, showLocateDialog dismisses the current progressDialog before a
                // new wait dialog is stored in its place.
                showLocateDialog(GResGlanNavGluDetailsActivity.this,getLoadingDialog(GResGlanNavGluDetailsActivity.this));
                setLoadingDialog(GResGlanNavGluDetailsActivity.this,DialogFactoryUtil.showTextDialog(GResGlanNavGluDetailsActivity.this, getString(R.string.msg_wait_as_busy), true) ) ;
                Intent intent = new Intent( GResGlanNavGluDetailsActivity.this, MapActivity.class ) ;
                // The device code goes to MapActivity as the "devCode" extra, while the request
                // itself carries the path code gluCode and the region.
                intent.putExtra("devCode", queryExtra.devCode ) ;

                GResGluLocationRequestObject glhpObject = new GResGluLocationRequestObject();
                String qyValue = getContexts().getQy()!=null?  getContexts().getQy():"";
                glhpObject.setCode  ( gluCode ) ;
                glhpObject.setQy( qyValue);
                // getCableNavigator and getCableDialog return mapNavigator and the progressDialog
                // just set, the same objects the B-port path uses.
                DeviceRouteLocator locator = getCableNavigator(GResGlanNavGluDetailsActivity.this);
                locator.requestGluWithDevCode(GResGlanNavGluDetailsActivity.this , getCableDialog(GResGlanNavGluDetailsActivity.this), intent,glhpObject);
            }
        } );
        businessItem.setbPortClick (new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The B-port click follows the same steps as the A-port click but takes the device
                // code from getZdsb().
                queryExtra.devCode = portObject.getZdsb();
                queryExtra.dgflag = "1";

                // showLoadingDialog also only dismisses the old progressDialog; setCableDialog
                // then stores the new wait dialog in that same field.
                showLoadingDialog(GResGlanNavGluDetailsActivity.this,getDevicePortDialog(GResGlanNavGluDetailsActivity.this));
                setCableDialog(GResGlanNavGluDetailsActivity.this,DialogFactoryUtil.showTextDialog(GResGlanNavGluDetailsActivity.this, getString(R.string.msg_wait_as_busy), true) ) ;
                Intent intent = new Intent( GResGlanNavGluDetailsActivity.this, MapActivity.class ) ;
                intent.putExtra("devCode", queryExtra.devCode ) ;
                //请求参数
                GResGluLocationRequestObject glhpObject = new GResGluLocationRequestObject();
                String qyValue = getContexts().getQy()!=null?  getContexts().getQy():"";
                glhpObject.setCode  ( gluCode ) ;
                glhpObject.setQy( qyValue);
                DeviceRouteLocator locator = getDeviceNavigator(GResGlanNavGluDetailsActivity.this);
                locator.requestGluWithDevCode( GResGlanNavGluDetailsActivity.this , getDeviceDialog(GResGlanNavGluDetailsActivity.this), intent ,glhpObject   ) ;

            }
        } );
    }


    // 供内部类访问继承成员的静态方法
    public static void showLabel(GResGlanNavGluDetailsActivity context, String printName) {
        // Forwards the company name taken from the menu entry to the inherited runRouteAction.
        context.runRouteAction(printName);
    }

    /**
     * Runs the inherited tag-update flow for the 更新预制标签 entry.
     */
    public static void refreshLabels(GResGlanNavGluDetailsActivity context) {
        context.openUpdateTag();
    }

    /**
     * Each set...Dialog helper (setPortDialog, setLoadingDialog, setCableDialog) writes the one
     * shared progressDialog field and returns the same dialog.
     */
    public static Dialog setPortDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) {
        context.progressDialog = dialog ;
        return dialog;
    }
    /**
     * Every get...Dialog helper returns that shared progressDialog and every get...Navigator
     * helper returns mapNavigator, so the differing names all reach the same two fields.
     */
    public static Dialog getCableDialog(GResGlanNavGluDetailsActivity context) {
        return context.progressDialog;
    }
    public static DeviceRouteLocator getCableNavigator(GResGlanNavGluDetailsActivity context) {
        return context.mapNavigator;
    }
    public static DeviceRouteLocator getNavigator(GResGlanNavGluDetailsActivity context) {
        return context.mapNavigator;
    }
    public static Dialog getLocateDialog(GResGlanNavGluDetailsActivity context) {
        return context.progressDialog;
    }
    public static Dialog getPortDialog(GResGlanNavGluDetailsActivity context) {Dialog dialog = context.progressDialog ; return dialog ;}
    public static Dialog getDevicePortDialog(GResGlanNavGluDetailsActivity context) {
        return context.progressDialog;
    }
    public static Dialog getLoadingDialog(GResGlanNavGluDetailsActivity context) { return context.progressDialog;}
    /**
     * The show...Dialog helpers only pass the given dialog to dismissDialog.
     */
    public static void showLocateDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) { context.dismissDialog(dialog);}
    public static void showDevicePortDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) {context.dismissDialog(dialog);}
    public static Dialog setLoadingDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) {
        context.progressDialog = dialog ;
        return dialog;
    }

    public static DeviceRouteLocator getDeviceNavigator(GResGlanNavGluDetailsActivity context) {
        return context.mapNavigator;
    }
    public static Dialog getDeviceDialog(GResGlanNavGluDetailsActivity context) {
        return context.progressDialog;
    }
    public static Dialog setCableDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) {context.progressDialog = dialog; return dialog;}
    public static void showLoadingDialog(GResGlanNavGluDetailsActivity context,Dialog dialog) {context.dismissDialog(dialog);}
}
