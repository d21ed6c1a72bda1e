/*
 * Offers three buttons that each open DevRegulationAndPlanActivity on a knowledge-base search
 * page, and a header that closes the screen. Each opener builds the URL from the
 * knowledge_base_url string resource and a requestCode, and passes the same code as the TYPE
 * extra. The target uses TYPE to choose its title: 1 for emergency plans, 2 for maintenance rules
 * and 3 for room regulations.
 */
package cn.com.solvidex.frame.impl.module.healthRecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.impl.module.healthRecord.device.DevRegulationAndPlanActivity;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;

public class HealthHandRuleActivity extends QueryBaseActivity implements View.OnClickListener {

    public ViewGroup headerView;
    public BootstrapButton maintenanceButton, emergencyButton, roomRulesButton;


    /**
     * Opens the room-rules page. Both requestCode and TYPE are "3", so the target titles itself as
     * room regulations.
     */
    public final void initSoftInputAndStore() {
        String ruleUrl = getString(R.string.knowledge_base_url) + "app/interface/knlgsearch?auth=AUTH_PLACEHOLDER&requestCode=3";
        Intent intent = new Intent(this, DevRegulationAndPlanActivity.class);
        intent.putExtra("URL", ruleUrl);
        intent.putExtra("TYPE","3");
        startActivity(intent);
    }

    public final void openMaintenance(){
        String ruleUrl = getString(R.string.knowledge_base_url) + "app/interface/knlgsearch?auth=AUTH_PLACEHOLDER&requestCode=2";
        Intent intent = new Intent(this, DevRegulationAndPlanActivity.class);
        intent.putExtra("URL", ruleUrl);
        intent.putExtra("TYPE","2");
        startActivity(intent);
    }

    /**
     * Code 1, in both the URL and TYPE, maps to the emergency-plan page.
     */
    public final void openEmergency(){
        String ruleUrl = getString(R.string.knowledge_base_url) + "app/interface/knlgsearch?auth=AUTH_PLACEHOLDER&requestCode=1";
        Intent intent = new Intent(this, DevRegulationAndPlanActivity.class);
        intent.putExtra("URL", ruleUrl);
        intent.putExtra("TYPE","1");
        startActivity(intent);
    }

    /**
     * Needs initViews to run first, because every field used here is assigned there.
     */
    public final void bindListeners() {
        headerView.setOnClickListener(this);
        maintenanceButton.setOnClickListener(this);
        emergencyButton.setOnClickListener(this);
        roomRulesButton.setOnClickListener(this);
    }

    public final void initViews() {

        this.headerView = (ViewGroup) findViewById(R.id.systemHeader);
        TextView txt = (TextView) headerView.findViewById(R.id.systemTitle);
        txt.setText("掌上规程");

        this.maintenanceButton = (BootstrapButton) findViewById(R.id.maintenanceRuleBtn);
        this.emergencyButton = (BootstrapButton) findViewById(R.id.emergencyRuleBtn);
        this.roomRulesButton = (BootstrapButton) findViewById(R.id.roomRuleBtn);
    }

    @Override
    public void onClick(View v) {
        // The whole header is the registered target, not just a back icon, so tapping anywhere on
        // it finishes the activity.
        if (v.equals(headerView)) {
            finish();
        }else if(v.equals(maintenanceButton)){
            openMaintenance();
        }else if(v.equals(emergencyButton)){
            openEmergency();
        }else if(v.equals(roomRulesButton)){
            // 跳转到Web页面
            initSoftInputAndStore();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_hand_rule);

        // initViews must come before bindListeners, otherwise the listener calls hit null fields.
        initData();
        initViews();
        bindListeners();
    }

    public void initData() {
    }
}
