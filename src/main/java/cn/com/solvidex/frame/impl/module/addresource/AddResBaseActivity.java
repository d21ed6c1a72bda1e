/*
 * Base screen for entering a resource record as a list of editable rows, with a submit button in
 * an inflated footer. Subclasses build their rows with the add helpers inside loadContent, which
 * postInit calls after reading the optional AddResExtra from the intent. The request helpers send
 * a PageLoader query. Their result handlers parse the JSON reply with Gson, write values into the
 * adapter item found by id and refresh the list, and several then call a hook that subclasses may
 * override. Area loading is chained: handleAreaResponse stores areaList and only then asks for the
 * owner area, which selectArea matches against that list. Submitting first hands the loader to
 * canSubmit, which can check the rows and add request parameters before anything is sent.
 */
package cn.com.solvidex.frame.impl.module.addresource;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;
import cn.com.solvidex.frame.entity.response.AddResourceAreaResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDeviceTypeResponseModel;
import cn.com.solvidex.frame.entity.response.AddResourceDictionaryResponseObject;
import cn.com.solvidex.frame.entity.response.AddResourceGridResponseObject;
import cn.com.solvidex.frame.entity.response.DeviceResponseObject;
import cn.com.solvidex.frame.module.base.DevBaseListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddResDismissCallback;
import unnamed.DevBaseListAdapter;
import unnamed.PageLoader;
import unnamed.DropdownItemModel;
import unnamed.EditItemModel;
import unnamed.ListDataAdapter;
import unnamed.NumericStrings;
import unnamed.PageRequestConfig;

public abstract class AddResBaseActivity extends DevBaseListActivity {
    public BootstrapButton submitButton;
    public ViewGroup container;
    /**
     * Stays null when the launching intent carries no "AddResExtra" entry, so subclasses must
     * check it before use.
     */
    public AddResExtra addResExtra;
    public LocalListExtra localListExtra;
    /**
     * Filled by handleAreaResponse. selectArea walks it, so it must be set before an owner-area
     * reply is handled.
     */
    public ArrayList<AddResourceAreaResponseModel> areaList;
    /**
     * Last grid reply parsed by onGridResponse; it keeps its previous value when a later reply
     * fails to parse.
     */
    public AddResourceGridResponseObject gridResponse;

    /**
     * Adapter item id of the area dropdown that area options and the owner area are written into;
     * subclasses override it when that row is not id 0.
     */
    public int getAreaPosition() {
        return 0;
    }

    /**
     * Adapter item id of the text row that receives the grid code from onGridResponse; defaults to
     * 0 like getAreaPosition.
     */
    public int getGridPosition() {
        return 0;
    }

    public abstract void loadContent();

    public abstract void onSubmitSuccess(Object data);

    public void onDeviceTypesLoaded(ArrayList<AddResourceDeviceTypeResponseModel> deviceTypeList, int position) {}

    public void onAreaSelected(AddResourceAreaResponseModel area) {}

    /**
     * Called by submit with the loader that will carry the request, so an override both validates
     * the rows and adds the parameters. The default false means the base class never sends
     * anything.
     */
    public boolean canSubmit(PageLoader dialogHelper) {
        return false;
    }

    public void onGridLoaded() {}

    public void onDictionaryLoaded(ArrayList<AddResourceDictionaryResponseObject> dictionaryList, int position) {}

    @Override
    public void startRequest(PageLoader dialogHelper, PageRequestConfig config) {}

    @Override
    public void onDataLoaded(Object data) {}

    @Override
    public String getHeaderTitle() {
        return "资源录入";
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // submitButton is assigned in findViews, so that method must have run before this one or
        // the listener cannot be attached.
        submitButton.setOnClickListener((v) -> {
            AddResBaseActivity.this.submit();
        });
    }

    @Override
    public ListDataAdapter initToast() {
        // The adapter created here is cast back to DevBaseListAdapter by every helper that looks
        // items up by id, so it must stay of that type.
        return new DevBaseListAdapter(this);
    }

    @Override
    public void findViews() {
        super.findViews();
        container = (ViewGroup) findViewById(R.id.add_additional);
        // Inflated without a parent and added to container below, which holds only this footer's
        // submit button among the views set up here.
        ViewGroup footer = (ViewGroup) getLayoutInflater().inflate(R.layout.footer_add_resource, null);
        submitButton = (BootstrapButton) footer.findViewById(R.id.button_submit);
        submitButton.setText("提交");
        container.addView(footer);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void postInit() {
        super.postInit();
        // Reading the extra before loadContent lets subclasses use addResExtra while they build
        // their rows.
        if (this.getIntent().getSerializableExtra("AddResExtra") != null) {
            addResExtra = (AddResExtra) this.getIntent().getSerializableExtra("AddResExtra");
        }
        loadContent();
    }

    public void onGridResponse(Object data) {
        Gson gson = new Gson();
        try {
            // A parse exception shows a toast and returns before the adapter is touched. A null
            // result, such as from an empty reply, returns silently.
            gridResponse = gson.fromJson(data.toString(), AddResourceGridResponseObject.class);
        } catch (Exception e) {
            showToast("网格数据解析失败！");
            return;
        }
        if (gridResponse == null) {
            return;
        }
        DevBaseListAdapter adapter1 = (DevBaseListAdapter) this.adapter;
        DevBaseListAdapterItemModel itemModel = adapter1.findItemById(getGridPosition());
        // The grid code goes into the hint field, which is the field validateItem reads as the
        // row's current text.
        itemModel.editListener.hint = gridResponse.code;
        adapter1.notifyDataSetChanged();
        onGridLoaded();
    }

    public void submit() {
        // A fresh loader per submit, so parameters added by canSubmit never leak into another
        // request.
        PageLoader dialogHelper = new PageLoader(this);
        if (!canSubmit(dialogHelper)) {
            return;
        }
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        // The progress dialog is dismissed in both the result and the network-error callbacks, so
        // it cannot stay on screen after a reply.
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在提交", false);
        dialogHelper.request(config, (result, code) -> {
            dialog.dismiss();
            // A code of 1 means success here and in every other request helper. Any other code is
            // treated as a server-side failure.
            if (code == 1) {
                onSubmitSuccess(result);
            } else {
                // 显示服务器的错误信息
                DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                options.cancelOnTouchOutside = false;
                options.cancelable = true;
                // The message comes from the config's keyword, filled when the reply arrives; the
                // same field supplies the toast text in the other helpers' failure branches.
                options.message = config.getKeyword();
                DialogFactoryUtil.showTwoButtonDialog(this, options, new AddResDismissCallback(this));
            }
        }, (error) -> {
            dialog.dismiss();
            showToast(getString(R.string.net_error));
        });
    }

    public void requestOwnerArea() {
        PageLoader dialogHelper = new PageLoader(this);
        // Unlike requestAreaOptions, this request sends USER_ID along with SHARDING_ID, so the
        // reply is a single area for the current user.
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "551");
        dialogHelper.addParam("USER_ID", getContexts().getUserId());
        dialogHelper.addParam("SHARDING_ID", getContexts().getShardingId());
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == 1) {
                    // The reply is one area object, matched against areaList in selectArea.
                    selectArea(data);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    public void selectArea(Object data) {
        Gson gson = new Gson();
        AddResourceAreaResponseModel area;
        try {
            area = gson.fromJson(data.toString(), AddResourceAreaResponseModel.class);
        } catch (Exception e) {
            showToast("数据解析失败！");
            return;
        }
        if (area == null) {
            return;
        }
        // Every match is written, not just the first. textGravity takes the list index, so the
        // dropdown shows that entry as chosen. For example, a reply whose id equals
        // areaList.get(2).id selects index 2 and sets the text to "name|code".
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).id.equals(area.id)) {
                DevBaseListAdapter adapter = (DevBaseListAdapter) this.adapter;
                DevBaseListAdapterItemModel itemModel = adapter.findItemById(getAreaPosition());
                itemModel.dragListener.message = area.name + "|" + area.code;
                itemModel.dragListener.textGravity = i;
                adapter.notifyDataSetChanged();
            }
        }
        // Runs even when no entry of areaList matched, so overrides receive the parsed area either
        // way.
        onAreaSelected(area);
    }

    // 获取维护区域选项列表
    public void requestAreaOptions() {
        // The sharding id travels under CODE here, not under SHARDING_ID as in the other requests.
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "550");
        dialogHelper.addParam("CODE", getContexts().getShardingId());
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == 1) {
                    handleAreaResponse(data);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    public final void handleAreaResponse(Object data) {
        Gson gson = new Gson();
        try {
            // Replaces any earlier list. If parsing throws, areaList keeps its old value and the
            // dropdown is left unchanged.
            areaList = gson.fromJson(data.toString(), new TypeToken<List<AddResourceAreaResponseModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            showToast("数据解析失败！");
            return;
        }
        if (areaList == null) {
            return;
        }

        String[] itemArray = new String[areaList.size()];
        for (int i = 0; i < itemArray.length; i++) {
            AddResourceAreaResponseModel model = areaList.get(i);
            // Each option reads "name|code", for example name North and code N01 give "North|N01",
            // the same format selectArea uses for the chosen text.
            itemArray[i] = model.name + "|" + model.code;
        }
        DevBaseListAdapter adapter = (DevBaseListAdapter) this.adapter;
        DevBaseListAdapterItemModel itemModel = adapter.findItemById(getAreaPosition());
        itemModel.dragListener.items = itemArray;
        // The dropdown is marked checkable only once its options exist.
        itemModel.dragListener.checkable = true;
        adapter.notifyDataSetChanged();
        // Asked only after areaList is filled, because selectArea needs the list to find the owner
        // area's index.
        requestOwnerArea();
    }

    public void addTextEditItem(int layoutWeight, String title, String value, boolean editable, boolean isNumeric, boolean isMultiLine, boolean mustBeFilled, boolean showEdit, int maxInputLength, DevBaseListAdapter.ViewClickListener viewClickListener) {
        EditItemModel editItem = new EditItemModel();
        editItem.title = title;
        // The initial value is stored in hint, which is also where later code writes and reads the
        // row's text.
        editItem.hint = value;
        editItem.outsideCancelable = editable;
        editItem.showCancel = isNumeric;
        editItem.showTitle = isMultiLine;
        // mustBeFilled lands in cancelable, the flag validateItem checks before reporting an empty
        // required row.
        editItem.cancelable = mustBeFilled;
        editItem.showProgress = showEdit;
        editItem.maxLength = maxInputLength;
        // The click listener is stored in iconStyle; the adapter presumably reads it from there.
        editItem.iconStyle = viewClickListener;
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_EDIT);
        editItem.textColor = ColorConstant.BLACK;
        itemModel.editListener = editItem;
        adapter.add(itemModel);
    }

    /**
     * The caller prepares the item fully; only the style is set here before it joins the adapter.
     */
    public void addFourBoxItem(DevBaseListAdapterItemModel itemModel) {
        itemModel.setStyle(DevBaseListAdapterStyleEnum.FOUR_BOX_SELECT);
        adapter.add(itemModel);
    }

    public void addDropdownItem(String title, String defaultSelectItem, String[] itemArray, int selectItemIndex, boolean applied, DevBaseListAdapter.ItemSelectListener selectListener, int layoutWeight, boolean mustBeFilled) {
        DevBaseListAdapterItemModel itemModel = new DevBaseListAdapterItemModel();
        itemModel.setLayoutWeight(layoutWeight);
        itemModel.setStyle(DevBaseListAdapterStyleEnum.TEXT_DROPDOWN);

        DropdownItemModel dropdown = new DropdownItemModel();
        dropdown.title = title;
        dropdown.textColor = ColorConstant.BLACK;
        dropdown.message = defaultSelectItem;
        dropdown.items = itemArray;
        // The start index goes into textGravity, which validateItem treats as "nothing chosen"
        // when it is -1.
        dropdown.textGravity = selectItemIndex;
        dropdown.checkable = applied;
        dropdown.listener = selectListener;
        if (mustBeFilled) {
            // Required dropdowns are flagged through showDivider, the field validateItem reads.
            // When not required the flag keeps the model's default.
            dropdown.showDivider = true;
        }
        itemModel.dragListener = dropdown;

        adapter.add(itemModel);
    }

    /**
     * Returns true when the row fails its check and a toast has been shown. A null model or a row
     * of any other style returns false.
     */
    public boolean validateItem(DevBaseListAdapterItemModel model) {
        if (model == null) {
            return false;
        } else if (model.getStyle() == DevBaseListAdapterStyleEnum.TEXT_EDIT) {
            EditItemModel editModel = model.editListener;
            String value = editModel.hint;
            // TextUtils.isEmpty counts both null and "" as empty.
            if (editModel.cancelable && TextUtils.isEmpty(value)) {
                showToast("必填属性'" + editModel.title + "'为空，必须录入信息后才能保存！");
                return true;
            }
        } else if (model.getStyle() == DevBaseListAdapterStyleEnum.TEXT_DROPDOWN) {
            DropdownItemModel dropdown = model.dragListener;
            int selectedIndex = dropdown.textGravity;
            if (dropdown.showDivider && selectedIndex == -1) {
                showToast("'" + dropdown.title + "'为空！");
                return true;
            }
        }
        return false;
    }

    public void queryAttributeOptions(String attributeId, String specId, int position, String defaultText) {
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "554");
        dialogHelper.addParam("ATTRIBUTE_ID", attributeId);
        dialogHelper.addParam("CLASS_ID", specId);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == 1) {
                    // The reply's option descriptions fill the dropdown at the given position.
                    setDictionaryOptions(data, position, defaultText);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    /**
     * SITE_ID and SPEC_ID go to the server, while cuAreaCode only shapes the local code. The reply
     * is the list of existing devices the next number is counted from.
     */
    public void requestNextCode(String siteCode, String cuAreaCode, String specId, int position) {
        Dialog dialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "559");
        dialogHelper.addParam("SITE_ID", siteCode);
        dialogHelper.addParam("SPEC_ID", specId);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                dialog.dismiss();
                if (code == 1) {
                    Gson gson = new Gson();
                    ArrayList<DeviceResponseObject> deviceList;
                    try {
                        deviceList = gson.fromJson(data.toString(), new TypeToken<ArrayList<DeviceResponseObject>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        AddResBaseActivity.this.showToast("数据解析失败！");
                        return;
                    }
                    String specName = null;
                    // Each known spec id maps to the prefix used in device codes. A spec id with
                    // none of these values leaves specName null.
                    if (specId.equals(DevTypeEnum.GF.getSpecId())) {
                        specName = "GF";
                    } else if (specId.equals(DevTypeEnum.GB.getSpecId())) {
                        specName = "GB";
                    } else if (specId.equals(DevTypeEnum.WELL.getSpecId())) {
                        specName = "#";
                    } else if (specId.equals(DevTypeEnum.POLE.getSpecId())) {
                        specName = "P";
                    } else if (specId.equals(DevTypeEnum.SUPPORTPOINT.getSpecId())) {
                        specName = "CD";
                    } else if(specId.equals(DevTypeEnum.GJ.getSpecId())) {
                        specName = "GJ";
                    } else if (specId.equals(DevTypeEnum.ZHX.getSpecId())) {
                        specName = "ZHX";
                    }

                    // highest numeric suffix among existing codes of the form "<area>/<spec><number>"
                    int maxCode = 0;
                    if (deviceList != null && deviceList.size() > 0) {
                        for (DeviceResponseObject device : deviceList) {
                            // Only codes containing "<area>/<prefix>" count. The substring skips
                            // the area, the slash and the prefix. With cuAreaCode "A1" and prefix
                            // "GF", "A1/GF012" yields "012".
                            if (device.code.contains(cuAreaCode + "/" + specName)) {
                                String temp = device.code.substring(cuAreaCode.length() + specName.length() + 1);
                                // Non-numeric suffixes are skipped, so a code like "A1/GF12a"
                                // never raises maxCode.
                                if (NumericStrings.isNumeric(temp) && Integer.valueOf(temp) > maxCode) {
                                    maxCode = Integer.valueOf(temp);
                                }
                            }
                        }
                    }

                    // With no matching devices maxCode stays 0, so numbering starts at 1.
                    int nextCode = maxCode + 1;
                    DevBaseListAdapter adapter1 = (DevBaseListAdapter) AddResBaseActivity.this.adapter;
                    DevBaseListAdapterItemModel itemModel = adapter1.findItemById(position);
                    // Pads to three digits below 1000. For example, maxCode 12 gives 13, "013" and
                    // the code "A1/GF013". At 1000 and above the number is used unpadded, for
                    // example "1000".
                    String codeString = (nextCode < 1000) ? String.format("%03d", nextCode) : nextCode + "";
                    itemModel.editListener.hint = cuAreaCode + "/" + specName + codeString;
                    adapter1.notifyDataSetChanged();
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                dialog.dismiss();
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    public void requestLocationInfo(String lon, String lat) {
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "552");
        // Coordinates are passed as the caller gives them. The reply is a grid object handled by
        // onGridResponse.
        dialogHelper.addParam("LONGITUDE", lon);
        dialogHelper.addParam("LATITUDE", lat);
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == 1) {
                    onGridResponse(data);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    public void requestDeviceTypes(String specId, int position, String defaultText) {
        PageLoader dialogHelper = new PageLoader(this);
        dialogHelper.addParam("METHOD", "59");
        dialogHelper.addParam("ACTION", "556");
        dialogHelper.addParam("SPEC_ID", specId);
        // The device models in the reply fill the dropdown at position through
        // setDeviceTypeOptions.
        dialogHelper.addParam("SHARDING_ID", getContexts().getShardingId());
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        dialogHelper.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object data, int code) {
                if (code == 1) {
                    setDeviceTypeOptions(data, position, defaultText);
                } else {
                    showToast(config.getKeyword());
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String error) {
                AddResBaseActivity.this.showToast(AddResBaseActivity.this.getString(R.string.net_error));
            }
        });
    }

    public void setDeviceTypeOptions(Object data, int position, String defaultText) {
        ArrayList<AddResourceDeviceTypeResponseModel> list;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(data.toString(), new TypeToken<ArrayList<AddResourceDeviceTypeResponseModel>>() {
            }.getType());
        } catch (Exception e) {
            showToast("数据解析失败！");
            return;
        }
        if (list == null) {
            return;
        }

        int itemCount = list.size();
        String[] stringArray = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            AddResourceDeviceTypeResponseModel responseObject = list.get(i);
            // A null model becomes "", so the equals checks below never meet a null entry.
            String model = responseObject.model == null ? "" : responseObject.model;
            stringArray[i] = model;
        }
        DevBaseListAdapter adapter1 = (DevBaseListAdapter) this.adapter;
        DevBaseListAdapterItemModel itemModel = adapter1.findItemById(position);
        itemModel.dragListener.items = stringArray;
        // With a default, the text shows it even when no option matches. textGravity moves only to
        // the first exact match and otherwise keeps its earlier value.
        if (defaultText != null) {
            itemModel.dragListener.message = defaultText;
            for (int i = 0; i < stringArray.length; i++) {
                if(stringArray[i].equals(defaultText)) {
                    itemModel.dragListener.textGravity = i;
                    break;
                }
            }
        }
        itemModel.dragListener.checkable = true;
        adapter1.notifyDataSetChanged();
        // The hook receives the full parsed list, so subclasses can reach fields beyond the model
        // names shown.
        onDeviceTypesLoaded(list, position);
    }

    public void setDictionaryOptions(Object data, int position, String defaultText) {
        ArrayList<AddResourceDictionaryResponseObject> list;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(data.toString(), new TypeToken<ArrayList<AddResourceDictionaryResponseObject>>() {
            }.getType());
        } catch (Exception e) {
            showToast("数据解析失败！");
            return;
        }
        if (list == null) {
            return;
        }

        int itemCount = list.size();
        String[] stringArray = new String[itemCount];
        for (int i = 0; i < itemCount; i++) {
            AddResourceDictionaryResponseObject responseObject = list.get(i);
            // Null descriptions become "" for the same reason as in setDeviceTypeOptions; the
            // default-text matching below also works the same way.
            stringArray[i] = responseObject.description == null ? "" : responseObject.description;
        }
        DevBaseListAdapter adapter1 = (DevBaseListAdapter) this.adapter;
        DevBaseListAdapterItemModel itemModel = adapter1.findItemById(position);
        itemModel.dragListener.items = stringArray;
        if (defaultText != null) {
            itemModel.dragListener.message = defaultText;
            for (int i = 0; i < stringArray.length; i++) {
                if(stringArray[i].equals(defaultText)) {
                    itemModel.dragListener.textGravity = i;
                    break;
                }
            }
        }
        itemModel.dragListener.checkable = true;
        adapter1.notifyDataSetChanged();
        onDictionaryLoaded(list, position);
    }
}
