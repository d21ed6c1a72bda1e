/*
 * Shows the same three-column card table inside a host activity, as an EditBaseListLayout.
 * onAfterInit adds the black header row. initRequest queries ACTION 683 with the id of the
 * WgOnlineModel taken from the activity's intent. onDataReceived appends one gray row per parsed
 * card. Unlike CardDisplayListActivity, it sends no IS_BK field and keeps no list of the parsed
 * cards.
 */
package cn.com.solvidex.frame.impl.module.grid_auto_find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.WgOnlineModel;
import cn.com.solvidex.frame.entity.response.CardListResponseObject;
import cn.com.solvidex.frame.module.base.EditBaseListLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

public class CardDisplayListLayout extends EditBaseListLayout {

    /**
     * Set in getBottomView and used by setBottomEvent, so getBottomView has to run before
     * setBottomEvent.
     */
    public BootstrapButton bottomButton;

    public CardDisplayListLayout(Context context) {
        super(context);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        String[] list = {"物理槽道号", "板卡型号", "母子槽类型"};
        int[] metric = new int[]{ColorConstant.BLACK, ColorConstant.BLACK, ColorConstant.BLACK};
        addItem(list, metric, 1, DevBaseListAdapterStyleEnum.THREE_COL_3);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContainerVisibility(true);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Paging is off, so a single response fills the table.
        return false;
    }

    @Override
    public ListDataAdapter createAdapter() {
        return new DevBaseListAdapter(activity);
    }

    @Override
    public void initRequest(PageLoader connHelper, PageRequestConfig config) {
        config.setRefreshState(false, true);
        connHelper.addFormParam("METHOD", "19");
        connHelper.addFormParam("ACTION", "683");
        // The model is read from the host activity's intent on every request rather than stored on
        // this layout.
        WgOnlineModel model = (WgOnlineModel) activity.getIntent().getSerializableExtra(WgOnlineModel.TAG);
        connHelper.addFormParam("ID", model.id);
    }

    @Override
    public void onDataReceived(Object result) {
        try {
            // Parses a JSON array of cards. A malformed response lands in the catch, which prints
            // the trace and shows a short parse-failure toast.
            List<CardListResponseObject> objList = new Gson().fromJson(result.toString(), new TypeToken<List<CardListResponseObject>>() {
            }.getType());
            if (objList == null || objList.size() < 1) {
                return;
            }

            // Data rows use THREE_COL_3, the same style as the header; only the gray colours and
            // the type argument 2 differ.
            for (CardListResponseObject cardObj : objList) {
                String[] dataList = {cardObj.SLOT_CODE, cardObj.CARD_MODEL_ID, cardObj.SLOT_TYPE,};
                int[] metric = new int[]{ColorConstant.GRAY, ColorConstant.GRAY, ColorConstant.GRAY};
                //添加表体
                addItem(dataList, metric, 2, DevBaseListAdapterStyleEnum.THREE_COL_3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "板卡数据解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveClicked() {

    }

    @Override
    public void onCancelClicked() {

    }

    @Override
    public View getBottomView() {
        ViewGroup bottomView = (ViewGroup) View.inflate(getContext(), R.layout.frame_base_list_bottom_button_row, null);
        bottomButton = (BootstrapButton) bottomView.getChildAt(0);
        bottomButton.setText("一键入库");
        return bottomView;
    }

    @Override
    public void setBottomEvent() {
        bottomButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
    }
}
