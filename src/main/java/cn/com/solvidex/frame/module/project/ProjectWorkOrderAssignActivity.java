/*
 * Lets the user pick the person a project work order is assigned to. launch packs the order code
 * into the intent, and initView adds a search field whose callback stores the keyword and calls
 * requestData. Each response fills the list with one entry per returned name. Tapping an entry
 * asks for confirmation, then sends the assignment and, on success, offers a way back to the work
 * order query screen.
 */
package cn.com.solvidex.frame.module.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.solvidex.frame.adapters.base.BaseRecyclerAdapter;
import cn.com.solvidex.frame.adapters.project.ProjectWorkOrderAssignAdapter;
import cn.com.solvidex.frame.entity.extra.ProjectQueryExtraModel;
import cn.com.solvidex.frame.module.base.BaseRecyclerListOnePageActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import java.util.List;

import unnamed.DialogCallback;
import unnamed.DisassembleServiceFactory;
import unnamed.ItemClickListener;
import unnamed.TaggedEntry;
import unnamed.TextBinder;

public class ProjectWorkOrderAssignActivity extends BaseRecyclerListOnePageActivity<String> implements ItemClickListener {
    public int pageSize = 100;
    public ProjectQueryExtraModel queryModel;

    /**
     * Set while an assignee query is in flight; requestData does nothing while it is true, and
     * both result callbacks clear it.
     */
    public volatile boolean loading = false;
    public String searchKeyword;

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new ProjectWorkOrderAssignAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        queryModel = (ProjectQueryExtraModel) this.getIntent().getSerializableExtra(ProjectQueryExtraModel.TAG);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initView() {
        super.initView();

        TextBinder.getInstance().setPadding((LinearLayout)this.mContainerTop, 0, 10, 0, 0);
        TextBinder.getInstance().addOptionButton(this, mContainerTop, "请输入指派人快速查询", (DialogCallback) sequence -> {
            // The entered text becomes the keyword sent by every later query until the user
            // searches again.
            searchKeyword = String.valueOf(sequence);
            requestData(true, false, false);
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void requestData(boolean isloadingToast, boolean isReLogin, boolean isOpentoast) {
        // skip while a query is still running
        if (!loading) {
            loading = true;
            startLoading(isloadingToast, isReLogin, isOpentoast);
            DisassembleServiceFactory.create().queryAssignees(searchKeyword, data -> {
                stopLoading(isloadingToast, isReLogin, isOpentoast);
                // loading is reset before the list is filled, so a new search can start as soon as
                // this one returns.
                loading = false;
                showAssignees(data);
            }, error -> {
                stopLoading(isloadingToast, isReLogin, isOpentoast);
                loading = false;
            });
        }
    }

    public final void showAssignees(List<String> data) {
        // dataList is replaced by the response list and onItemClick indexes into it, so a position
        // maps to a name from the latest response.
        dataList = data;
        if (data == null) return;
        try {
            for (String person : data) {
                // Each entry gets pageSize as its first argument and this activity as its click
                // listener, which routes taps to onItemClick.
                TaggedEntry item = new TaggedEntry(pageSize, person, this);
                adapter.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int clickPosition) {
        // The name is read by position and shown in a confirm dialog; only the confirm action
        // calls assignWorkOrder, and no cancel action is given.
        String person = dataList.get(clickPosition);
        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
        DialogFactoryUtil.showTitledDialog(this, "温馨提示", "您确定把工单指派给：" + person,
                () -> {
                    assignWorkOrder(person);
                }, null);
    }

    public final void assignWorkOrder(String person) {
        // The order code comes from queryModel, which initData reads from the extra that launch
        // stores; an error shows its message in a one-button dialog.
        DisassembleServiceFactory.create().assignOrder(this, person, queryModel.getOrderCode(), data -> {
            onAssignSuccess(data, person);
        }, error -> {
            DialogFactoryUtil.showOneButtonDialog(this, error.getMessage(), (DialogFactoryUtil.ConfirmListener) null);
        } );
    }

    public final void onAssignSuccess(Boolean data, String person) {
        DialogFactoryUtil.showOneButtonDialog(this,
                "您的工单" + queryModel.getOrderCode() + "，成功指派给" + person ,
                (DialogFactoryUtil.ConfirmListener) () -> ProjectWorkOrderQueryActivity.start(this));
    }

    public static void launch(Context context, String orderCode) {
        Intent intent = new Intent();
        intent.setClass(context, ProjectWorkOrderAssignActivity.class);
        ProjectQueryExtraModel queryModel = new ProjectQueryExtraModel();
        // The model carries TYPE_2 and the order code and is read back by initData under
        // ProjectQueryExtraModel.TAG.
        queryModel.type = ProjectQueryExtraModel.TYPE_2;
        queryModel.setOrderCode(orderCode);
        intent.putExtra(ProjectQueryExtraModel.TAG, queryModel);
        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "选择工单指派人";
    }
}
