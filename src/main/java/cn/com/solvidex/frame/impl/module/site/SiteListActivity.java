/*
 * Shows a paged list of sites in one of two modes chosen by the DevSiteExtraModel in the launching
 * intent: a code/name search or a search around a coordinate. preInit reads that model, postInit
 * starts the first load, startRequest fills the form parameters for the chosen mode, and
 * onDataLoaded parses the reply into siteList or siteMapList while adding one styled row per
 * record. A row click copies that record's id and code into a new model and, by extraModel.action,
 * opens SiteDisplayActivity, returns the site to the caller, or opens FindInsertInfoActivity.
 * Every callback reads extraModel, so preInit must run before any request or click.
 */
package cn.com.solvidex.frame.impl.module.site;

import android.content.Intent;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevSiteExtraModel;
import cn.com.solvidex.frame.entity.local.NearbySearchModel;
import cn.com.solvidex.frame.entity.response.DevSiteListResponseModel;
import cn.com.solvidex.frame.impl.module.grid_auto_find.FindInsertInfoActivity;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * @classname 局站列表类，负责局站清单的列表界面
 */
public class SiteListActivity extends DevBaseListActivity {

    /**
     * Set only in preInit from the intent extra; the launching intent must carry
     * DevSiteExtraModel.TAG because every other method dereferences this field.
     */
    public DevSiteExtraModel extraModel = null;
    /**
     * Rows from code/name mode; addAll appends each loaded page, so index n here is the n-th row
     * added, which onItemClick4 relies on.
     */
    public List<DevSiteListResponseModel> siteList = new ArrayList<DevSiteListResponseModel>();
    /**
     * Rows from nearby mode; replaced, not appended, by each non-empty parseNearbyList result, and
     * null before the first one.
     */
    public List<HashMap<String, Object>> siteMapList = null;

    @Override
    public void startRequest(PageLoader loader, PageRequestConfig pageConfig) {
        // Only the two known query types add parameters; any other value sends the request with
        // none of these fields.
        int requestType = extraModel.siteListQueryType;
        if (requestType
                == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_DEFAULT) {
            // Code/name mode passes true, true to setRefreshState, while nearby mode passes false,
            // false.
            pageConfig.setRefreshState(true, true);
            loader.addFormParam("METHOD", "13");
            // 添加action
            loader.addFormParam("ACTION", "211");
            // 构造报文
            loader.addFormParam("CODE", extraModel.code);
            loader.addFormParam("NAME", extraModel.name);

        } else if (requestType
                == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_NEARBY) {
            pageConfig.setRefreshState(false, false);

            // Must be set whenever the type is nearby; startNearbySearch in SiteQueryActivity sets
            // both together.
            NearbySearchModel model = extraModel.nearbySearchModel;
            loader.addFormParam("METHOD", "30");
            // 添加action
            loader.addFormParam("ACTION", "167");
            // 构造报文
            // SPEC_ID
            loader.addFormParam("SPEC_ID", DevTypeEnum.SITE.getSpecId());
            // Numbers are sent as String.valueOf text, so a latitude of 39.9 is sent as "39.9".
            loader.addFormParam("LONGITUDE",
                    String.valueOf(model.getLongitude()));
            loader.addFormParam("LATITUDE",
                    String.valueOf(model.getLatitude()));

            loader.addFormParam("DISTANCE", String.valueOf(model.getDistance()));
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // Dispatches on the same type as startRequest, so each reply is parsed in the shape its
        // request returns: JSON text for code/name, a list of maps for nearby.
        int requestType = extraModel.siteListQueryType;
        if (requestType
                == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_DEFAULT) {
            parseSiteList(data);
        } else if (requestType
                == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_NEARBY) {
            parseNearbyList(data);
        }
    }

    // 解析局站列表
    public final void parseSiteList(Object rspContent) {
        // Errors thrown while parsing or adding rows are printed and not rethrown, so a bad page
        // adds nothing further and the list stays open.
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<DevSiteListResponseModel>>() {
            }.getType();
            // json转list
            List<DevSiteListResponseModel> siteList = gson.fromJson(
                    rspContent.toString(), type);
            // 数据为null或者长度为0就直接返回
            if (siteList == null || siteList.size() < 1) {
                return;
            }
            // Appended before the rows are added, in the same order, keeping siteList indexes
            // aligned with row positions.
            this.siteList.addAll(siteList);

            int size = siteList.size();
            for (int i = 0; i < size; i++) {
                DevSiteListResponseModel model = siteList.get(i);
                String code = model.code;
                String name = model.name;
                String xh = model.xh;

                // Texts and colours pair by index: code in black, name and xh in gray.
                addStyledItem(new String[]{code, name, xh}, new int[]{
                        ColorConstant.BLACK, ColorConstant.GRAY,
                        ColorConstant.GRAY}, 2,
                        DevBaseListAdapterStyleEnum.CD_DEV_LIST);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 解析附近列表
    public final void parseNearbyList(Object rspContent) {
        try {
            // Unchecked cast: the reply must already be a list of maps; anything else throws
            // ClassCastException, which the catch below prints.
            List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) rspContent;

            // 数据为null或者长度为0就直接返回
            if (list == null || list.size() < 1) {
                return;
            }

            this.siteMapList = list;

            int size = list.size();
            // Numbering starts at 1 on every call, so each loaded result shows 1, 2, 3 and so on.
            int currentIndex = 1;
            for (int i = 0; i < size; i++) {
                HashMap<String, Object> map = list.get(i);
                String index = String.valueOf(currentIndex);
                // Absent keys leave empty strings; a DISTANCE of 120 is shown as "120米".
                String distance = "";
                if (map.get("DISTANCE") != null) {
                    distance = map.get("DISTANCE").toString() + "米";
                }
                String code = "";
                if (map.get("CODE") != null) {
                    code = map.get("CODE").toString();
                }

                String name = "";
                if (map.get("NAME") != null) {
                    name = map.get("NAME").toString();
                }

                addStyledItem(new String[]{code, name,
                                distance, index},
                        new int[]{ColorConstant.BLACK, ColorConstant.GRAY,
                                ColorConstant.GRAY, ColorConstant.GRAY}, 2,
                        DevBaseListAdapterStyleEnum.CD_DEV_LIST_XY);
                currentIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public String getHeaderTitle() {
        return "局站清单";
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void onItemClick4(int adapterPosition) {
        super.onItemClick4(adapterPosition);

        // adapterPosition indexes siteList in code/name mode and siteMapList in nearby mode; only
        // id and code are passed on.
        DevSiteListResponseModel model = null;
        DevSiteExtraModel sendModel = new DevSiteExtraModel();
        int requestType = extraModel.siteListQueryType;
        if (requestType == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_DEFAULT) {
            // 传递给类查改页面的model
            model = siteList.get(adapterPosition);

            sendModel.id = model.id;
            sendModel.code = model.code;

        } else if (requestType == DevSiteExtraModel.SITE_LIST_QUERY_TYPE_NEARBY) {

            // ID and CODE stay unset on sendModel when the map lacks them.
            HashMap<String, Object> map = siteMapList.get(adapterPosition);

            if (map.get("ID") != null) {
                sendModel.id = map.get("ID").toString();
            }

            if (map.get("CODE") != null) {
                sendModel.code = map.get("CODE").toString();
            }
        }

        // Action values other than the three constants do nothing after the super call.
        final int action = extraModel.action;
        if (action == DevSiteExtraModel.ACTION_NONE) {
            Intent intent = new Intent(this, SiteDisplayActivity.class);
            intent.putExtra(DevSiteExtraModel.TAG, sendModel);
            startActivity(intent);
        } else if (action == DevSiteExtraModel.ACTION_ADD) {

            // Returns the site under "SITE" with RESULT_OK and closes; SiteQueryActivity relays it
            // upward when it opened this list with request code 2.
            Intent intent = new Intent();
            DevSiteListResponseModel mModel = new DevSiteListResponseModel();
            mModel.id = sendModel.id;
            mModel.code = sendModel.code;
            intent.putExtra("SITE", mModel);
            setResult(RESULT_OK, intent);
            finish();
        } else if (action == DevSiteExtraModel.ACTION_DELETE) {
            Intent intent = new Intent(this,
                    FindInsertInfoActivity.class);
            // With CLEAR_TOP plus SINGLE_TOP, an existing FindInsertInfoActivity in the task is
            // reused: activities above it are closed and it receives this intent in onNewIntent.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            intent.putExtra("site_code", sendModel.code);
            intent.putExtra("site_id", sendModel.id);

            startActivity(intent);
        }
    }

    @Override
    public void preInit() {
        super.preInit();
        extraModel = (DevSiteExtraModel) (getIntent()
                .getSerializableExtra(DevSiteExtraModel.TAG));
    }

    @Override
    public void postInit() {
        super.postInit();
        // Runs after preInit has set extraModel, so the first request can read the query type.
        refreshList();
    }
}
