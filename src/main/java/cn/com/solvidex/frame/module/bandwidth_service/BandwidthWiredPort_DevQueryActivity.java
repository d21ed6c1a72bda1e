/*
 * Device query screen for the wired-port modify flow, opened through launch with network names,
 * type names and the modify extra. initSoftInputAndStore reads those extras, initViews fills and
 * presets the network and type drop-downs from them, and setListeners lets a network choice update
 * queryModel. launchDeviceList forwards the modify extra and points the base class's query intent
 * at BandwidthWiredPort_DevListActivity.
 */
package cn.com.solvidex.frame.module.bandwidth_service;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.entity.bandwidth_service.WiredPortModifyBaseExtra;
import cn.com.solvidex.frame.module.device.DeviceQueryActivity;

public class BandwidthWiredPort_DevQueryActivity extends DeviceQueryActivity {
    public String[] netNames;
    public String[] typeNames;
    public WiredPortModifyBaseExtra modifyExtra;

    @Override
    public void launchDeviceList(Intent intent) {
        // The extra goes under the same key that the list screen's preInit reads.
        intent.putExtra(WiredPortModifyBaseExtra.TAG,modifyExtra);
        // setClass replaces any target already on the intent, so the list always opens here.
        intent.setClass(this,BandwidthWiredPort_DevListActivity.class);
        startActivity(intent);
    }

    @Override
    public void initSoftInputAndStore() {
        super.initSoftInputAndStore();
        netNames = getIntent().getStringArrayExtra("netArray");
        typeNames = getIntent().getStringArrayExtra("typeArray");
        modifyExtra = (WiredPortModifyBaseExtra) getIntent().getSerializableExtra(WiredPortModifyBaseExtra.TAG);
    }

    @Override
    public void setListeners() {
        super.setListeners();
        // A listener is set only when names exist, and the click position indexes netNames, so it
        // must match the data set in initViews.
        if (netNames != null && netNames.length > 0) {
            netDropDown.setOnDropDownItemClickListener((parent, view, pos) ->{
                netDropDown.setText(netNames[pos]);
                queryModel.net = netNames[pos];
            });
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (netNames != null && netNames.length > 0) {
            netDropDown.setDropdownData(netNames);
            // Each default is written to both the shown text and queryModel, so a query sent
            // without touching the drop-downs still carries it.
            netDropDown.setText("IP网");
            queryModel.net = "IP网";
        }
        if (typeNames != null && typeNames.length > 0) {
            typeDropDown.setDropdownData(typeNames);
            typeDropDown.setText("交换机");
            // The type drop-down is disabled after presetting, so devType keeps this value for
            // queries from this screen.
            typeDropDown.setEnabled(false);
            queryModel.devType = "交换机";
        }

    }


    public static void launch(Context context,String[] netArray,String[] typeArray,WiredPortModifyBaseExtra extra) {
        Intent intent = new Intent(context, BandwidthWiredPort_DevQueryActivity.class);
        intent.putExtra("netArray",netArray);
        intent.putExtra("typeArray",typeArray);
        intent.putExtra(WiredPortModifyBaseExtra.TAG,extra);
        context.startActivity(intent);
    }
}
