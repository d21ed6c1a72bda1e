/*
 * Lists users that match a name passed in the "name" extra and returns the tapped user's name to
 * the caller through setResult. A "sign" extra switches between two modes that differ in request
 * ACTION, header, columns and returned field: sign mode shows number, account and name and returns
 * username, while the other mode shows number and name and returns name. preInit reads the extras
 * and creates items, postInit adds the header and calls refreshList, startRequest fills in the
 * form, and onDataLoaded appends parsed entries to items and rows to the list. onItemClick4 maps a
 * list position back to items by subtracting one for the header row.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.response.ProjectplatDictionResponseObject;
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
 * 用户查询列表
 *
 */
public class ProjectplatDictionPeopleListActivity extends DevBaseListActivity {
    /**
     * Loop cursor for onDataLoaded; after a load it holds the last entry.
     */
    public ProjectplatDictionResponseObject currentItem;
    /**
     * Created in preInit and grows with every load; its order has to match the list rows for
     * onItemClick4's position lookup to work.
     */
    public List<ProjectplatDictionResponseObject> items;
    /**
     * Stays null if the start intent has no "name" extra, and is sent as it is in both modes.
     */
    public String nameFilter = null;
    /**
     * Only the exact value "sign" selects sign mode; null or any other value selects the other
     * mode.
     */
    public String signMode = null;

	/**
	 * 设置查询请求的方法参数
	 */
	@Override
	public void startRequest(PageLoader pageLoader, PageRequestConfig pageConfig) {
		// Both branches send the same name filter and differ only in ACTION.
		pageConfig.setRefreshState(true, true);
        if (signMode != null && signMode.equals("sign")) {
            pageLoader.addFormParam("METHOD", "65");
            pageLoader.addFormParam("ACTION", "1121");
            pageLoader.addFormParam("name", nameFilter);
        }else {
            pageLoader.addFormParam("METHOD", "65");
            pageLoader.addFormParam("ACTION", "1115");
            pageLoader.addFormParam("name", nameFilter);
		}
	}

	/**
	 * 查询结果处理
	 *
	 * @param result 返回结果
	 */
	@Override
	public void onDataLoaded(Object result) {
        try {
            if (signMode != null && signMode.equals("sign")) {
                String resultStr = result.toString();
                Gson g = new Gson();
                List<ProjectplatDictionResponseObject> items2 = g.fromJson(
                        resultStr,
                        new TypeToken<List<ProjectplatDictionResponseObject>>() {
                        }.getType());
                if (items2 == null) {
                    return;
                }
                // addAll appends, so items keeps all loaded entries in the same order their rows
                // are added.
                items.addAll(items2);
                int length = items2.size();
                for (int i = 0; i < length; i++) {
                    if (currentItem == null) {
                        currentItem = new ProjectplatDictionResponseObject();
                    }
                    currentItem = items2.get(i);
                    String num = "";
                    if (currentItem.num != null) {
                        num = currentItem.num.toString();
                    }
                    String name = "";
                    if (currentItem.name != null) {
                        name = currentItem.name.toString();
                    }
                    String username = "";
                    if (currentItem.username != null) {
                        username = currentItem.username.toString();
                    }
                    String[] item = new String[]{
                            num,
                            username,
                            name
                    };
                    int[] colors = new int[3];
                    colors[0] = ColorConstant.BLACK;
                    colors[1] = ColorConstant.BLACK;
                    colors[2] = ColorConstant.BLACK;
                    // Every data row here gets id 2; selection depends on list position, not row
                    // id.
                    addStyledItem(item, colors, 2, DevBaseListAdapterStyleEnum.THREE_COL_3);
                }
            }else{
                String resultStr = result.toString();
                Gson g = new Gson();
                List<ProjectplatDictionResponseObject> items2 = g.fromJson(
                        resultStr,
                        new TypeToken<List<ProjectplatDictionResponseObject>>() {
                        }.getType());
                if (items2 == null) {
                    return;
                }
                items.addAll(items2);
                int length = items2.size();
                for (int i = 0; i < length; i++) {
                    if (currentItem == null) {
                        currentItem = new ProjectplatDictionResponseObject();
                    }
                    currentItem = items2.get(i);
                    String num = "";
                    if (currentItem.num != null) {
                        num = currentItem.num.toString();
                    }
                    String name = "";
                    if (currentItem.name != null) {
                        name = currentItem.name.toString();
                    }
                    String[] item = new String[]{
                            num,
                            name
                    };
                    int[] colors = new int[2];
                    colors[0] = ColorConstant.GRAY;
                    colors[1] = ColorConstant.GRAY;
                    addStyledItem(item, colors, 2, DevBaseListAdapterStyleEnum.TOW_COL_2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse error prints the stack trace and shows a toast; rows added before the error
            // stay in place.
            Toast.makeText(this, "数据解析失败", Toast.LENGTH_SHORT).show();
        }
	}

    @Override
    public ListDataAdapter initToast() {
        DevBaseListAdapter devBaseListAdapter;
        return devBaseListAdapter = new DevBaseListAdapter(this);
    }

    @Override
    public void onItemClick4(int position) {
        super.onItemClick4(position);
        // Position 0 is the header and is ignored; position 1 maps to items.get(0).
        if(position < 1){
            return;
        }
        // 返回所选用户
        if (signMode != null && signMode.equals("sign")) {
            Intent intent = new Intent();
            // Example: tapping position 3 returns items.get(2).username under the "name" key,
            // which the query screen puts in its search box.
            intent.putExtra("name",items.get(position - 1).username);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra("name",items.get(position - 1).name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void preInit() {
        super.preInit();
        // 接收
        Intent startIntent = getIntent();
        // The caller stored a String with putExtra, so reading it as Serializable and casting it
        // to String works.
        if (startIntent.getSerializableExtra("name") != null) {
            nameFilter = (String) startIntent.getSerializableExtra("name");
        }
        if (startIntent.getSerializableExtra("sign") != null) {
            signMode = (String) startIntent.getSerializableExtra("sign");
        }
        // 接收数据项
        items = new ArrayList<ProjectplatDictionResponseObject>();
    }

    @Override
    public void postInit() {
        super.postInit();
        // The header style matches the data rows of the same mode: THREE_COL_3 for sign mode and
        // TOW_COL_2 otherwise.
        if (signMode != null && signMode.equals("sign")) {
            String[] headerItems = new String[]{"序号", "选择用户账号", "选择用户姓名"};
            int[] colors = new int[3];
            colors[0] = ColorConstant.BLACK;
            colors[1] = ColorConstant.BLACK;
            colors[2] = ColorConstant.BLACK;
            addStyledItem(headerItems, colors, 1, DevBaseListAdapterStyleEnum.THREE_COL_3);
        }else{
            String[] headerItems = new String[]{"序号", "选择用户姓名"};
            int[] colors = new int[2];
            colors[0] = ColorConstant.BLACK;
            colors[1] = ColorConstant.BLACK;
            addStyledItem(headerItems, colors, 1, DevBaseListAdapterStyleEnum.TOW_COL_2);
        }
		// Runs after the header is added, so data rows come after it.
		refreshList();
	}

    @Override
    public void bindListeners() {
        super.bindListeners();
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.equals(backView)) {//返回事件
            this.finish();
        }
    }


	/**
	 * 返回页面标题
	 *
	 * @return 页面标题
	 */
	@Override
	public String getHeaderTitle() {
		return "用户查询列表";
	}

    @Override
    public void findViews() {
        super.findViews();
        // backView is the header group, bound in bindListeners.
        backView = (ViewGroup) findViewById(R.id.header_a);
    }
}
