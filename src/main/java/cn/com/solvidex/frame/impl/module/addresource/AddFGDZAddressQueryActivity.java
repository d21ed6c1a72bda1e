/*
 * Lists addresses under a parent address and address type, narrowed by the name typed in a search
 * field, and hands the chosen address to AddFgdzActivity. preInit reads addressType and parentId
 * from the intent. findViews adds the search field and add button to the search area, and postInit
 * loads the first list only when parentId is present. Each non-empty edit calls searchFor, which
 * resets the request and rows and refreshes. onDataLoaded parses the JSON reply into addrList, and
 * onItemClick4 reads that list by position.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.DevList_AddrResp;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DevBaseListAdapter;
import unnamed.ListDataAdapter;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;

/**
 * 覆盖地址查询：按父级地址ID、地址类型和输入的名称搜索
 *
 * Request params：{"METHOD":"19","ACTION":"1402","NAME":"xx","address_type_id":"xx","parent_id":"xx"}
 * Response params：
 *   id:id,
 *   name:地址名
 */
public class AddFGDZAddressQueryActivity extends DevBaseListActivity implements View.OnClickListener {
    public String addressType;
    public String parentId;

    public List<DevList_AddrResp> addrList = null;

    public ViewGroup container = null;

    public InstantAutoComplete query_input = null;

    public BootstrapButton add_button;

    @Override
    public ListDataAdapter initToast() {
        return new DevBaseListAdapter(this);
    }

    @Override
    public void preInit(){
        super.preInit();
        // Either extra may be absent; an empty or null parentId disables loading and searching
        // across the screen.
        addressType = getIntent().getStringExtra("addressType");
        parentId = getIntent().getStringExtra("parentId");
    }

    @Override
    public void postInit(){
        super.postInit();

        if(!TextUtils.isEmpty(parentId))
            refreshList();

    }

    @Override
    public void bindListeners(){
        super.bindListeners();

        query_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a parent there is nothing to search under, which matches the early
                // return in startRequest.
                if(TextUtils.isEmpty(parentId))
                    return;
                String name = String.valueOf(s);
                // Clearing the field sends no request, so the last results stay listed.
                if(!TextUtils.isEmpty(name)){
                    searchFor(name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //添加按钮跳转到添加覆盖地址页，并关闭当前页
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String addressName = query_input.getText().toString().trim();
                // The name is trimmed first, so input made only of spaces also gets the prompt and
                // the screen stays open.
                if (addressName.equals("")) {
                    DialogFactoryUtil.DialogOptions mDialogOptions = new DialogFactoryUtil.DialogOptions();
                    mDialogOptions.cancelOnTouchOutside = false;
                    mDialogOptions.cancelable = true;
                    mDialogOptions.title = "温馨提示";
                    mDialogOptions.message = "请输入地址名称!";
                    DialogFactoryUtil.showTwoButtonDialog(AddFGDZAddressQueryActivity.this,
                            mDialogOptions,
                            new DialogFactoryUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                } else {
                    Intent intent = new Intent();
                    intent.setClass(AddFGDZAddressQueryActivity.this, AddFgdzActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing AddFgdzActivity in the
                    // task, closing screens above it, and hands it the extras as a new intent
                    // instead of creating another instance; only the typed name is sent, with no
                    // addressId.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("addressType", addressType);
                    intent.putExtra("addressName", addressName);
                    startActivity(intent);
                    AddFGDZAddressQueryActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);


    }

    @Override
    public void findViews(){
        super.findViews();

        container = (ViewGroup) findViewById(R.id.search_area);

        // The inflated layout must hold the input at child 0 and the button at child 1, or these
        // casts fail.
        ViewGroup query_layout = (ViewGroup) View.inflate(this, R.layout.add_query_layout, null);
        query_input = (InstantAutoComplete) query_layout.getChildAt(0);
        query_input.setHint("请输入覆盖地址名称快速查询");
        query_input.setHintTextColor(ColorConstant.GRAY);

        add_button = (BootstrapButton) query_layout.getChildAt(1);
        add_button.setVisibility(View.VISIBLE);
        add_button.setText("添加");

        container.addView(query_layout);
        container.setVisibility(View.VISIBLE);

    }

    public final void searchFor(String name){
        // Params and shown rows are reset before NAME is added, so each search replaces the
        // previous results instead of appending to them.
        presenter.clearParams(true, true);
        listView.setFootView(false);
        adapter.clear();
        presenter.addFormParam("NAME", name);
        refreshList();
    }

    @Override
    public boolean hasMore(){return false;}

    @Override
    public void onDataLoaded(Object resp) {
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<DevList_AddrResp>>(){}.getType();
            // A reply that cannot be parsed throws, and the catch below clears addrList.
            addrList = gson.fromJson(resp.toString(), type);

            // A null or empty result adds no rows and calls setLoadingVisible(true) in their
            // place.
            if(addrList == null || addrList.size() < 1){

                setLoadingVisible(true);
                return;
            }

            int[] colorsStatu = {ColorConstant.BLACK};
            // Rows are added in list order, one single-column name each, so a row's position
            // equals its index in addrList.
            for(int i = 0, len = addrList.size(); i < len; i++){
                DevList_AddrResp addr = addrList.get(i);
                addStyledItem(new String[]{addr.name},
                        colorsStatu,
                        1 ,
                        DevBaseListAdapterStyleEnum.ONE_COL_CONTENT);
            }

        } catch (Exception e) {
            e.printStackTrace();
            addrList = null;
            setLoadingVisible(true);
        }

    }

    @Override
    public void startRequest(PageLoader pageLoader, PageRequestConfig config) {
        // With no parent the request gets none of its params, the same guard that postInit and the
        // text watcher use.
        if(parentId == null || parentId.equals(""))
            return;
        config.setRefreshState(false, false);

        pageLoader.addFormParam("METHOD", "19");
        pageLoader.addFormParam("ACTION", "1402");
        pageLoader.addFormParam("address_type_id", addressType);
        pageLoader.addFormParam("parent_id", parentId);
    }

    @Override
    public String getHeaderTitle(){
        String title = "";
        // The title is one of four fixed characters, chosen by an exact match on addressType,
        // followed by a fixed suffix; a type matching none of the four yields only the suffix.
        if(addressType.equals("80203377"))
            title += "四";
        else if(addressType.equals("80203378"))
            title += "五";
        else if(addressType.equals("80203379"))
            title += "六";
        else if(addressType.equals("80203380"))
            title += "七";

        title += "级地址查询";
        return title;
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Any failure here, such as addrList being null after a failed parse or the position being
        // out of range, is only printed and the screen stays open.
        try{
            DevList_AddrResp addr = addrList.get(position);

            Intent intent = new Intent();
            intent.setClass(this, AddFgdzActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("addressType", addressType);
            // Unlike the add button, a picked row sends both the address id and its name.
            intent.putExtra("addressId", addr.id);
            intent.putExtra("addressName", addr.name);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
