/*
 * Shows a grid of device-app menu entries and starts the activity that a tapped entry names.
 * onCreate sets the layout, then initViews fills a MenuAdapter through populateMenu from the
 * shared menuModels list and attaches it to the grid. Only after that does bindListeners wire the
 * back view and grid clicks, because both listeners use fields that initViews sets.
 */
package cn.com.solvidex.frame.impl.module.healthRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.ui.widgets.NoScrollGridView;

import java.util.List;

import unnamed.MenuAdapter;

public class DeviceHealthRecordMenuActivity extends BaseActivity implements View.OnClickListener {

    public ViewGroup backView = null;

    public MenuAdapter menuAdapter = null;
    public NoScrollGridView menuGrid = null;

    /**
     * Must run after initViews, because backView and menuGrid are null until then and would throw
     * here.
     */
    public final void bindListeners() {
        backView.setOnClickListener(this);
        this.menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check ignores any entry that is not a MenuModel. A failure to
                // start the target, for example an unknown class name, is caught and printed, so
                // the grid keeps working.
                Object item = menuAdapter.getItem(position);
                if (item instanceof MenuModel) {
                    try {
                        startMenuActivity((MenuModel) item, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public final void initViews() {
        ViewGroup customTitle = (ViewGroup) findViewById(R.id.systemHeader);
        TextView txt = (TextView) customTitle.findViewById(R.id.systemTitle);
        txt.setText("设备健康档案");

        backView = (ViewGroup) customTitle.findViewById(R.id.systemBack);

        menuGrid = (NoScrollGridView) findViewById(R.id.menuGrid);

        menuAdapter = new MenuAdapter(this);
        populateMenu(this.menuAdapter);
        this.menuGrid.setAdapter(menuAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backView)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_health_record_menu);

        initToast();

        initViews();

        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initToast() {
    }

    /**
     * Uses addedIntent when one is given, so a caller can supply extras, and otherwise a fresh
     * Intent. The class name is resolved against this activity's own package.
     */
    public final void startMenuActivity(MenuModel menuModel, Intent addedIntent) {
        String className = menuModel.className;
        Intent intent = null;
        if (addedIntent == null) {
            intent = new Intent();
        }
        else {
            intent = addedIntent;
        }
        // Only plain class names are started
        if (className.contains("/")) {
        }
        else {
            intent.setClassName(this, className);
            startActivity(intent);
        }
    }

    /**
     * Keeps only entries whose type is 设备APP and whose level is "3". For example, a model with
     * that type and level "2" is skipped. If menuModels is null the method returns before clear(),
     * so the adapter keeps whatever it already held. Type and level must be non-null, since equals
     * is called on them.
     */
    public final void populateMenu(MenuAdapter adapter) {
        List<MenuModel> menuModelList = getAppComponent().menuModels;
        if (menuModelList == null) {
            return;
        }
        adapter.clear();
        int len = menuModelList.size();
        for (int i = 0; i < len; i++) {
            MenuModel menuModel = menuModelList.get(i);
            String menuType = menuModel.type;
            String halfMode = menuModel.level;
            if (menuType.equals("设备APP") && halfMode.equals("3")) {
                adapter.add(menuModel);
            }
        }
    }
}
