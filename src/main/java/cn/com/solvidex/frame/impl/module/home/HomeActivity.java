/*
 * Runs the home screen: a title bar with a drawer toggle, a scan button and a "more" popup, a side
 * drawer of fixed account and settings entries, and a grid of module menus filtered by the user's
 * menu permissions. onCreate builds the drawer items first, then the views, then the listeners,
 * then starts the avatar and unread-notice requests, and finally acts on any HomeExtraModel passed
 * in the launching intent. Server calls go through PageLoader form parameters, and their callbacks
 * update dialogs, toasts, the badge or the user context. noticeCount and badgeView are shared by
 * loadNoticeCount, the popup menu and NoticeReadReceiver. imagePath carries a photo through
 * capture, crop and upload, and progressDialog is shared by the local-network requests. The static
 * helpers at the end take the activity as an argument, so anonymous callbacks reach its fields and
 * methods through them.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.QRCodeTypeEnum;
import cn.com.solvidex.frame.entity.local.HomeExtraModel;
import cn.com.solvidex.frame.entity.local.QRCodeExtraModel;
import cn.com.solvidex.frame.entity.request.ChangeAreaReq;
import cn.com.solvidex.frame.entity.response.DevNoticeResponseObject;
import cn.com.solvidex.frame.entity.response.LoginRespModel;
import cn.com.solvidex.frame.entity.response.UserMenuModel;
import cn.com.solvidex.frame.impl.module.map.AroundSearchActivity;
import cn.com.solvidex.frame.impl.module.map.MapExtraObject;
import cn.com.solvidex.frame.impl.module.modify_ps.ModifyPSActivity;
import cn.com.solvidex.frame.impl.module.notice.NoticeListActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.EntityQueryActivity;
import cn.com.solvidex.frame.module.base.BaseHomeFragmentActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.QRCodeActivity;
import cn.com.solvidex.frame.module.base.config.MenuModel;
import cn.com.solvidex.frame.module.base.config.MyContexts;
import cn.com.solvidex.frame.module.nfc.NfcActivity;
import cn.com.solvidex.frame.network.ResultModel;
import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.ui.widgets.BadgeView;
import cn.com.solvidex.frame.ui.widgets.NoScrollGridView;
import cn.com.solvidex.frame.ui.widgets.RoundImageView;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.dradatro.common.photo_upload.MediaBean;
import com.dradatro.common.scan.impl.ScanCodeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.com.solvidex.frame.R;

import unnamed.ActivityTracker;
import unnamed.AesCipherUtil;
import unnamed.ApiFactory;
import unnamed.CityCodeMapper;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.HomeActivityHolder;
import unnamed.ImageUploader;
import unnamed.ResponseCallback;
import unnamed.LocationTracker;
import unnamed.MenuAdapter;
import unnamed.MenuItem;
import unnamed.MenuListAdapter;
import unnamed.DatabaseHelper;
import unnamed.PageLoader;
import unnamed.PhotoUtils;
import unnamed.PopupMenuItem;
import unnamed.PageRequestConfig;
import unnamed.StrategyFactory;
import unnamed.TextBinder;
import unnamed.TopRightMenu;

/**
 * 系统首页页面
 */

@SuppressLint("NewApi")
public class HomeActivity extends BaseHomeFragmentActivity implements OnClickListener {


    /**
     * Log tag used by onActivityResult and parseUserPhoto, and through getTag by the camera
     * callback in takePhoto.
     */
    public final String tag3 = HomeActivity.class.getSimpleName();

    public DrawerLayout drawerLayout;
    public ViewGroup drawerToggleView, headerView;

    public ListView drawerListView;
    public TextView titleView, nameView;
    public ViewGroup drawerContentView;
    public RoundImageView avatarView;
    public Button scanButton, moreButton;

    public BadgeView badgeView;

    /**
     * Replaced by a new TopRightMenu on every click of moreButton, so its items and the notice
     * badge are rebuilt from current state each time it opens.
     */
    public TopRightMenu popupMenu;
    /**
     * Drawer entries built by initMenuItems; onMenuItemClick dispatches on each entry's key
     * string, not on its label or position.
     */
    public List<MenuItem> menuItems;

    public MenuListAdapter drawerAdapter;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * Created in initMenuItems, which onCreate runs before bindListeners, so it exists before the
     * avatar click can reach takePhoto.
     */
    public ContextMenuDialogs cameraHelper = null;

    /**
     * Time of the last back press that showed the exit hint; onBackPressed compares against it
     * through CommonUtils.hasIntervalPassed.
     */
    public long lastBackPressTime = 0;
    /**
     * Set on the first back press and never cleared afterwards, so once it is set the interval
     * check alone decides whether a press exits.
     */
    public boolean exitPending = false;

    /**
     * The camera output path from takePhoto, which request code 1 crops; request code 2 replaces
     * it with the cropped path and uploadPhoto sends that file.
     */
    public String imagePath;

    public MenuAdapter menuGridAdapter = null;
    public NoScrollGridView menuGridView = null;

    /**
     * Count of unread notices. loadNoticeCount sets it, NoticeReadReceiver lowers it, and the
     * popup's notice entry shows it as a badge.
     */
    public int noticeCount;
    public NoticeReadReceiver noticeReceiver;

    public int statusBarColor;
    /**
     * Passed as the alpha argument alongside the primary color when StatusBarUtil tints the drawer
     * layout's status bar.
     */
    public int statusBarAlpha = 112;



    /**
     * Fills the drawer with seven fixed entries whose third argument is the key matched in
     * onMenuItemClick; it must run before initViews, which hands this list to the drawer adapter.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.base_menu_icon_my_info_32, "个人信息", "myinfo"));
        menuItems.add(new MenuItem(R.drawable.base_menu_icon_set_up_32, "系统设置", "setup"));
        menuItems.add(new MenuItem(R.drawable.base_qrcode_32, "APP二维码", "app_load"));
        menuItems.add(new MenuItem(R.drawable.base_qrcode_32, "支撑群二维码", "zhangszz_support_qq"));
        menuItems.add(new MenuItem(R.drawable.base_menu_icon_account_unbind_32, "账号解绑（管理员专用）", "account_unbind"));
        menuItems.add(new MenuItem(R.drawable.base_menu_icon_resource_query_32, "密码修改", "modify_ps"));
        menuItems.add(new MenuItem(R.drawable.base_menu_icon_protect_query_32, "切换本地网", "change"));

        cameraHelper = new ContextMenuDialogs();
    }

    /**
     * Casts the application to MyApplication; the returned contexts supply the display name, user
     * id and permitted menu list used throughout this class.
     */
    public MyContexts getUserContext() {
        return ((MyApplication) getApplication()).getContexts();
    }

    @Override
    public void setStatusBarColor() {
        // The drawer layout is looked up by id here, so it is found only once home_layout has been
        // set as the content view.
        statusBarColor = getResources().getColor(R.color.colorPrimary);
        StatusBarUtil.setColorForDrawerLayout(this, (DrawerLayout) findViewById(R.id.drawer_layout), statusBarColor, statusBarAlpha);
    }

    @Override
    public void onStart() {
        // Permissions are rechecked each time the activity becomes visible; launchMenu repeats the
        // check before opening any module.
        super.onStart();
        if(!hasAllPermissions()){
            requestPermissions();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ActivityTracker here and unregistered in onDestroy.
        ActivityTracker.register(this);
        // Android requires window features to be requested before content is added, so this has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_layout);
        // Order matters: menu items feed the drawer adapter in initViews, and bindListeners
        // attaches to views that initViews has looked up.
        initMenuItems();
        initViews();
        bindListeners();
        loadInitialData();
        loadNoticeCount();
        handleHomeExtra();
    }

    /**
     * Reads the optional HomeExtraModel from the launching intent. TYPE_OTHER with a non-empty
     * module name shows a dialog saying the user lacks that module's menu permission and how an
     * administrator can grant it; TYPE_MODULE opens the scanner with request code 100, so the
     * result reaches handleScanResult. Any exception, such as a failed cast, is printed and
     * ignored.
     */
    public final void handleHomeExtra() {

        try {
            Intent intent = getIntent();
            HomeExtraModel homeExtraModel = (HomeExtraModel) intent.getSerializableExtra("HomeExtraModel");
            if (homeExtraModel == null) {
                return;
            }

            if (homeExtraModel.type == HomeExtraModel.TYPE_OTHER) {
                String module = homeExtraModel.module;
                if (!TextUtils.isEmpty(module)) {

                    DialogFactoryUtil.showOneButtonDialog(this, "您没有  " + module + "  模块的菜单权限，请联系资源管理人员到综合资源电脑端：系统管理->账号权限管理->用户管理，给您添加   " + module + "  角色权限", null);
                }
            } else if (homeExtraModel.type == HomeExtraModel.TYPE_MODULE) {
                Intent scanIntent = new Intent();
                scanIntent.setClass(HomeActivity.this, ScanCodeActivity.class);
                startActivityForResult(scanIntent, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the title bar, header and avatar clicks to onClick, the drawer list, the drawer
     * toggle, the popup menu and the notice broadcast receiver.
     */
    public final void bindListeners() {
        drawerToggleView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        headerView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        drawerListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against an invalid position before the list lookup.
                if (position == -1) {
                    return;
                }
                // Reads the entry through the list view, so the item comes from drawerAdapter.
                MenuItem menuItem = (MenuItem) getListView(HomeActivity.this).getItemAtPosition(position);
                onMenuItemClick(menuItem);
            }
        });
        // The open and close overrides only call the base class; the toggle mainly serves as the
        // drawer listener.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.qrcode_scan_top_hamburger_regular, R.string.base_menu_drawer_open, R.string.base_menu_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup per click avoids adding the same entries again to a menu that
                // already holds them.
                HomeActivity.setPopupMenu(HomeActivity.this, new TopRightMenu(HomeActivity.this));
                List<PopupMenuItem> menuItems = new ArrayList<>();
                menuItems.add(new PopupMenuItem(R.drawable.menu_icon_map, "摇一摇"));
                menuItems.add(new PopupMenuItem(R.drawable.home_popup_icon_query, "查一查"));
                menuItems.add(new PopupMenuItem(R.drawable.menu_icon_map, "电子标签"));
                PopupMenuItem noticeMenuItem = new PopupMenuItem(R.drawable.menu_icon_message, "系统公告");
                // Takes the current count, so if loadNoticeCount found 3 unread and one read
                // broadcast has arrived since, the entry shows 2.
                noticeMenuItem.setBadgeCount(getNoticeCount(HomeActivity.this));
                menuItems.add(noticeMenuItem);
                getPopupMenu(HomeActivity.this).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                getPopupMenu(HomeActivity.this).setShowIcon(true);
                getPopupMenu(HomeActivity.this).setAnimated(true);
                getPopupMenu(HomeActivity.this).setAnimationEnabled(true);
                getPopupMenu(HomeActivity.this).setAnimationStyle(R.style.AnimManageError);

                getPopupMenu(HomeActivity.this).addItems(menuItems);
                getPopupMenu(HomeActivity.this).setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Intent mapIntent;
                        // The index follows the order the items were added: 0 opens the nearby map
                        // search at the tracked location, 1 the entity query, 2 the NFC screen and
                        // 3 the notice list.
                        switch (index) {
                            case 0:
                                // getAppComponent supplies the latitude and longitude passed to
                                // AroundSearchActivity.
                                LocationTracker locationTracker = getAppComponent();
                                MapExtraObject extraObject = new MapExtraObject();
                                extraObject.latitude = locationTracker.getLatitude();
                                extraObject.longitude = locationTracker.getLongitude();
                                extraObject.needGaodeToGoogle = false;
                                mapIntent = new Intent(HomeActivity.this, AroundSearchActivity.class);
                                mapIntent.putExtra("MapExtraObject", extraObject);
                                HomeActivity.this.startActivity(mapIntent);
                                break;
                            case 1:
                                Intent intent = new Intent();
                                intent.setClass(HomeActivity.this, EntityQueryActivity.class);
                                HomeActivity.this.startActivity(intent);
                                break;
                            case 2:
                                Intent nfcActivity = new Intent();
                                nfcActivity.setClass(HomeActivity.this, NfcActivity.class);
                                HomeActivity.this.startActivity(nfcActivity);
                                break;
                            case 3:
                                Intent noticeIntent = new Intent();
                                noticeIntent.setClass(HomeActivity.this, NoticeListActivity.class);
                                HomeActivity.this.startActivity(noticeIntent);
                                break;
                            default:
                                break;
                        }

                    }
                });
                // Shows the popup anchored under the "more" button.
                getPopupMenu(HomeActivity.this).showAsDropDown(getMoreButton(HomeActivity.this));
            }
        });

        //  广播接收者，接收通知已读的消息
        IntentFilter noticeFilter = new IntentFilter();
        // The receiver stays registered for the activity's lifetime; onDestroy unregisters it.
        noticeFilter.addAction("cn.com.solvidex.noticeReaded");
        noticeReceiver = new NoticeReadReceiver();
        registerReceiver(noticeReceiver, noticeFilter);
    }

    /**
     * Looks up the title bar children inside title_container and the drawer children inside
     * drawer_header_container, fills the drawer list from menuItems, and inflates the module grid
     * into content_container.
     */
    public final void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ViewGroup titleViewGroup = (ViewGroup) findViewById(R.id.title_container);
        titleView = (TextView) titleViewGroup.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.my_app_name));
        drawerToggleView = (ViewGroup) titleViewGroup.findViewById(R.id.home_btn_nav);
        scanButton = (Button) titleViewGroup.findViewById(R.id.scan_btn);
        moreButton = (Button) titleViewGroup.findViewById(R.id.popup_menu_btn);
        // The badge is attached to moreButton; loadNoticeCount and NoticeReadReceiver show, update
        // or hide it.
        badgeView = new BadgeView(this);
        badgeView.setTargetView(moreButton);

        drawerContentView = (RelativeLayout) findViewById(R.id.left_drawer);

        ViewGroup headerViewGroup = (ViewGroup) findViewById(R.id.drawer_header_container);
        drawerListView = (ListView) headerViewGroup.findViewById(R.id.drawer_listview);

        nameView = (TextView) headerViewGroup.findViewById(R.id.tv_username);
        avatarView = (RoundImageView) headerViewGroup.findViewById(R.id.iv_avatar);
        headerView = (ViewGroup) headerViewGroup.findViewById(R.id.header_container);

        // The list view is looked up again from the whole layout, and this later reference is the
        // one given the adapter and used by the item click handler.
        drawerListView = (ListView) findViewById(R.id.drawer_listview);
        // The name is set only when non-empty, so the layout's default text stays otherwise.
        if (!CommonUtils.isEmpty(getUserContext().getCname())) {
            nameView.setText(getUserContext().getCname());
        }
        drawerAdapter = new MenuListAdapter(this);
        drawerAdapter.setItems(menuItems);
        drawerListView.setAdapter(drawerAdapter);

        // 菜单
        ViewGroup contentContainer = (ViewGroup) findViewById(R.id.content_container);
        View contentView = View.inflate(this, R.layout.home_page_module_list_menu_layout, null);
        initMenuGrid(contentView);
        contentContainer.addView(contentView);
    }

    /**
     * Only the avatar is fetched up front; the notice count is requested separately by onCreate.
     */
    public final void loadInitialData() {
        loadAvatar();
    }

    /**
     * Menu actions call this right after launching their screen, while the drawer is open, so
     * there it closes the drawer.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(drawerContentView)) {
            drawerLayout.closeDrawer(drawerContentView);
        } else {
            drawerLayout.openDrawer(drawerContentView);
        }
    }


    /**
     * 加载通知公告的未读通知条数。
     * notice表中有对应notice_id的数据即为已读，没有的话就是未读。
     */
    public final void loadNoticeCount() {
        // The server returns a JSON list of notices. Each notice id is looked up in the local
        // notice table, where a row means already read and no row adds one to the count. With 5
        // notices and 2 ids found locally, the count is 3 and the badge shows 3.
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "60");
        loader.addFormParam("ACTION", "560");
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshing(false);
        config.setShowing(true);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                // A null result returns early and leaves the count and badge as they were.
                if(result == null) return;
                List<DevNoticeResponseObject> noticeResponseObjectList;
                try {
                    // A TypeToken is needed because Gson cannot infer the element type of a
                    // generic List from a class literal.
                    noticeResponseObjectList = new Gson().fromJson(result.toString(), new TypeToken<List<DevNoticeResponseObject>>() {
                    }.getType());
                } catch (JsonSyntaxException jsonEx) {
                    jsonEx.printStackTrace();
                    // Unparseable JSON resets the count to zero and hides the badge.
                    HomeActivity.setNoticeCount(HomeActivity.this, 0);
                    getBadgeView(HomeActivity.this).setVisibility(View.GONE);
                    return;
                }
                int count = 0;
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(HomeActivity.this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // A null or empty list leaves the count at zero, so the badge is hidden below.
                if (noticeResponseObjectList != null && noticeResponseObjectList.size() > 0) {
                    for (DevNoticeResponseObject devNoticeObject : noticeResponseObjectList) {
                        Cursor cursor = db.query("notice", null, "notice_id=?", new String[]{devNoticeObject.id}, null, null, null);
                        // Only the local object's readed flag changes; nothing is written to the
                        // database here.
                        if (cursor.getCount() > 0) {
                            devNoticeObject.readed = true;
                        } else {
                            ++count;
                        }
                        cursor.close();
                    }
                }

                // The database is closed once after all queries rather than per notice.
                db.close();
                HomeActivity.setNoticeCount(HomeActivity.this, count);
                if (HomeActivity.getNoticeCount(HomeActivity.this) > 0) {
                    getBadgeView(HomeActivity.this).setBadgeCount(HomeActivity.getNoticeCount(HomeActivity.this));
                    getBadgeView(HomeActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getBadgeView(HomeActivity.this).setVisibility(View.GONE);
                }
            }
        }, new PageLoader.StringCallback() {
            // On network failure only a toast is shown; the badge keeps its previous state.
            @Override
            public void onResponse(String s) {
                Toast.makeText(HomeActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Offers album or camera; the camera branch stores the capture path in imagePath so request
     * code 1 in onActivityResult can crop that file.
     */
    public final void takePhoto() {
        cameraHelper.showPhotoMenu(this, new ContextMenuDialogs.PhotoMenuListener() {
            @Override
            public void onPickFromAlbum() {
                PhotoUtils.openAlbum(HomeActivity.this);
            }

            @Override
            public void onTakePhoto() {
                HomeActivity.setImagePath(HomeActivity.this, PhotoUtils.takePhoto(HomeActivity.this));
                Log.d(getTag(HomeActivity.this), CommonUtils.currentCodeLocation() + " mCurrentPhotoPath " + getImagePath(HomeActivity.this));
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Code 1 crops the stored imagePath, code 2 takes the
     * cropped file path from the "imagePath" extra and uploads it, and code 100 is a scan result
     * from startScan or handleHomeExtra. Scan handling runs inside try so a bad result cannot
     * crash the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(tag3, CommonUtils.currentCodeLocation() + " resultCode " + resultCode + " requestCode " + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    PhotoUtils.cropImageByPath(this, imagePath);
                    break;
                case 2:
                    imagePath = data.getStringExtra("imagePath");
                    uploadPhoto();
                    break;
                case 100:
                    try {
                        handleScanResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Wraps imagePath in a single 200 by 200 MediaBean and uploads it; the returned URL list goes
     * to parseUserPhoto, which uses only the first entry.
     */
    public final void uploadPhoto() {
        List<MediaBean> medias = new ArrayList<>();
        MediaBean bean = new MediaBean();
        bean.setWidth(200);
        bean.setHeight(200);
        bean.setPath(this.imagePath);
        medias.add(bean);
        ImageUploader.uploadImages(this, medias, new ResponseCallback<List<String>>() {
            @Override
            public void onResponse(List<String> imageUrls) {
                parseUserPhoto(imageUrls);
            }
        }, new HomeActivityHolder(this));
    }



    @Override
    public void onBackPressed() {
        // Exiting takes two presses. The first sets the flag, notes the time and shows the hint. A
        // second press within the interval finishes the activity; a later one shows the hint again.
        if (exitPending && !CommonUtils.hasIntervalPassed(lastBackPressTime)) {
            finish();
        } else {
            exitPending = true;
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.notice_exit_system, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the drawer toggle, the scanner or the photo menu.
        switch (v.getId()){
            case R.id.home_btn_nav:
                    toggleDrawer();
                    break;
            case R.id.scan_btn:
                startScan();
                break;
            case R.id.iv_avatar:
                takePhoto();
                break;
        }
    }


    /**
     * Uses request code 100, the same as handleHomeExtra, so both routes end in handleScanResult.
     */
    public final void startScan() {
        Intent intent = new Intent(this,ScanCodeActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onDestroy() {
        // Undoes ActivityTracker.register and registerReceiver from onCreate before the base class
        // tears down.
        ActivityTracker.unregister(this);
        unregisterReceiver(noticeReceiver);
        super.onDestroy();
    }

    /**
     * Asks the server to move the user to another local network. The request JSON holds the city
     * code, user id and device id, and is AES-encrypted to hex before being sent as the "data"
     * form field. On code 1 with a result, the returned menus, token and the chosen city replace
     * the values in the user context; any other code shows the config's keyword as a toast.
     */
    @SuppressLint("MissingPermission")
    public final void switchLocalNetwork(final String city) {
        // Stored in the shared progressDialog field; the success path dismisses it through
        // getActiveDialog and the failure path through getLoadingDialog, and both return this same
        // field.
        progressDialog = DialogFactoryUtil.showTextDialog(this, "正在切换中...", false);
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "854");

        ChangeAreaReq req = new ChangeAreaReq();
        req.area = city;
        req.id = getContexts().getUserId();
        // getDeviceId needs the phone-state permission; the MissingPermission suppression only
        // silences the lint check and grants nothing.
        req.imei = manager.getDeviceId();
        String reqDataJson = new Gson().toJson(req);
        String secRqsData = AesCipherUtil.encryptHex(reqDataJson);
        loader.addFormParam("data", secRqsData);

        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshing(false);
        config.setShowing(true);
        config.setTimeout(30 * 1000);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
                             @Override
                             public void onResult(Object result, int code) {
                                 dismissDialog(getActiveDialog(HomeActivity.this));
                                 LoginRespModel loginRespModel;
                                 try {
                                     // A failed code or missing result leaves the user context
                                     // unchanged.
                                     if (code != 1 || result == null) {
                                         showToast(config.getKeyword());
                                         return;
                                     }

                                     // Parsing happens before any context setter runs, so a parse
                                     // failure leaves menu, token and sharding id untouched.
                                     loginRespModel = new Gson().fromJson(result.toString(), LoginRespModel.class);
                                     getContexts().setMenu(loginRespModel.menus);
                                     getContexts().setToken(loginRespModel.token);
                                     getContexts().setShardingId(city);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     showToast("解析返回信息出错。");
                                     return;
                                 }
                                 showToast("本地网切换成功。");
                             }
                         }, new PageLoader.StringCallback() {
                             @Override
                             public void onResponse(String s) {
                                 dismissDialog(getLoadingDialog(HomeActivity.this));
                                 showToast(s);
                             }
                         }
        );
    }

    /**
     * The grid adapter is filled once from loadMenuItems when the grid is created. A tap launches
     * the item only if it is a MenuModel, and exceptions from launching are printed and ignored.
     */
    public final void initMenuGrid(View contentView) {
        menuGridView = (NoScrollGridView) contentView.findViewById(R.id.nsgv_module_list);
        menuGridAdapter = new MenuAdapter(HomeActivity.this);
        loadMenuItems(menuGridAdapter);
        menuGridView.setAdapter(menuGridAdapter);

        menuGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = menuGridAdapter.getItem(position);
                if (object instanceof MenuModel) {
                    MenuModel menuModel = (MenuModel) object;
                    try {
                        launchMenuModel(HomeActivity.this, menuModel, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests permissions and stops if any are missing. A className containing "/" starts
     * nothing; otherwise the class is started by name within this app's package, reusing the
     * caller's intent or a new one when it is null.
     */
    public final void launchMenu(MenuModel menuModel, Intent intent) {
        if(!hasAllPermissions()){
            requestPermissions();
            return;
        }
        String className = menuModel.className;
        if (intent == null) {
            intent = new Intent();
        }
        if (className.contains("/")) {
            return;
        } else {
            intent.setClassName(this, className);
            this.startActivity(intent);
        }
    }

    /**
     * Builds the grid in two passes over the configured modules. Example: modules A (level "1"), B
     * (level "2") and C (type "公共"), with user menus [A, B], give the grid A then C, because B is
     * not level "1" and C is added in the second pass without any permission check.
     */
    public final void loadMenuItems(MenuAdapter adapter) {

        List<MenuModel> menuModels = getAppComponent().menuModels;

        // With no configured modules the adapter is left as it was, not cleared.
        if (menuModels == null) {
            return;
        }

        adapter.clear();

        int total = menuModels.size();

        List<UserMenuModel> userMenuModels = this.getUserContext().getMenu();
        // A null user menu list counts as empty, so only the "公共" modules are shown.
        int userMenuModelSize = userMenuModels != null ? userMenuModels.size() : 0;

        for (int i = 0; i < total; i++) {
            MenuModel menuModel = menuModels.get(i);
            String menuName = menuModel.type;
            String menuLOfTree = menuModel.level;
            // A module is added once per matching user menu entry, so a name repeated in the user
            // list adds that module more than once.
            for (int j = 0; j < userMenuModelSize; j++) {
                if (menuName.equals(userMenuModels.get(j).name)
                        && menuLOfTree.equals("1")
                        ) {
                    adapter.add(menuModel);
                }
            }
        }
        // The second pass adds every module whose type is "公共" regardless of the user's
        // permissions.
        for (int i = 0; i < total; i++) {
            MenuModel menuModel = menuModels.get(i);
            String menuName = menuModel.type;
            if(menuName.equals("公共")){
                adapter.add(menuModel);
            }
        }
    }

    /**
     * Sends the first uploaded URL as the user's header image path, then reloads the avatar once
     * the server answers; a null or empty list does nothing.
     */
    public final void parseUserPhoto(List<String> content) {
        if (content == null || content.size() <= 0) {
            return;
        }
        String userPhotoPath = content.get(0);
        Log.i(tag3, "parseUserPhoto path " + userPhotoPath);
        ImageUploader.uploadUserHeaderPath(this, userPhotoPath, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean o) {
                loadAvatar();
            }
        });
    }

    public void onMenuItemClick(MenuItem menuItem) {
        // A null key ignores the click. Most branches start a screen and then close the drawer,
        // while "account_unbind" and "change" close it later in their own callbacks.
        if (menuItem.getKey() != null) {
            String name = menuItem.getKey();
            if (name.equals("myinfo")) {
                startActivity(new Intent(this, HomeMyInfoActivity.class));
                toggleDrawer();
            } else if (name.equals("setup")) {
                startActivity(new Intent(this, HomeSetupActivity.class));
                toggleDrawer();
            } else if (name.equals("app_load")) {
                Intent intent = new Intent(this, QRCodeActivity.class);
                QRCodeExtraModel data = new QRCodeExtraModel();
                data.type = QRCodeTypeEnum.APP_LOAD;
                intent.putExtra(QRCodeExtraModel.TAG, data);
                startActivity(intent);
                toggleDrawer();
            } else if (name.equals("zhangszz_support_qq")) {
                Intent intent = new Intent(this, QRCodeActivity.class);
                QRCodeExtraModel data = new QRCodeExtraModel();
                data.type = QRCodeTypeEnum.ZHANGSZZ_SUPPORT_QQ;
                intent.putExtra(QRCodeExtraModel.TAG, data);
                startActivity(intent);
                toggleDrawer();
            } else if (name.equals("account_unbind")) {
                unbindAccount();
            } else if (name.equals("modify_ps")) {
                startActivity(new Intent(this, ModifyPSActivity.class));
                toggleDrawer();
            } else if (name.equals("change")) {
                requestLocalNetwork();
            }
        }
    }

    /**
     * Asks the server which local networks this user id may switch to; the result goes through
     * handleLocalNetworkResult to showLocalNetworkChooser, and a failure dismisses the progress
     * dialog and toasts.
     */
    public final void requestLocalNetwork() {
        progressDialog = DialogFactoryUtil.showTextDialog(this, "获取本地网权限...", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "852");
        loader.addFormParam("ID", getContexts().getUserId());
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshing(false);
        config.setShowing(true);
        config.setTimeout(30 * 1000);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                HomeActivity.handleLocalNetworkResult(HomeActivity.this, result, code);
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                dismissDialog(progressDialog);
                showToast("获取可切换本地网失败");
            }
        });
    }

    public final void unbindAccount() {
        // A local dialog rather than the shared progressDialog field, so both callbacks dismiss
        // exactly this one.
        final Dialog myProgressDialog = DialogFactoryUtil.showTextDialog(this, "正在请求", false);
        PageLoader loader = new PageLoader(this);
        loader.addFormParam("METHOD", "26");
        loader.addFormParam("ACTION", "505");
        loader.addFormParam("USER_ID", getUserContext().getUserId());
        loader.addFormParam("NAME", "账号解绑");
        PageRequestConfig config = new PageRequestConfig();
        config.setShowing(false);
        config.setRefreshing(false);
        loader.loadWithConfig(config, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int code) {
                myProgressDialog.dismiss();
                // Code 1 means the user may unbind accounts and opens UnbindUserActivity; any
                // other code explains how to get that permission, or to sign out from system
                // settings to unbind one's own account.
                if (code == 1) {
                    Intent intent = new Intent(HomeActivity.this, UnbindUserActivity.class);
                    HomeActivity.this.startActivity(intent);
                    toggleDrawer();
                } else {
                    DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
                    options.cancelOnTouchOutside = false;
                    options.cancelable = false;
                    options.message = "您没有账号解绑的权限，请联系上级管理员在电脑端掌上综资-》掌上综资用户管理，给您分配“账号解绑”的掌上综资功能权限；如您只需解绑自己账号，请直接在“系统设置”中注销！";
                    // The confirm handler is empty, so either button only closes the dialog.
                    DialogFactoryUtil.showTwoButtonDialog(HomeActivity.this, options, new DialogFactoryUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }
                    });
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String msg) {
                myProgressDialog.dismiss();
                Toast.makeText(HomeActivity.this, getString(R.string.remote_fail_message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dismisses the progress dialog, closes the drawer and parses the result as a JSON array of
     * network names. A null result or bad JSON throws inside the try and shows the parse-error
     * toast.
     */
    public final void showLocalNetworkChooser(Object result, int code) {
        dismissDialog(progressDialog);
        toggleDrawer();
        try {
            final String[] names = new Gson().fromJson(result.toString(), String[].class);
            // Fewer than two names means there is nothing to switch to, and the toast says the
            // account is not province-level.
            if (names.length < 2) {
                showToast("当前账号不是省级账号，无法切换本地网");
                return;
            }
            DialogFactoryUtil.DialogOptions options = new DialogFactoryUtil.DialogOptions();
            options.cancelOnTouchOutside = false;
            options.items = new LinkedList<>();
            for (int i = 0; i < names.length; i++) {
                options.items.add(names[i]);
            }

            // Each option row uses the dialog item layout and writes its name into tv_text.
            options.adapter = new ArrayAdapter<>(this, R.layout.module_alert_options_dialog_item_layout, R.id.tv_text, options.items);
            DialogFactoryUtil.showOptionsDialog(this, options, new DialogFactoryUtil.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // The chosen name is mapped to a code; with names ["A", "B", "C"], picking
                    // index 1 sends CityCodeMapper.nameToCode("B") to switchLocalNetwork.
                    HomeActivity.switchLocalNetwork(HomeActivity.this, CityCodeMapper.nameToCode(names[index]));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("温馨提示：本地网列表解析错误。");
        }
    }

    /**
     * Runs the query on the io scheduler and delivers on the main thread, so displayAvatar touches
     * the avatar view on the UI thread. Only status 1 updates the avatar, and errors are ignored.
     */
    public final void loadAvatar() {
        ApiFactory.createRoomService().queryData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultModel<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultModel<String> resultModel) {
                if (resultModel.status == 1) {
                    HomeActivity.showAvatar(HomeActivity.this, resultModel.data);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void handleScanResult(Intent data) {
        // Expects the scanned text in the "data" extra as a CharSequence; a missing extra throws
        // and is caught in onActivityResult.
        String code = ((CharSequence) data.getExtras().get("data")).toString();
        ApiFactory.createLabelApi().recordScan(this, code, ILabelApi.FistMenuEnum.home_page,
                ILabelApi.SecondMenuEnum.home_page, ILabelApi.ThirdMenuEnum.scan, ILabelApi.ScanTypeEnum.res_label);
        // After recording the scan against the home-page menu entries, the code is dispatched to
        // the handler StrategyFactory builds for it.
        StrategyFactory.createResCodeHandler(this, code).dispatchLabel();
    }

    /**
     * An inner class, so it reads and updates the owning activity's noticeCount and badge through
     * HomeActivity.this.
     */
    public class NoticeReadReceiver extends BroadcastReceiver {

        /**
         * Runs for each "cn.com.solvidex.noticeReaded" broadcast. The count is lowered only while it
         * is above zero, so extra broadcasts never push it negative. The badge is hidden once the
         * count reaches zero.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getNoticeCount(HomeActivity.this) > 0) {
                HomeActivity.decrementNoticeCount(HomeActivity.this);
                if (getNoticeCount(HomeActivity.this) > 0) {
                    getBadgeView(HomeActivity.this).setBadgeCount(getNoticeCount(HomeActivity.this));
                } else {
                    getBadgeView(HomeActivity.this).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * These static helpers take the activity explicitly and forward to its instance members, which
     * lets the anonymous callbacks above reach them.
     */
    public static void dismissActiveDialog(HomeActivity homeActivity, Dialog activeDialog) {
        homeActivity.dismissDialog(activeDialog);
    }

    public static void dismissLoadingDialog(HomeActivity homeActivity, Dialog loadingDialog) {
        homeActivity.dismissDialog(loadingDialog);
    }

    public static void handleLocalNetworkResult(HomeActivity homeActivity, Object result, int code) {
        homeActivity.showLocalNetworkChooser(result, code);
    }

    public static void showAvatar(HomeActivity homeActivity, String data) {
        homeActivity.displayAvatar(data);
    }

    public static void launchMenuModel(HomeActivity homeActivity, MenuModel menuModel, Intent intent1) {
        homeActivity.launchMenu(menuModel, intent1);
    }

    public static MenuAdapter getMenuGridAdapter(HomeActivity homeActivity) {
        return homeActivity.menuGridAdapter;
    }

    /**
     * Returns the same progressDialog field as getLoadingDialog.
     */
    public static Dialog getActiveDialog(HomeActivity homeActivity) {
        return homeActivity.progressDialog;
    }

    /**
     * An empty or null value leaves the current avatar in place; otherwise TextBinder binds the
     * value into avatarView.
     */
    public final void displayAvatar(String data) {
        if (!TextUtils.isEmpty(data)) {
            TextBinder.getInstance().bind(data, avatarView);
        }
    }

    public static Button getMoreButton(HomeActivity homeActivity) {
        return homeActivity.moreButton;
    }

    public static int getNoticeCount(HomeActivity homeActivity) {
        return homeActivity.noticeCount;
    }

    /**
     * Post-decrement returns the value before the change: with noticeCount 3 it returns 3 and
     * leaves 2. NoticeReadReceiver ignores the returned value.
     */
    public static int decrementNoticeCount(HomeActivity homeActivity) {
        return homeActivity.noticeCount--;

    }

    public static BadgeView getBadgeView(HomeActivity homeActivity) {
        return homeActivity.badgeView;
    }

    public static String getTag(HomeActivity homeActivity) {
        return homeActivity.tag3;
    }

    public static String getImagePath(HomeActivity homeActivity) {
        return homeActivity.imagePath;
    }

    public static Dialog getLoadingDialog(HomeActivity homeActivity) {
        return homeActivity.progressDialog;
    }

    public static void switchLocalNetwork(HomeActivity homeActivity1, String city) {
        homeActivity1.switchLocalNetwork(city);
    }

    public static TopRightMenu getPopupMenu(HomeActivity homeActivity) {
        return homeActivity.popupMenu;
    }

    /**
     * Returns the value just assigned.
     */
    public static int setNoticeCount(HomeActivity homeActivity, int count) {
        return homeActivity.noticeCount = count;
    }

    public static ListView getListView(HomeActivity homeActivity) {
        return homeActivity.drawerListView;
    }

    /**
     * Returns the menu just stored, which is the one the following getPopupMenu calls configure.
     */
    public static TopRightMenu setPopupMenu(HomeActivity homeActivity, TopRightMenu popupMenu) {
        return homeActivity.popupMenu = popupMenu;
    }

    public static String setImagePath(HomeActivity homeActivity, String imagePath) {
        return homeActivity.imagePath = imagePath;
    }
}
