/*
 * Lists the ODM records of one device page by page and opens a port list for the tapped record.
 * initRequest sends the device id from the hosting activity's DevOdfQueryExtra. onDataReceived
 * turns each page of JSON into rows and keeps the parsed records in wareList. onItemClick5 looks a
 * record up in wareList by the clicked position and builds the extra for OdmPortListActivity. Row
 * positions and wareList indexes line up only because both are appended in the same order for each
 * page.
 */
package cn.com.solvidex.frame.impl.module.odf;

import android.content.Context;
import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevOdfQueryExtra;
import cn.com.solvidex.frame.entity.response.DevOdfWareResponseObject;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;
import cn.com.solvidex.frame.module.base.DevBaseListLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 配线模块-ODM列表
 *
 */
public class OdmListLayout extends DevBaseListLayout {

    /**
     * Holds every parsed record from every page received, appended in display order. onItemClick5
     * reads it by adapter position, so it must grow in step with the rows added in onDataReceived.
     */
    public List<DevOdfWareResponseObject> wareList=new ArrayList<>();
    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    public OdmListLayout(Context activity) {
        super(activity);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }



    /**
     * Fills the form with fixed METHOD and ACTION codes. It adds devId as ID only when the hosting
     * activity's intent carries a DevOdfQueryExtra; without that extra the request goes out with
     * no ID.
     */
    @Override
    public void initRequest(PageLoader presenter, PageRequestConfig queryObject) {
        int method = 18;
        int action=462;
        queryObject.setShowing(true);
        queryObject.setRefreshing(true);
        presenter.addFormParam("METHOD", String.valueOf(method));
        presenter.addFormParam("ACTION", action+"");
        // 获取原始数据
        Intent i = activity.getIntent();
        DevOdfQueryExtra mOdfQueryExtra = null;
        // 获取附加数据
        if (i.getSerializableExtra(DevOdfQueryExtra.TAG) != null) {
            mOdfQueryExtra = (DevOdfQueryExtra) i.getSerializableExtra(DevOdfQueryExtra.TAG);
            presenter.addFormParam("ID", mOdfQueryExtra.devId);
        }
    }

    /**
     * Parses the page as a JSON array; a null parse adds nothing, and any exception, such as
     * malformed JSON, is printed and leaves the list unchanged. Each record becomes a four-text
     * row: name, row number, column number and the dzCount text. A null name or dzCount shows as
     * an empty string, and the first text is black while the other three are gray.
     */
    @Override
    public void onDataReceived(Object result) {
        try {
            Gson gson=new Gson();
            List<DevOdfWareResponseObject> dataList=gson.fromJson(result.toString(),new TypeToken<List<DevOdfWareResponseObject>>(){}.getType());
            if(dataList==null){
                return;
            }
            wareList.addAll(dataList);
            int[] titleColors=new int[]{ColorConstant.BLACK,ColorConstant.GRAY,
                    ColorConstant.GRAY,ColorConstant.GRAY};
            int length=dataList.size();
            DevOdfWareResponseObject wareModel;
            String rowStr,colStr,totalStr;
            for(int i=0;i<length;i++){
                wareModel=dataList.get(i);
                rowStr=wareModel.name!=null?wareModel.name:"";
                colStr=wareModel.dzCount!=null?wareModel.dzCount:"";
                addItem(new String[]{rowStr,"行号："+wareModel.rowNo
                        ,"列号："+wareModel.colNo,
                        "总数/占用数/空闲数："+colStr},titleColors,2, DevBaseListAdapterStyleEnum.STYLE_2_1_3);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a room-type query for the record at the clicked position, carrying its colNum, id,
     * name and total. Device id, code and name come from the incoming extra, along with an
     * IGResChangeQueryExtra holding the same id and code; if that extra is absent, these device
     * fields stay unset.
     */
    @Override
    public void onItemClick5(int position) {
        DevOdfWareResponseObject deviceObject = wareList.get(position);
        DevOdfQueryExtra mDevListDeviceObject = new DevOdfQueryExtra();
        mDevListDeviceObject.queryType=DevOdfQueryExtra.QUERY_TYPE_ROOM;
        // 获取原始数据
        Intent i = activity.getIntent();
        mDevListDeviceObject.colNum=deviceObject.colNum;
        mDevListDeviceObject.odmId=deviceObject.id;
        mDevListDeviceObject.odmName=deviceObject.name;
        mDevListDeviceObject.dzTotal=deviceObject.total;
        // 获取附加数据
        if (i.getSerializableExtra(DevOdfQueryExtra.TAG) != null) {
            DevOdfQueryExtra mIntentDevOdfQueryExtra = (DevOdfQueryExtra) i
                    .getSerializableExtra(DevOdfQueryExtra.TAG);
            IGResChangeQueryExtra portQueryExtra = new IGResChangeQueryExtra();
            mDevListDeviceObject.devId=mIntentDevOdfQueryExtra.devId;
            mDevListDeviceObject.devCode=mIntentDevOdfQueryExtra.devCode;
            mDevListDeviceObject.devName= mIntentDevOdfQueryExtra.devName;
            portQueryExtra.devId=mIntentDevOdfQueryExtra.devId;
            portQueryExtra.devCode=mIntentDevOdfQueryExtra.devCode;
            mDevListDeviceObject.portInspectionModel=portQueryExtra;
        }

        Intent intent = new Intent(activity, OdmPortListActivity.class);
        intent.putExtra(DevOdfQueryExtra.TAG, mDevListDeviceObject);
        activity.startActivity(intent);
    }
}
