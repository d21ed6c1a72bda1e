/*
 * Query form for account unbinding, with inputs for account, name and phone plus a query button.
 * onCreate inflates the layout and then runs initViews to find the header and the three labelled
 * rows. Only after that does it attach click listeners, because they need those views. A query
 * with at least one non-empty field packs all three values into an AccountUnbindExtra and opens
 * AccountUnbindActivity. With every field empty, a toast asks for at least one condition instead.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.local.AccountUnbindExtra;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * description  账号解绑
 */
public class UnbindUserActivity extends QueryBaseActivity implements View.OnClickListener {
    public ViewGroup backLayout;
    public InstantAutoComplete accountInput;
    public InstantAutoComplete nameInput;

    public InstantAutoComplete phoneInput;

    public BootstrapButton queryButton;


    /**
     * Must run after initViews, since backLayout and queryButton are null until then and setting
     * listeners would throw.
     */
    public final void initSoftInputAndStore() {
        backLayout.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by reference against the stored fields rather than by id.
        if (v == queryButton) {
            String account = accountInput.getText().toString();
            String name = nameInput.getText().toString();
            String phone = phoneInput.getText().toString();

            // One non-empty field is enough, and the empty ones are still sent as empty strings;
            // e.g. entering only a phone sends an empty username and name.
            if(!TextUtils.isEmpty(account) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(phone)){
                AccountUnbindExtra extra = new AccountUnbindExtra();
                extra.username = account;
                extra.name = name;
                extra.phone = phone;

                Intent intent = new Intent(this, AccountUnbindActivity.class);
                intent.putExtra(AccountUnbindExtra.TAG, extra);
                startActivity(intent);
            }else {
                showToast("请至少输入一个查询条件");
            }
        } else if (v == backLayout) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.solvidex.frame.R.layout.layout_account_unbind);
        initViews();
        // The order matters: the layout must be set before views are found, and views must be
        // found before listeners are attached.
        initSoftInputAndStore();
    }

    public final void initViews() {
        ViewGroup header = findViewById(cn.com.solvidex.frame.R.id.header);
        backLayout = header.findViewById(cn.com.solvidex.frame.R.id.ll_header_back);
        ((TextView) header.findViewById(cn.com.solvidex.frame.R.id.tv_header_title)).setText("账号解绑");

        ViewGroup layoutName = findViewById(cn.com.solvidex.frame.R.id.rl_account_name);
        // In each labelled row the label is child 0 and the input is child 1, and these casts
        // depend on that child order in the layout.
        accountInput = (InstantAutoComplete) layoutName.getChildAt(1);
        ((TextView) layoutName.getChildAt(0)).setText("账号");

        ViewGroup layoutCode = findViewById(cn.com.solvidex.frame.R.id.rl_customer_name);
        nameInput = (InstantAutoComplete) layoutCode.getChildAt(1);
        ((TextView) layoutCode.getChildAt(0)).setText("姓名");

        ViewGroup layoutPhone = findViewById(cn.com.solvidex.frame.R.id.rl_customer_phone);
        phoneInput = (InstantAutoComplete) layoutPhone.getChildAt(1);
        ((TextView) layoutPhone.getChildAt(0)).setText("电话");

        queryButton = findViewById(cn.com.solvidex.frame.R.id.check_all_btn);
    }
}
