/*
 * Lists the SDH systems of a link. fetchData builds the request from the link passed in the
 * launching intent. onDataLoaded parses the JSON reply into models and draws one numbered
 * three-column row per entry. onItemClicked opens LinkSdhFydListActivity for the tapped entry.
 * Models and rows are appended in the same order, so a row position indexes its matching model.
 */
package cn.com.solvidex.frame.impl.module.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.entity.local.DevLinkExtraModel;
import cn.com.solvidex.frame.entity.response.DevLinkSdhListResponseModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class LinkSdhListActivity extends LinkListBaseActivity {

    @Override
    public void fetchData(PageLoader request, PageRequestConfig config) {
        config.setShowing(true);
        config.setRefreshing(false);

        request.addFormParam("METHOD", "27");
        request.addFormParam("ACTION", "355");

        Intent lastIntent = getIntent();
        // Without the link extra the method returns before scheduleRequest, so no request is sent
        // and the list stays empty; NAME and ID both come from that extra.
        if (lastIntent.getSerializableExtra(DevLinkExtraModel.TAG) == null) {
            return;
        }
        DevLinkExtraModel linkExtra = (DevLinkExtraModel) lastIntent.getSerializableExtra(DevLinkExtraModel.TAG);
        request.addFormParam("NAME", linkExtra.name);
        request.addFormParam("ID", linkExtra.id);
        scheduleRequest();
    }

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    /**
     * Grows with every loaded reply and is not cleared in this class; onItemClicked relies on its
     * order matching the drawn rows.
     */
    public List<DevLinkSdhListResponseModel> models = new ArrayList<>();

    /**
     * Running row number shown in the first column; it continues across loads, so a second reply
     * of three entries after five rows is numbered 6 to 8.
     */
    public int rowCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClicked(int position) {
        // Only the name is forwarded; the new extra's id is left unset.
        DevLinkSdhListResponseModel model = models.get(position);
        String sysName = model.getName();
        Intent intent = new Intent(this, LinkSdhFydListActivity.class);
        DevLinkExtraModel linkExtra = new DevLinkExtraModel();
        linkExtra.name = sysName;
        intent.putExtra(DevLinkExtraModel.TAG, linkExtra);
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(Object result) {
        Gson gson = new Gson();
        try {
            List<DevLinkSdhListResponseModel> objs = gson.fromJson(result.toString(), new TypeToken<List<DevLinkSdhListResponseModel>>() {
            }.getType());
            // A null or empty reply only shows a toast and leaves earlier rows in place.
            if (objs == null || objs.size() == 0) {
                showToast(getString(R.string.no_data_queried));
                return;
            }
            models.addAll(objs);
            for (int i = 0, len = objs.size(); i < len; i++) {
                DevLinkSdhListResponseModel obj = objs.get(i);
                rowCounter++;
                String name = "";
                if (obj.getName() != null) {
                    name = obj.getName();
                }
                // Null name or rate fields are drawn as empty text; flagged entries get red name
                // and rate columns, others gray, while the number column stays black.
                String rate = "";
                if (obj.getRate() != null) {
                    rate = obj.getRate();
                }
                if (obj.isRed()) {
                    addThreeColumnRow(String.valueOf(rowCounter), name, rate, ColorConstant.BLACK, ColorConstant.RED, ColorConstant.RED);
                } else {
                    addThreeColumnRow(String.valueOf(rowCounter), name, rate, ColorConstant.BLACK, ColorConstant.GRAY, ColorConstant.GRAY);
                }
            }
        } catch (Exception e) {
            // A reply that fails to parse is only logged, so it adds nothing and shows no message.
            e.printStackTrace();

        }

    }

    @Override
    public void initHeader(ViewGroup container, TextView c1, TextView c2) {
        container.setVisibility(View.VISIBLE);
        c1.setText("SDH系统名称");
        c2.setText("速率");
    }

    @Override
    public String getPageTitle() {
        return "SDH系统清单列表";
    }
}
