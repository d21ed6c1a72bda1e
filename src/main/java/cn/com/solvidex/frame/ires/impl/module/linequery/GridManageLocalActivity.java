/*
 * Builds a navigable area tree. A root area and its first-level list are fetched and shown in a
 * RecyclerView through TreeViewAdapter, and each expanded node has its children reloaded from the
 * server. A target id, passed in the launching intent or found by the name search, starts an
 * automatic walk: the server returns a list of path ids, and expandNextLevel and loadChildren call
 * each other, expanding one path entry per child response until pathIndex reaches level. The walk
 * shares areas, pathIds, pathIndex, level and the inherited progressDialog, and autoExpand keeps
 * one dialog open across the chained requests. Reaching a node at depth three returns its name as
 * the activity result.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.response.AreaResponseObject;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.treeview.TreeViewAdapter;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.NodeData;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TreeNode;

public class GridManageLocalActivity extends QueryBaseActivity implements View.OnClickListener, TreeViewAdapter.OnTreeNodeListener, TreeViewAdapter.OnNodeLongClickListener, TreeViewAdapter.OnClickExpandListener {

    public ViewGroup backButton;
    public InstantAutoComplete searchInput;
    public BootstrapButton searchButton;
    public TreeViewAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Holds the list most recently loaded for the level being walked. expandNextLevel only expands
     * a path id it finds here, and each loadChildren result replaces it.
     */
    public List<AreaResponseObject> areas;//这个是当前页面的数据
    /**
     * Set once by loadRootTree, and searchByName copies it back into areas so a new search starts
     * matching at the first level.
     */
    public List<AreaResponseObject> rootAreas;//这个是表示固定的第一层数据，通过查询搜索结果更改过areas，但是rootAreas不变
    /**
     * Ids returned by the path request, read in list order by expandNextLevel starting at
     * pathIndex.
     */
    public List<String> pathIds;//当前数据的父路径id列表
    public String targetId;//要搜索的目标id
    /**
     * Holds the target id while the path is requested, then the path id currently being expanded.
     */
    public String currentId;//根据pathids更新当前id
    /**
     * Index into pathIds of the next entry to expand. Each search resets it to 0, and it advances
     * once per expanded node.
     */
    public int pathIndex = 0;//路径下标
    /**
     * Number of pathIds entries to expand before the target is marked: 3 for an intent id, and 1
     * or 2 after a search depending on area type. This is not the node depth that loadChildren
     * uses.
     */
    public int level;//1代表支局
    /**
     * While true, loadChildren opens no dialog of its own and the callbacks leave progressDialog
     * showing, so one dialog covers the whole chain. Any failed response sets it false.
     */
    public boolean autoExpand = false;//现在是否有展开任务队列，如果有，不弹出弹框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_query);
        readIntentId();
        initViews();
        bindClickListeners();
    }

    /**
     * Both buttons route to onClick, which tells them apart by object identity.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * A non-null "id" extra becomes the target and marks a walk as pending. Without it the tree
     * just shows the root and its first level.
     */
    public final void readIntentId() {
        String id = getIntent().getStringExtra("id");
        if (id != null) {
            autoExpand = true;//设置当前有展开任务
            this.targetId = id;
        }
    }

    public final void initViews() {
        ViewGroup layout1 = findViewById(R.id.container_title);
        backButton = layout1.findViewById(R.id.ll_title_bar);
        TextView titleText = layout1.findViewById(R.id.text_title);
        titleText.setText("网格导航树");
        ViewGroup layout2 = findViewById(R.id.container_query_body);
        // The query body's children are read by index, so the layout must keep the label, input
        // and button at positions 0, 1 and 2, or these casts fail.
        TextView label = (TextView) layout2.getChildAt(0);
        label.setText("分支局查询：");
        searchInput = (InstantAutoComplete) layout2.getChildAt(1);
        searchInput.setHint("请输入精确分局或支局名称");
        searchButton = (BootstrapButton) layout2.getChildAt(2);
        recyclerView = findViewById(R.id.rv_network_nav_tree);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This first request fetches the single root area. On success, loadRootTree fetches the
        // list under it, so the two requests run in that order.
        final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "19");
        loader.addParam("ACTION", "680");
        loader.addParam("SHARDING_ID", getContexts().getShardingId());
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        loader.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int status) {
                loadingDialog.dismiss();
                // Status 1 means success. A null result returns silently, and a parse failure only
                // shows a toast and leaves the tree empty. Any other status shows a non-cancelable
                // dialog whose message is the config keyword and whose confirm does nothing.
                if (status == 1) {
                    if (result == null) return;
                    AreaResponseObject root = null;
                    try {
                        root = new Gson().fromJson(result.toString(), AreaResponseObject.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                    if (root != null) {
                        loadRootTree(root);
                    }
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    String msg = config.getKeyword();
                    options.message = msg;
                    DialogFactoryUtil.showTwoButtonDialog(GridManageLocalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                // The second callback closes the loading dialog and shows the generic error tip
                // string.
                loadingDialog.dismiss();
                showToast(getString(R.string.sys_err_tip));
            }
        });

    }

    /**
     * Builds a tree from a root node holding root, with one child per area in the response. It
     * installs the adapter with this activity as every listener, and then requests the path to
     * targetId if a walk is pending.
     */
    public void loadRootTree(AreaResponseObject root) {
        final Dialog loadingDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "19");
        loader.addParam("ACTION", "676");
        loader.addParam("SHARDING_ID", getContexts().getShardingId());
        final PageRequestConfig config = new PageRequestConfig();
        config.setShowing(true);
        config.setRefreshing(false);
        loader.request(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int status) {
                loadingDialog.dismiss();
                if (status == 1) {
                    if (result == null) return;
                    List<AreaResponseObject> list = null;
                    try {
                        list = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<AreaResponseObject>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                    // An empty or unparsed list leaves the tree unbuilt. Otherwise both rootAreas
                    // and areas point at this first-level list, so the walk matches its first path
                    // id here.
                    if (list != null && list.size() > 0) {
                        rootAreas = list;
                        areas = list;
                        List<TreeNode> nodes = new ArrayList<>();
                        //第一层数据
                        TreeNode<NodeData> rootNode = new TreeNode<>(new NodeData(root.name, root.id, root.code));
                        nodes.add(rootNode);
                        //第二层分支局
                        for (AreaResponseObject item : list) {
                            TreeNode<NodeData> subNode = new TreeNode<>(new NodeData(item.name, item.id, item.code));
                            rootNode.addChild(subNode);
                        }
                        rootNode.toggle();
                        // Only the root goes into the adapter's list; its children are reached
                        // through the tree itself.
                        adapter = new TreeViewAdapter(nodes, Arrays.asList(new SimpleNodeBinder()));
                        adapter.setOnTreeNodeListener(GridManageLocalActivity.this);
                        adapter.setOnClickExpandListener(GridManageLocalActivity.this);
                        adapter.setOnNodeLongCLickListener(GridManageLocalActivity.this);//长按支持
                        recyclerView.setAdapter(adapter);
                        if (autoExpand) {//如果已经有传下来的id
                            // For an intent id the walk uses level 3, so three path entries are
                            // expanded before the target is marked.
                            currentId = targetId;
                            //expand all
                            level = 3;
                            // The inherited progressDialog is used rather than a local one, so
                            // later callbacks in the walk can close it.
                            progressDialog = DialogFactoryUtil.showTextDialog(GridManageLocalActivity.this, "正在请求", false);
                            PageLoader loader2 = new PageLoader(GridManageLocalActivity.this);
                            loader2.addParam("METHOD", "19");
                            loader2.addParam("ACTION", "681");
                            loader2.addParam("ID", currentId);
                            loader2.addParam("LEVEL", "" + level);
                            final PageRequestConfig pageConfig = new PageRequestConfig();
                            pageConfig.setShowing(true);
                            pageConfig.setRefreshing(false);
                            loader2.request(pageConfig, new PageLoader.ResultCallback() {
                                @Override
                                public void onResult(Object result, int status) {
                                    // A failed or empty path response stops the walk, so the
                                    // dialog is closed here. On success the dialog stays open and
                                    // expandNextLevel takes over.
                                    if (status != 1 || result == null) autoExpand = false;
                                    if (progressDialog != null && !autoExpand) {
                                        progressDialog.dismiss();
                                    }
                                    if (status == 1) {
                                        if (result == null) return;
                                        List<String> pathList = null;
                                        try {
                                            pathList = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showToast("数据解析失败");
                                        }
                                        // Example: with pathIds ["A","B","C"] and level 3, A is
                                        // expanded, then B after A's children arrive, then C.
                                        // After C's children arrive pathIndex is 3, so the target
                                        // is marked.
                                        if (pathList != null) {
                                            pathIds = pathList;
                                            expandNextLevel();
                                        }
                                    } else {
                                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                        options.cancelOnTouchOutside = false;
                                        options.cancelable = false;
                                        String msg = pageConfig.getKeyword();
                                        options.message = msg;
                                        DialogFactoryUtil.showTwoButtonDialog(GridManageLocalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                            }
                                        });
                                    }
                                }
                            }, new PageLoader.StringCallback() {
                                @Override
                                public void onResponse(String response) {
                                    // A transport failure also ends the walk and closes its
                                    // dialog.
                                    autoExpand = false;
                                    if (progressDialog != null && !autoExpand) {
                                        progressDialog.dismiss();
                                    }
                                    showToast(getString(R.string.sys_err_tip));
                                }
                            });

                        }
                    }
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    String msg = config.getKeyword();
                    options.message = msg;
                    DialogFactoryUtil.showTwoButtonDialog(GridManageLocalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                loadingDialog.dismiss();
                showToast(getString(R.string.sys_err_tip));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back bar closes the screen, and the search button starts a lookup by name.
        if (v == backButton) {
            this.finish();
        } else if (v == searchButton) {
            searchByName();
        }
    }

    /**
     * Looks up one area by the typed name, requests the path to it, and starts the same walk as an
     * intent id. pathIndex and areas are reset first so the walk restarts from the first level.
     */
    public final void searchByName() {
        autoExpand = true;//设置有后续展开任务，禁止弹出框
        pathIndex = 0;//每次搜索重置下标
        areas = rootAreas;//每次搜索都重置areas
        PageLoader loader = new PageLoader(this);
        loader.addParam("METHOD", "19");
        loader.addParam("ACTION", "682");
        loader.addParam("NAME", searchInput.getText().toString());
        progressDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        final PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setShowing(true);
        pageConfig.setRefreshing(false);
        loader.request(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int status) {
                // autoExpand is cleared when the lookup returns and is set again only once an area
                // is parsed, so a failed lookup leaves no walk pending.
                autoExpand = false;
                if (status == 1) {
                    progressDialog.dismiss();
                    if (result == null) return;
                    AreaResponseObject area = null;
                    try {
                        area = new Gson().fromJson(result.toString(), AreaResponseObject.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                    if (area != null) {
                        targetId = area.id;
                        currentId = targetId;
                        // One fixed area type code gives level 1, so a single path entry is
                        // expanded. Every other type gives 2.
                        if (area.area_type_id.equals("80206242")) {//支局
                            level = 1;
                        } else {//其他情况展开两层
                            level = 2;
                        }
                        autoExpand = true;
                        progressDialog = DialogFactoryUtil.showTextDialog(GridManageLocalActivity.this, "正在请求", false);
                        PageLoader loader2 = new PageLoader(GridManageLocalActivity.this);
                        loader2.addParam("METHOD", "19");
                        loader2.addParam("ACTION", "681");
                        loader2.addParam("ID", currentId);
                        loader2.addParam("LEVEL", "" + level);
                        final PageRequestConfig config3 = new PageRequestConfig();
                        config3.setShowing(true);
                        config3.setRefreshing(false);
                        loader2.request(config3, new PageLoader.ResultCallback() {
                            @Override
                            public void onResult(Object result, int status) {
                                // Same dialog rule as the intent walk: only a failed or empty path
                                // response closes the dialog here.
                                if (status != 1 || result == null) autoExpand = false;
                                if (progressDialog != null && !autoExpand) {
                                    progressDialog.dismiss();
                                }
                                if (status == 1) {
                                    if (result == null) return;
                                    List<String> pathList = null;
                                    try {
                                        pathList = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<String>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("数据解析失败");
                                    }
                                    if (pathList != null) {
                                        pathIds = pathList;
                                        expandNextLevel();
                                    }
                                } else {
                                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                                    options.cancelOnTouchOutside = false;
                                    options.cancelable = false;
                                    String msg = config3.getKeyword();
                                    options.message = msg;
                                    DialogFactoryUtil.showTwoButtonDialog(GridManageLocalActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                                }
                            }
                        }, new PageLoader.StringCallback() {
                            @Override
                            public void onResponse(String response) {
                                autoExpand = false;
                                if (progressDialog != null && !autoExpand) {
                                    progressDialog.dismiss();
                                }
                                showToast(getString(R.string.sys_err_tip));
                            }
                        });
                    }
                } else {
                    // Any non-success status from the name lookup is reported as no data found.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    showToast("未查到数据");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                showToast(getString(R.string.sys_err_tip));
            }
        });
    }

    /**
     * Each call either finishes the walk or expands the path entry at pathIndex. The walk finishes
     * once pathIndex reaches level: the dialog closes, the list scrolls to targetId's row, that
     * node is drawn red, and its own children are loaded below it. Otherwise the current path id
     * is looked up in areas. When it is found, its node is expanded, pathIndex advances, and
     * loadChildren fetches the children, whose callback calls back here.
     */
    public final void expandNextLevel() {
        if (pathIndex >= level) {//展开完毕
            {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                int position = adapter.findPositionById(targetId);
                recyclerView.scrollToPosition(position);
                // autoExpand goes false before the final loadChildren, so the target's child
                // request shows its own dialog and does not re-enter this method. A target at
                // depth three instead ends the activity with its name.
                autoExpand = false;
                TreeNode<NodeData> target = adapter.getNode(position);
                target.getContent().color = Color.RED;
                adapter.notifyItemChanged(position);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // position + 1 is the row right after the target, where its children are inserted.
                loadChildren(position + 1, target);
            }
            return;
        }
        currentId = pathIds.get(pathIndex);
        // Only an area whose id equals the current path id is expanded, and its row is then found
        // in the adapter by that same id.
        for (int j = 0; j < areas.size(); j++) {
            AreaResponseObject area = areas.get(j);
            if (!area.id.equals(currentId)) {
                continue;
            }
            int pos = adapter.findPositionById(currentId);
            TreeNode<NodeData> node = adapter.getNode(pos);
            autoExpand = true;
            // pathIndex advances before the child request is sent, so the callback's call back
            // into this method reads the next entry.
            pathIndex++;
            adapter.expandNode(node);//展开
            loadChildren(pos + 1, node);
        }
    }

    /**
     * Fetches parent's children and inserts them as rows starting at position, continuing the walk
     * while autoExpand is set. Depth decides the outcome: deeper than 3 does nothing, exactly 3
     * ends the activity with the node's name under "deptName", and lower depths query the server.
     */
    public final void loadChildren(final int position, final TreeNode<NodeData> parent) {
        // This local level is the node's tree depth and hides the field of the same name used by
        // the walk.
        int level = parent.getLevel();//获取当前节点的深度
        if (level > 3) return;
        if (level > 2) {//分支局下面节点无后续请求
            Intent intent = new Intent();
            intent.putExtra("deptName", parent.getContent().name);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Children are cleared before each load, so a repeated expansion replaces the rows
            // instead of appending duplicates.
            parent.clearChildren();//全部重新加载，删除不必要的子节点
            if (!autoExpand) {
                progressDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
            }
            PageLoader loader = new PageLoader(GridManageLocalActivity.this);
            loader.addParam("METHOD", "19");
            loader.addParam("ACTION", "675");
            loader.addParam("SPEC_ID", "2210200005");
            loader.addParam("ID", parent.getContent().id);
            final PageRequestConfig config = new PageRequestConfig();
            config.setShowing(true);
            config.setRefreshing(false);
            loader.request(config, new PageLoader.ResultCallback() {
                @Override
                public void onResult(Object result, int status) {
                    // Only a failure, or a state with no walk running, closes the dialog. During a
                    // walk it stays up for the next step.
                    if (status != 1 || result == null) autoExpand = false;
                    if (progressDialog != null && !autoExpand) {
                        progressDialog.dismiss();
                    }
                    if (status == 1) {
                        if (result == null) return;
                        List<AreaResponseObject> areas = null;
                        try {
                            areas = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<AreaResponseObject>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("数据解析失败");
                        }

                        if (areas != null && areas.size() > 0) {
                            // The response also becomes the activity's areas, so the next
                            // expandNextLevel matches the next path id among these children.
                            GridManageLocalActivity.this.areas = areas;
                            for (AreaResponseObject item : areas) {
                                TreeNode<NodeData> node = new TreeNode<>(new NodeData(item.name, item.id, item.code));
                                parent.addChild(node);
                            }
                            // The int returned by addChildNodes is passed as the count of rows
                            // inserted from position onward.
                            adapter.notifyItemRangeInserted(position, adapter.addChildNodes(parent, position));
                            if (autoExpand) {
                                expandNextLevel();
                            }
                        } else if (autoExpand) {
                            // An empty or unreadable child list ends the walk and closes its dialog.
                            autoExpand = false;
                            if (progressDialog != null) progressDialog.dismiss();
                        }
                    } else {
                        // A non-success status only shows a toast.
                        showToast("未查询到子节点");
                    }
                }
            }, new PageLoader.StringCallback() {
                @Override
                public void onResponse(String response) {
                    autoExpand = false;
                    if (progressDialog != null && !autoExpand) {
                        progressDialog.dismiss();
                    }
                    showToast(getString(R.string.sys_err_tip));
                }
            });

        }
    }

    @Override
    public void onNodeLongClick(TreeNode treeNode) {

    }

    @Override
    public boolean onNodeClick(TreeNode treeNode, RecyclerView.ViewHolder viewHolder) {
        // The icon is set for the state the node will have after this click, which is the reverse
        // of its current isExpand.
        onToggle(!treeNode.isExpand(), viewHolder);
        return false;
    }

    @Override
    public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
        // The holder must come from SimpleNodeBinder, or this cast fails. An up arrow marks an
        // expanded node and a down arrow a collapsed one.
        SimpleNodeBinder.ViewHolder h = (SimpleNodeBinder.ViewHolder) holder;
        ImageView iconView = h.iconViewOf();
        if (isExpand) {
            iconView.setImageResource(R.drawable.root_arrow_top);
        } else {
            iconView.setImageResource(R.drawable.root_arrow_bottom);
        }
    }

    @Override
    public void onClickExpand(int position, TreeNode parent) {
        loadChildren(position, parent);
    }
}
