/*
 * Shows a paged, three-column list of access points or child access points fetched from the
 * server, and opens a follow-up screen for the row the user taps. preInit reads the launch extra
 * and creates the model list before postInit starts the first refresh, so the launching intent
 * must carry that extra. startRequest builds the form parameters from the extra's type, name and
 * code. onDataLoaded parses each JSON page, appends it to models and adds one display row per
 * record below a single header row. onItemClick4 maps the tapped row back to models and forwards
 * that record according to the extra's type and target page.
 */
package cn.com.solvidex.frame.module.access_point;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.extra.AccessPointListExtraModel;
import cn.com.solvidex.frame.entity.extra.RackAddBaseInfoExtraModel;
import cn.com.solvidex.frame.entity.response.RackAccessPointListReponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.ENodeBActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.impl.module.grid_auto_find.LNetRRUActivity;
import cn.com.solvidex.frame.impl.module.rack.RackAddBaseInfoActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class AccessPointListActivity extends DevBaseListActivity {

    /**
     * Launch options read in preInit: type picks the spec, the title and the click branch, and
     * toPage picks the screen opened on tap.
     */
    public AccessPointListExtraModel extra = null;
    /**
     * Every record loaded so far, in display order; models.get(i) backs list row i + 1 because row
     * 0 is the header.
     */
    public List<RackAccessPointListReponseModel> models;

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        extra = (AccessPointListExtraModel) getIntent().getSerializableExtra(AccessPointListExtraModel.TAG);
        // Created here, before postInit's first refresh, so onDataLoaded always has a list to
        // append to.
        models = new ArrayList<>();
    }

    @Override
    public void postInit() {
        super.postInit();
        refreshList();
    }

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        pageConfig.setRefreshState(true, true);
        loader.addFormParam("METHOD", "15");
        loader.addFormParam("ACTION", "954");
        // TYPE_EDIT requests child access points and TYPE_DETAIL requests access points; any other
        // type sends no SPEC_ID at all.
        if (extra.type == AccessPointListExtraModel.TYPE_EDIT) {
            loader.addFormParam("SPEC_ID", DevTypeEnum.CHILDACCESSPOINT.getSpecId());
        } else if (extra.type == AccessPointListExtraModel.TYPE_DETAIL) {
            loader.addFormParam("SPEC_ID", DevTypeEnum.ACCESSPOINT.getSpecId());
        }

        // Name and code are sent only when non-empty, so a blank field does not narrow the search.
        if (!TextUtils.isEmpty(extra.name)) {
            loader.addFormParam("NAME", extra.name);
        }
        if (!TextUtils.isEmpty(extra.code)) {
            loader.addFormParam("CODE", extra.code);
        }
    }

    @Override
    public void onDataLoaded(Object object) {
        try {
            Gson gson = new Gson();
            // Each page must arrive as a JSON array of records; any other text makes Gson throw,
            // and the catch below shows the failure toast instead of rows.
            List<RackAccessPointListReponseModel> list = gson.fromJson(object.toString(),
                    new TypeToken<List<RackAccessPointListReponseModel>>() {
                    }.getType());
            // A null or empty page adds nothing. The loading view is shown only when no records
            // exist yet, so an empty later page leaves the rows already shown untouched.
            if (list == null || list.size() < 1) {
                if (models.size() < 1) {
                    setLoadingVisible(true);
                }
                return;
            }
            // The header is added only before the first record, so it stays at list position 0
            // across all pages.
            if (models.size() < 1) {
                // header row
                addStyledItem(new String[]{"序号", "编码", "名称"},
                        new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK}, 1,
                        DevBaseListAdapterStyleEnum.THREE_COL_2);
            }
            // Records are appended in the same order as their rows, keeping models index i aligned
            // with list position i + 1. For example, after pages of 3 and 2 records, tapping
            // position 5 reads models.get(4).
            models.addAll(list);
            int mds = list.size();
            for (int i = 0; i < mds; i++) {
                RackAccessPointListReponseModel model = list.get(i);
                String xh = model.xh;
                String code = model.code;
                String name = model.name;
                // Sequence number and code are drawn in black, the name in gray.
                int colors[] = {ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.GRAY};
                addStyledItem(new String[]{xh, code, name},
                        colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据加载失败");
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void findViews() {
        super.findViews();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // position 0 is the header row
        if (position < 1) {
            return;
        }
        Intent intent = new Intent();
        // toPage picks the target by name; any unmatched value, including null, falls back to
        // RackAddBaseInfoActivity.
        if ("ResFindDevInfoActivity".equals(extra.toPage)) {
            intent.setClass(this, FindInsertInfoActivity.class);
        } else if ("LNetRRUActivity".equals(extra.toPage)) {
            intent.setClass(this, LNetRRUActivity.class);
        } else if ("ENodeBActivity".equals(extra.toPage)) {
            intent.setClass(this, ENodeBActivity.class);
        } else {
            intent.setClass(this, RackAddBaseInfoActivity.class);
        }
        // With SINGLE_TOP and CLEAR_TOP, if the target is already in the task it is brought
        // forward and the screens above it are removed, instead of a second copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RackAddBaseInfoExtraModel e = new RackAddBaseInfoExtraModel();
        // position - 1 skips the header row: position 1 reads models.get(0).
        RackAccessPointListReponseModel m = models.get(position - 1);
        // TYPE_DETAIL fills the access point fields of the extra with TYPE_3, and TYPE_EDIT fills
        // the child access point fields with TYPE_4. Both also send the site and address fields as
        // separate extras. Any other type starts no screen.
        if (extra.type == AccessPointListExtraModel.TYPE_DETAIL) {
            e.type = RackAddBaseInfoExtraModel.TYPE_3;
            e.access_point_id = m.id;
            e.access_point_code = m.code;
            e.access_point_name = m.name;
            intent.putExtra(RackAddBaseInfoExtraModel.TAG, e);
            intent.putExtra("site_id", m.id);
            intent.putExtra("site_code", m.code);
            intent.putExtra("site_name", m.name);
            intent.putExtra("address_desc", m.address_desc);
            intent.putExtra("address_id", m.address_id);
            intent.putExtra("longitude", m.longitude);
            intent.putExtra("latitude", m.latitude);
            startActivity(intent);
        } else if (extra.type == AccessPointListExtraModel.TYPE_EDIT) {
            e.type = RackAddBaseInfoExtraModel.TYPE_4;
            e.child_access_point_id = m.id;
            e.child_access_point_code = m.code;
            e.child_access_point_name = m.name;
            intent.putExtra("site_id", e.child_access_point_id);
            intent.putExtra("site_code", e.child_access_point_code);
            intent.putExtra("site_name", e.child_access_point_name);
            intent.putExtra("address_desc", m.address_desc);
            intent.putExtra("address_id", m.address_id);
            intent.putExtra("longitude", m.longitude);
            intent.putExtra("latitude", m.latitude);
            intent.putExtra(RackAddBaseInfoExtraModel.TAG, e);
            startActivity(intent);
        }
    }

    @Override
    public String getHeaderTitle() {
        // Any type other than the two handled gives an empty title.
        if (extra.type == AccessPointListExtraModel.TYPE_DETAIL) {
            return "接入点清单";
        } else if (extra.type == AccessPointListExtraModel.TYPE_EDIT) {
            return "子接入点清单";
        }
        return "";
    }
}
