/*
 * Lists maintenance departments that match a code and a name. In list mode, a tapped department is
 * handed to DeviceHealthDisplayActivity. start packs type, code and name into a
 * HealthDepartmentListExtra, preInit reads it back, and postInit triggers refreshList.
 * startRequest then sends code and name with action 1702. Each page is parsed in onDataLoaded,
 * appended to departments and drawn as rows with running numbers; onItemClick4 reads departments
 * at the same position.
 */
package cn.com.solvidex.frame.impl.module.healthRecord.device;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.extra.health.HealthDepartmentListExtra;
import cn.com.solvidex.frame.entity.local.DevDeviceExtraModel;
import cn.com.solvidex.frame.entity.response.DepartmentResponseModel;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 维护负责部门列表
 */
public class HealthDepartmentListActivity extends DevBaseListActivity {

    HealthDepartmentListExtra listExtra;

    /**
     * All departments loaded so far, added in the same order as the rows and with no header row,
     * so a list position indexes it directly.
     */
    List<DepartmentResponseModel> departments = new ArrayList<>();

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(true,true);

        pageLoader.addFormParam("METHOD","19");
        pageLoader.addFormParam("ACTION","1702");

        pageLoader.addFormParam("CODE",listExtra.code);
        pageLoader.addFormParam("NAME",listExtra.name);
    }

    @Override
    public void onDataLoaded(Object resultObject) {
        try {
            List<DepartmentResponseModel> models = new Gson().fromJson(resultObject.toString(), new TypeToken<List<DepartmentResponseModel>>() {
            }.getType());
            if (models == null || models.size() < 1) {
                return;
            }

            //生成部门
            int size = departments.size();
            // size was taken before this append, so numbering continues across pages: with 20
            // already shown, the first new department gets "21".
            departments.addAll(models);
            int size1 = models.size();
            for (int i = 0; i < size1; i++) {
                DepartmentResponseModel model = models.get(i);

                String position = String.valueOf(size + i + 1);
                String name = model.name;

                String upperName = model.upper_name;
                // Each row shows the parent department name in black, then the department name and
                // its running number in gray.
                addStyledItem(new String[]{upperName, name, position},
                        new int[]{
                                ColorConstant.BLACK,
                                ColorConstant.GRAY,
                                ColorConstant.GRAY
                        }, 2,
                        DevBaseListAdapterStyleEnum.STYLE_2_1_2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure keeps the rows already listed and only shows a toast.
            Toast.makeText(this, "部门数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * 点击列表item
     */
    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Only TYPE_LIST mode acts on a tap here; in other modes only the base class handling
        // runs.
        if (listExtra.type == HealthDepartmentListExtra.TYPE_LIST){

        Intent intent = new Intent();
        intent.setClass(this, DeviceHealthDisplayActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing DeviceHealthDisplayActivity in the task is
        // brought forward and gets this intent through onNewIntent, so no new instance is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        DepartmentResponseModel model = departments.get(position);
        DevDeviceExtraModel deviceExtra= new DevDeviceExtraModel();
        // Carries only the department id and name, with DEFAULT_TYPE, to the display screen.
        deviceExtra.type = DevDeviceExtraModel.DEFAULT_TYPE;
        deviceExtra.departmentId = model.id;
        deviceExtra.departmentName = model.name;

        intent.putExtra(DevDeviceExtraModel.TAG,deviceExtra);

        startActivity(intent);
    }
}

        @Override
        public boolean hasMore () {
            return true;
        }

        @Override
        public void preInit () {
            super.preInit();
            // startRequest reads code and name from this extra.
            listExtra = (HealthDepartmentListExtra) getIntent().getSerializableExtra(HealthDepartmentListExtra.TAG);
        }

        @Override
        public void postInit () {
            super.postInit();
            //请求数据
            refreshList();
        }

    @Override
    public void findViews() {
        super.findViews();
        backView = (ViewGroup) findViewById(R.id.common_top_layout);

    }

    /**
     * Launch helper; type decides whether a tap opens the display screen (TYPE_LIST) or only runs
     * the base class handling.
     */
    public static void start(Context context, int type, String code, String name) {
            Intent intent = new Intent(context, HealthDepartmentListActivity.class);
            HealthDepartmentListExtra extra = new HealthDepartmentListExtra();
            extra.type = type;
            extra.name = name;
            extra.code = code;
            intent.putExtra(HealthDepartmentListExtra.TAG, extra);
            context.startActivity(intent);
        }


        @Override
        public String getHeaderTitle () {
            return "维护负责部门清单";
        }
    }
