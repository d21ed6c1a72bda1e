/*
 * Shows an area tree in a RecyclerView and lets the user jump to a node in it. initViews fetches a
 * root area, buildTree fetches the areas under it and builds the adapter, and expanding a node
 * loads its children from the server through loadChildren. A name search (searchArea) gets a
 * target id and an ordered list of path ids. initSoftInputAndStore and loadChildren then call each
 * other across network callbacks, expanding one matching node per step until pathIndex reaches
 * level, and finally paint the target red. targetPending marks this walk and makes its steps share
 * the one progress dialog held in progressDialog.
 */
package cn.com.solvidex.frame.ires.impl.module.linequery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.entity.response.AreaResponseObject;
import cn.com.solvidex.frame.entity.response.IResGridLocationResponseObject;
import cn.com.solvidex.frame.entity.response.IResLatLonObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.map.MapPolyLineObject;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.treeview.TreeViewAdapter;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.AreaResponseTypeToken;
import unnamed.ChildNodeTypeToken;
import unnamed.CommonUtils;
import unnamed.GridManageDialogCallback;
import unnamed.GridManageErrorHandler;
import unnamed.GridManageResultHandler;
import unnamed.NodeData;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.TreeNode;

/**
 * 网格树形组件
 */
public class GridManageActivity extends QueryBaseActivity
    implements TreeViewAdapter.OnTreeNodeListener,
    TreeViewAdapter.OnNodeLongClickListener,
    TreeViewAdapter.OnClickExpandListener, View.OnClickListener {

  /**
   * Top-level areas from buildTree's ACTION 676 request; searchArea copies this into currentAreas
   * so every walk restarts at the top.
   */
  public List<AreaResponseObject> allAreas;
  /**
   * The most recently loaded level of areas; loadChildren replaces it and initSoftInputAndStore
   * searches it for the next path id.
   */
  public List<AreaResponseObject> currentAreas;
  /**
   * The path id being matched in the current walk step.
   */
  public String currentId;
  /**
   * Id of the node the walk ends on; that node is painted red and has its children loaded.
   */
  public String targetId;
  /**
   * True while a walk toward targetId is in progress. It stops loadChildren from opening its own
   * dialog and makes loadChildren's callback continue the walk. It is cleared on any failure, on
   * an empty level, or when the walk ends.
   */
  public boolean targetPending = false;

  //当前path的id名
  public List<String> pathIds;
  /**
   * Index of the next pathIds entry to match. The walk ends once it reaches the level field, the
   * number of steps, so pathIds must hold at least level entries.
   */
  public int pathIndex = 0;
  //当前树的等级
  public int level;

  /**
   * Created in buildTree; stays null until the tree request succeeds with a non-empty list.
   */
  public TreeViewAdapter treeAdapter;
  public RecyclerView recyclerView;

  public InstantAutoComplete nameInput;
  public InstantAutoComplete gridInput;

  public BootstrapButton nameSearchButton;
  public BootstrapButton gridSearchButton;

  public ViewGroup backButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_grid_manage);
    //设置对象
    loadIntentId();
    // initViews must run before bindClickListeners, which uses the buttons initViews assigns.
    // loadIntentId has already set targetPending, which buildTree reads when its request returns.
    initViews();
    bindClickListeners();
  }

  /**
   * When the "id" extra is present it becomes targetId and targetPending is set, so buildTree
   * requests the path to it once the tree exists. Without the extra both fields keep their
   * defaults.
   */
  public final void loadIntentId() {
    String id = getIntent().getStringExtra("id");
    if (id != null) {
      this.targetPending = true;
      this.targetId = id;
    }
  }

  /**
   * All three views are routed to onClick, which tells them apart by identity.
   */
  public final void bindClickListeners() {
    backButton.setOnClickListener(this);
    nameSearchButton.setOnClickListener(this);
    gridSearchButton.setOnClickListener(this);
  }

  /**
   * One step of the walk toward targetId, re-entered from loadChildren's callback after each level
   * arrives. While pathIndex < level it matches pathIds[pathIndex] among currentAreas, expands
   * that node and loads its children with targetPending kept true. Example with level 2: step 0
   * matches pathIds[0] among the top areas and step 1 matches pathIds[1] among its children. The
   * third call then sees pathIndex 2 >= 2 and finishes.
   */
  public final void initSoftInputAndStore() {
    if(pathIndex >= level) {
      //通知目标层展开数据
      if (progressDialog != null)
        progressDialog.dismiss();
      int index = treeAdapter.findPositionById(targetId);
      recyclerView.scrollToPosition(index);
      // targetPending is cleared before the last loadChildren call. That call then opens and
      // closes its own dialog, and its callback does not re-enter this method.
      targetPending = false;
      TreeNode node = treeAdapter.getNode(index);
      NodeData data = (NodeData) node.getContent();
      data.color = Color.RED;
      treeAdapter.notifyItemChanged(index);
      if (progressDialog != null)
        progressDialog.dismiss();
      // index + 1 is the row right after the target, where its children go.
      loadChildren(index+1, node);
      return;
    }
    currentId = pathIds.get(pathIndex);
    // Only the level loaded last is searched, so each path id must belong to that level. If none
    // matches, no request is made and the walk stops here.
    for(int i = 0; i < currentAreas.size();i++){
      AreaResponseObject object = currentAreas.get(i);
      if(object.id.equals(currentId)){
        int position = treeAdapter.findPositionById(currentId);
        TreeNode node = treeAdapter.getNode(position);
        targetPending = true;
        // pathIndex advances before the asynchronous load, so the callback's re-entry reads the
        // next id.
        pathIndex++;
        treeAdapter.expandNode(node);
        loadChildren(position+1, node);
      }
    }
  }

  /**
   * 初始化控件
   */
  public final void initViews() {
    //返回键
    ViewGroup toolbar = (ViewGroup)findViewById(R.id.toolbar);
    // The title is set here in code rather than taken from the layout.
    this.backButton = (ViewGroup)toolbar.findViewById(R.id.back_btn_layout);
    TextView titleTv = (TextView)toolbar.findViewById(R.id.toolbar_title_tv);
    titleTv.setText("网格管理");

    //分支局维度以及查询按钮
    ViewGroup guangJiaoLayout = (ViewGroup)findViewById(R.id.root_gj);
    TextView guangJiaoNameTv = (TextView)guangJiaoLayout.getChildAt(0);
    guangJiaoNameTv.setText("分支局维度：");
    // Views are taken by child index inside root_gj and root_dj, so each row's layout must keep
    // label, input and button in that order.
    nameInput = (InstantAutoComplete) guangJiaoLayout.getChildAt(1);
    nameInput.setHint("请输入精确分局或支局名称");
    nameSearchButton = (BootstrapButton)guangJiaoLayout.getChildAt(2);



    //单元维度
    ViewGroup djLayout = (ViewGroup)findViewById(R.id.root_dj);
    TextView djTv = (TextView)djLayout.getChildAt(0);
    djTv.setText("单元维度：");
    gridInput = (InstantAutoComplete)djLayout.getChildAt(1);
    gridInput.setHint("请输入网格编码或名称模糊查询");
    gridInput.setTransformationMethod(new AllCapsTransformation());
    gridSearchButton = (BootstrapButton)djLayout.getChildAt(2);

    //RecyclerView
    recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // This local dialog is dismissed by both callbacks; it is separate from the shared
    // progressDialog the walk uses.
    final Dialog progress = DialogFactoryUtil.showTextDialog(this, "正在请求", false);

    PageLoader loader = new PageLoader(this);
    // The ACTION 680 result is parsed as one AreaResponseObject and passed to buildTree, which
    // makes it the root node.
    loader.addFormParam("METHOD", "19");
    loader.addFormParam("ACTION", "680");
    loader.addFormParam("SHARDING_ID", getContexts().getShardingId());
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(true);
    config.setRefreshing(false);
    loader.loadWithConfig(config,
        new PageLoader.ResultCallback() {
      @Override
      public void onResult(Object result, int status) {
        progress.dismiss();
        // Status 1 is the success case. Any other status shows a confirm dialog whose message is
        // the config keyword, and confirming does nothing.
        if(status == 1) {
          if (result == null) return;
          AreaResponseObject object = null;
          try {
            object = new Gson().fromJson(result.toString(), AreaResponseObject.class);
          } catch(Exception e) {
            e.printStackTrace();
            showToast("数据解析失败");
          }
          // A parse failure leaves object null, so after the toast no tree is built.
          if(object == null) return;
          buildTree(object);
        } else {
          DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
          options.cancelOnTouchOutside = false;
          options.cancelable = false;
          options.message = config.getKeyword();

          DialogFactoryUtil.showTwoButtonDialog(GridManageActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
              //do nothing
            }
          });
        }
      }
    }, new PageLoader.StringCallback() {
          @Override
          public void onResponse(String response) {
            progress.dismiss();
            showToast(getString(R.string.net_error));
          }
        });

  }

  /**
   * Name search runs in two stages. ACTION 682 resolves the typed name to one area, then ACTION
   * 681 returns the path ids to it, which initSoftInputAndStore walks. pathIndex and currentAreas
   * are reset first so a later search starts again from the top-level areas.
   */
  public final void searchArea() {
    pathIndex = 0;
    currentAreas = allAreas;
    PageLoader loader = new PageLoader(this);
    loader.addFormParam("METHOD", "19");
    loader.addFormParam("ACTION", "682");
    loader.addFormParam("NAME", nameInput.getText().toString());
    // This first dialog is stored in the shared field. The success branch dismisses it and
    // replaces it with the dialog the walk keeps open.
    progressDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(true);
    config.setRefreshing(false);
    loader.loadWithConfig(config,
        new PageLoader.ResultCallback() {
          @Override
          public void onResult(Object result, int status) {
            if(status == 1) {
              progressDialog.dismiss();
              if (result == null) return;
              AreaResponseObject object = null;
              try {
                object = new Gson().fromJson(result.toString(), AreaResponseObject.class);
              } catch(Exception e) {
                e.printStackTrace();
                showToast("数据解析失败");
              }
              if(object == null) return;
              targetId = object.id;
              currentId = targetId;
              // The walk depth depends on the found area's type: one specific area_type_id gives
              // one expansion step, any other gives two. The same value is sent to the server as
              // LEVEL.
              if(object.area_type_id.equals("80206242")){
                level = 1;
              } else {
                level = 2;
              }
              // Set before the path request, so no loadChildren call during the walk shows or
              // dismisses a dialog. Only the walk's end closes it.
              targetPending = true;
              progressDialog = DialogFactoryUtil.showTextDialog(GridManageActivity.this, "正在请求", false);
              PageLoader loader = new PageLoader(GridManageActivity.this);
              loader.addFormParam("METHOD", "19");
              loader.addFormParam("ACTION", "681");
              loader.addFormParam("ID", currentId);
              loader.addFormParam("LEVEL", level + "");
              PageRequestConfig config = new PageRequestConfig();
              config.setShowing(true);
              config.setRefreshing(false);
              loader.loadWithConfig(config,
                  new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result, int status) {
                      // A failed or empty response ends the walk so the dialog closes. On success
                      // targetPending stays true and the dialog stays open for the walk.
                      if(status != 1 || result == null) targetPending = false;
                      if(progressDialog != null && !targetPending)
                        progressDialog.dismiss();
                      if(status == 1) {
                        if (result == null) return;
                        List<String> data = null;
                        try {
                          data = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<String>>(){}.getType());
                        } catch(Exception e) {
                          e.printStackTrace();
                          showToast("数据解析失败");
                        }
                        // If the id list fails to parse, the method returns here without starting
                        // the walk.
                        if(data == null) return;
                        pathIds = data;
                        initSoftInputAndStore();
                      } else {
                        DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                        options.cancelOnTouchOutside = false;
                        options.cancelable = false;
                        options.message = config.getKeyword();

                        DialogFactoryUtil.showTwoButtonDialog(GridManageActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                          @Override
                          public void onConfirm() {
                            //do nothing
                          }
                        });
                      }
                    }
                  }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String response) {
                      // A network failure clears the walk flag first so the following check closes
                      // the dialog.
                      targetPending = false;
                      if(progressDialog != null && !targetPending)
                        progressDialog.dismiss();
                      showToast(getString(R.string.net_error));
                    }
                  });


            } else {
              // Any non-success status from the name lookup is reported as no data found.
              if(progressDialog != null)
                progressDialog.dismiss();
              showToast("未查到数据");
            }
          }
        }, new PageLoader.StringCallback() {
          @Override
          public void onResponse(String response) {
            progressDialog.dismiss();
            showToast(getString(R.string.net_error));
          }
        });
  }

  /**
   * 加载树形节点，并绘制树形节点
   */
  public void buildTree(final AreaResponseObject object) {
    // ACTION 676 fetches the areas placed under the given root. The root plus these form the
    // initial two-level tree, and the list becomes allAreas.
    final Dialog progress = DialogFactoryUtil.showTextDialog(this, "正在请求", false);

    PageLoader loader = new PageLoader(this);
    loader.addFormParam("METHOD", "19");
    loader.addFormParam("ACTION", "676");
    loader.addFormParam("SHARDING_ID", getContexts().getShardingId());
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(true);
    config.setRefreshing(false);
    loader.loadWithConfig(config,
        (result, status) -> {
          progress.dismiss();
          if(status == 1) {
            if (result == null) return;
            List<AreaResponseObject> data = null;
            try {
              // Inside this lambda, this is the activity, so the type token and the listener
              // registrations below both receive it.
              Type type = new AreaResponseTypeToken(this).getType();
              data = new Gson().fromJson(result.toString(), type);
            } catch(Exception e) {
              e.printStackTrace();
              showToast("数据解析失败");
            }
            // An empty or unparsable list leaves the RecyclerView without an adapter and allAreas
            // unchanged.
            if(data == null || data.size() <= 0) return;

            allAreas = data;
            currentAreas = allAreas;

            List<TreeNode> nodes = new ArrayList<>();
            TreeNode tree = new TreeNode(new NodeData(object.name, object.id, object.code));
            nodes.add(tree);
            for(AreaResponseObject area:data) {
              TreeNode node = new TreeNode(new NodeData(area.name, area.id, area.code));
              tree.addChild(node);
            }
            // toggle expands the root so its children show as soon as the adapter is set.
            tree.toggle();

            treeAdapter = new TreeViewAdapter(
                nodes, Arrays.asList(new SimpleNodeBinder()));
            treeAdapter.setOnTreeNodeListener(this);
            treeAdapter.setOnClickExpandListener(this);
            treeAdapter.setOnNodeLongCLickListener(this);
            recyclerView.setAdapter(treeAdapter);

            // Set when the activity was opened with an id extra. The path request uses LEVEL 3,
            // one more than the deepest name-search walk. Its result goes to
            // GridManageResultHandler and its errors to GridManageErrorHandler.
            if(targetPending){
              currentId = targetId;
              level = 3;
              progressDialog = DialogFactoryUtil.showTextDialog(GridManageActivity.this, "正在请求", false);
              PageLoader pathLoader = new PageLoader(GridManageActivity.this);
              pathLoader.addFormParam("METHOD", "19");
              pathLoader.addFormParam("ACTION", "681");
              pathLoader.addFormParam("ID", currentId);
              pathLoader.addFormParam("LEVEL", level+"");
              PageRequestConfig pathConfig = new PageRequestConfig();
              pathConfig.setShowing(true);
              pathConfig.setRefreshing(false);
              pathLoader.loadWithConfig(pathConfig,
                  new GridManageResultHandler(this, pathConfig), new GridManageErrorHandler(this));
            }

          } else {
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.cancelable = false;
            options.message = config.getKeyword();

            // Unlike the other failure dialogs, this one takes GridManageDialogCallback as its
            // confirm listener.
            DialogFactoryUtil.showTwoButtonDialog(this, options, new GridManageDialogCallback(this));
          }
        }, new PageLoader.StringCallback() {
          @Override
          public void onResponse(String response) {
            progress.dismiss();
            showToast(getString(R.string.net_error));
          }
        });

  }

  /**
   * 延时加载子节点数据
   */
  public void loadChildren(int position, TreeNode node) {
    // This local level is the node's depth and shadows the walk-depth field of the same name.
    int level = node.getLevel();
    //最大显示三级
    if(level > 3) {
      // Nodes deeper than level 3 send no request, so level-4 nodes, the ones the long-press menu
      // acts on, never get children.
      return;
    }
    //增加的层都是网格编码层
    String specId = level>2?"2210200009":"2210200005";

    //移除掉之前的节点
    node.clearChildren();

    // The node's children were just cleared, so expanding again replaces them rather than adding
    // duplicates. During a walk no dialog is opened here, because the walk's single dialog is
    // already up.
    if(!targetPending)
      progressDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);

    PageLoader loader = new PageLoader(this);
    loader.addFormParam("METHOD", "19");
    loader.addFormParam("ACTION", "675");
    loader.addFormParam("SPEC_ID", specId);
    loader.addFormParam("ID", ((NodeData)node.getContent()).id);
    PageRequestConfig config = new PageRequestConfig();
    config.setShowing(true);
    config.setRefreshing(false);
    loader.loadWithConfig(config,
        ((result, status) -> {
          // Any failure or missing result ends a walk, which lets the shared dialog close. Outside
          // a walk targetPending is already false, so the dialog opened above is dismissed.
          if(status != 1 || result == null) targetPending = false;
          if(progressDialog != null && !targetPending)
            progressDialog.dismiss();
          if(status == 1) {
            if (result == null) return;
            List<AreaResponseObject> data = null;
            try {
              Type type = new ChildNodeTypeToken(this).getType();
              data = new Gson().fromJson(result.toString(), type);
            } catch(Exception e) {
              e.printStackTrace();
              showToast("数据解析失败");
            }
            // No children also ends a walk: the dialog is closed and targetPending is cleared, so
            // no further step runs.
            if(data == null || data.size() <= 0) {
              if(targetPending && progressDialog != null)
                progressDialog.dismiss();
              targetPending = false;
              return;
            }

            // From here on, initSoftInputAndStore looks for the next path id in this level.
            currentAreas = data;

            for(AreaResponseObject area:data) {
              TreeNode tmp = new TreeNode(new NodeData(area.name, area.id, area.code));
              node.addChild(tmp);
            }
            // The return value of addChildNodes is passed as the inserted item count, starting at
            // position.
            treeAdapter.notifyItemRangeInserted(position, treeAdapter.addChildNodes(node, position));
            // During a walk, each loaded level triggers the next step.
            if(targetPending) {
              initSoftInputAndStore();
            }

          } else {
            showToast("未查询到子节点");
          }
        }), s -> {
      // A network failure ends any walk and closes the dialog.
      targetPending = false;
      if(progressDialog != null && !targetPending)
        progressDialog.dismiss();
      showToast(getString(R.string.net_error));
    });
  }

  /**
   * Parses the locate response and opens MapActivity. The first point is the centre, and every
   * point, the first included, becomes a polygon vertex in order. For example, points P0, P1 and
   * P2 give centre P0 and triangle P0-P1-P2. A missing or empty point list opens nothing, and any
   * exception is only printed.
   */
  public void showMap(Object result) {
    try {
      Gson gson = new Gson();
      IResGridLocationResponseObject locationObject = gson.fromJson(result.toString(), IResGridLocationResponseObject.class);
      if(locationObject == null || locationObject.getLatLon() == null
          || locationObject.getLatLon().size() <= 0) return;

      List<IResLatLonObject> points = locationObject.getLatLon();
      IResLatLonObject centerPoint = points.get(0);

      //显示中心、画多边形
      MapExtraObject object = new MapExtraObject();
      object.latitude = centerPoint.getLatitude();
      object.longitude = centerPoint.getLongitude();
      object.type = MapExtraObject.TYPE_POLYGON;
      //多边形
      ArrayList<MapPolyLineObject> polyList = new ArrayList<>();
      int size = points.size();
      for(int i = 0;i < size;i++) {
        MapPolyLineObject temp = new MapPolyLineObject();
        temp.latitude = points.get(i).getLatitude();
        temp.longitude = points.get(i).getLongitude();
        polyList.add(temp);
      }

      Intent intent = new Intent();
      intent.setClass(this, MapActivity.class);
      intent.putExtra("MapExtraObject", object);
      intent.putExtra("MapPolyLineObject", polyList);
      // REORDER_TO_FRONT brings an existing MapActivity instance forward instead of stacking a new
      // one.
      intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      startActivity(intent);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClickExpand(int position, TreeNode node) {
    // Every expand click reloads the node's children from the server.
    this.loadChildren(position, node);
  }


  @Override
  public boolean onNodeClick(TreeNode treeNode, RecyclerView.ViewHolder viewHolder) {
    // The arrow is set for the state the node is about to enter, hence the negated isExpand.
    this.onToggle(!treeNode.isExpand(), viewHolder);
    return false;
  }

  @Override
  public void onToggle(boolean isExpand, RecyclerView.ViewHolder viewHolder) {
    // The cast holds because the adapter is built with SimpleNodeBinder as its only binder.
    ImageView ivArrow = ((SimpleNodeBinder.ViewHolder)viewHolder).iconViewOf();
    if (isExpand) {
      ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_green_24dp);
    } else {
      ivArrow.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_24dp);
    }
  }

  @Override
  public void onNodeLongClick(TreeNode node) {
    int level = node.getLevel();
    // Only level-4 nodes, those loaded under level-3 nodes, get the menu; long presses at other
    // levels are ignored.
    if(level == 4) {
      final String id = ((NodeData)node.getContent()).id;
      final String code = ((NodeData)node.getContent()).code;
      DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
      options.cancelOnTouchOutside = true;
      options.items = new LinkedList<>();
      options.items.add("复制");
      options.items.add("定位");
      options.items.add("查看网格属性");
      options.items.add("查看网格关联设备");
      options.adapter = new ArrayAdapter<>(GridManageActivity.this, R.layout.item_options_list_view, R.id.option_item, options.items);
      DialogFactoryUtil.showOptionsDialog(GridManageActivity.this, options, new DialogFactoryUtil.ItemSelectListener() {
        @Override
        public void onItemSelected(int index) {
          // The case indexes follow the order the items were added above: copy, locate,
          // attributes, devices.
          switch (index) {
            case 0: {
              // This copies the node's code, not its id.
              CommonUtils.copyToClipboard(GridManageActivity.this, code);
              break;
            }
            case 1: {
              PageLoader pageLoader = new PageLoader(GridManageActivity.this);
              pageLoader.addFormParam("METHOD", "11");
              pageLoader.addFormParam("ACTION", "135");

              // With an empty id no request is sent and no dialog appears.
              if (!TextUtils.isEmpty(id)) {
                progressDialog = DialogFactoryUtil.showTextDialog(GridManageActivity.this, "正在查询...", true);
                pageLoader.addFormParam("ID", id);
                //创建请求配置对象
                PageRequestConfig requestConfig = new PageRequestConfig();
                requestConfig.setShowing(true);
                PageLoader.ResultCallback callback = new PageLoader.ResultCallback() {
                  @Override
                  public void onResult(Object result, int status) {
                    hideDialog(progressDialog);
                    // A non-success status only closes the dialog, with no message.
                    if (status == 1) {
                      if (result != null) {
                        showMap(result);
                      } else {
                        showToast(getString(R.string.no_assignment_found));
                      }
                    }
                  }
                }; //响应监听
                PageLoader.StringCallback callback2 = new PageLoader.StringCallback() {
                  @Override
                  public void onResponse(String response) {
                    hideDialog(progressDialog);//关闭对话框
                    showToast(getString(R.string.net_error));
                  }
                }; //失败响应监听

                //请求
                pageLoader.loadWithConfig(requestConfig, callback, callback2);
              }
              break;
            }
            case 2: {
              //查询网格属性
              Intent intent = new Intent(GridManageActivity.this, GridInfoActivity.class);
              // Both detail screens receive the node's id and code as extras.
              intent.putExtra("id", id);
              intent.putExtra("code", code);
              startActivity(intent);
              break;
            }
            case 3: {
              //跳转到网格设备查询
              Intent intent = new Intent(GridManageActivity.this, GridDeviceListActivity.class);
              intent.putExtra("id", id);
              intent.putExtra("code", code);
              startActivity(intent);
              break;
            }
          }
        }
      });

    }
  }

  @Override
  public void onClick(View v) {
    // Views are matched by identity against the fields set in initViews.
    if(v == backButton) {
      finish();
    } else if(v == nameSearchButton) {
      searchArea();
    } else if(v == gridSearchButton) {
      String keyword = gridInput.getText().toString();
      if(TextUtils.isEmpty(keyword)){
        showToast(getString(R.string.input_grid_keyword));
        return;
      }
      Intent intent = new Intent(this, GridListActivity.class);
      // Upper-casing with Locale.US keeps the keyword independent of the device locale. A
      // transformation method only changes how the input text is shown, not the text itself.
      intent.putExtra("keyword", keyword.toUpperCase(Locale.US));
      startActivity(intent);
    }
  }

}
