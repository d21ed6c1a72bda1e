/*
 * Shows one forum topic with its replies. The topic arrives as intent extras and fills a header
 * view, while replies load from bbs/dispatch.json into dataList, which TopicAdapter draws below
 * the header. onCreate sets the order: layout, "reply" broadcast receiver, shared PageLoader,
 * title bar, adapter, views, topic binding, first reply load. Clicks from the title bar, action
 * sheet, voice buttons and dial control pass through one onClick switch. voicePath is shared
 * state: binding writes it, and downloadVoice and the iv_voice case read it.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.ui.widgets.RoundImageView;

import com.bm.library.PhotoView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionPopupWindow;
import unnamed.TitleBarHelper;
import unnamed.BaseViewHolderAdapter;
import unnamed.CommonUtils;
import unnamed.ContextMenuDialogs;
import unnamed.DateUtils;
import unnamed.PageLoader;
import unnamed.PageRequestConfig;
import unnamed.VoiceRecorder;

/**
 * Acting as its own View.OnClickListener lets title bar icons, action sheet items and reply voice
 * buttons all reach the same onClick switch.
 */
public class TopicDetailesActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleView;
    /**
     * The launching intent's extras, read in initViews. bindData, onClick and loadReplies read
     * keys such as TOPIC, ID, USERNAME, NAME, TIME, MOBILEPHONE and HADOOPIDS from it.
     */
    public Bundle topicData;
    public ActionPopupWindow actionSheet;
    public TitleBarHelper menuBuilder;
    /**
     * Created in initToast before bindData runs, because bindData's initListView attaches it to
     * the ListView.
     */
    public BaseViewHolderAdapter<Map<String, Object>> adapter  ;
    /**
     * The same list object is handed to TopicAdapter. Changes here plus notifyDataSetChanged
     * redraw the replies. Reply index i sits at list position i + 1 because the header takes
     * position 0.
     */
    public List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    /**
     * Passed to startActivityForResult in openReplyPage; onActivityResult accepts any request code
     * with RESULT_OK.
     */
    public int replyRequestCode = 1;
    /**
     * One PageLoader reused by loadReplies and deleteReply. Both add their form parameters to this
     * same instance before loading.
     */
    public PageLoader requestClient;
    public View headerView;
    public ListView listView;
    public RoundImageView avatarView;

    public TextView nameView;
    public TextView timeView;
    public TextView userNameView;
    public TextView floorView;
    public TextView ownerTag;
    public TextView contentView;
    public LinearLayout imageLayout;

    public LinearLayout attachmentLayout;
    public HorizontalScrollView imageScroll;
    public ImageView phoneButton;
    public TextView viewCountView, replyCountView;
    /**
     * Whichever binding ran last decides where downloadVoice saves and which clip the iv_voice
     * case plays.
     */
    public String voicePath;// 音频路径
    /**
     * Kept between taps so that a tap on the same clip reaches the recorder that is already
     * playing it.
     */
    private VoiceRecorder voiceRecorder;
    public ImageView voiceButton;// 语音按钮
    public ProgressBar progressBar;
    /**
     * Voice clips are stored here under the last path segment of their HADOOP_ID.
     */
    public String voiceDir = Constant.SD_PATH + "/ZjzMobile/voice/";

     /**
      * Sent as the PAGE form parameter in loadReplies, together with pageSize as PAGESIZE.
      */
     public int page = 1;// 分页
     public int pageSize = 20;// 分页

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only lives while the activity
     * exists.
     */
    public MyReceiver replyReceiver;

    public TopicDetailesActivity() {
        getClass().getSimpleName();
    }

    /**
     * On a "reply" broadcast it reloads replies with isLoadMore false, which replaces the list
     * instead of appending to it.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadReplies(false);
        }

    }

    /**
     * A non-null number, even "" or " ", opens the dialer prefilled with "tel:" plus that text as
     * a new task. Only null takes the CALL_BUTTON branch, and among the callers here only the
     * iv_dial case passes null.
     */
    public void dialPhone(String phone) {
        if (phone != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.CALL_BUTTON");
            startActivity(intent);
        }

    }

    /**
     * Builds the TopicAdapter over dataList with forum_response_item rows. It must run before
     * bindData, because initListView sets this adapter on the list.
     */
    public void initToast() {
        adapter = new TopicAdapter(this,this, dataList,R.layout.forum_response_item );
    }

    /**
     * The left, right and back controls all use this activity as listener; their clicks land in
     * onClick, where the left and back cases finish and the right case opens the action sheet.
     */
    public void initMenu() {
        menuBuilder = new TitleBarHelper(this);
        menuBuilder.setLeftIcon(R.drawable.back_small);
        menuBuilder.setTitle("帖子详情");
        menuBuilder.setLeftClickListener(this);
        menuBuilder.setRightClickListener(this);
        menuBuilder.setRightIcon(R.drawable.setting_png);
        menuBuilder.setOnBackClickListener(this);
    }

    /**
     * Must run after initContentView, because tv_title and loading_view come from the activity
     * layout. The header is inflated without a parent because it is later attached to the ListView
     * with addHeaderView. Topic fields are looked up inside rl_topic, while the two count views
     * come from the header root.
     */
    public final void initViews() {
        topicData = getIntent().getExtras();
        titleView = (TextView) findViewById(R.id.tv_title);

        progressBar = (ProgressBar) findViewById(R.id.loading_view);

        headerView = getLayoutInflater().inflate(R.layout.forum_topic_item,
                null);
        View itemView = headerView.findViewById(R.id.rl_topic);
        avatarView = (RoundImageView) itemView.findViewById(R.id.aiv_circle);
        nameView = (TextView) itemView.findViewById(R.id.tv_userName);
        phoneButton = (ImageView) itemView.findViewById(R.id.iv_phone);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        userNameView = (TextView) itemView.findViewById(R.id.tv_name);

        floorView = (TextView) itemView.findViewById(R.id.tv_loudong);
        ownerTag = (TextView) itemView.findViewById(R.id.tv_isOwer);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        viewCountView = (TextView) headerView
                .findViewById(R.id.tv_liulanCount);
        replyCountView = (TextView) headerView
                .findViewById(R.id.tv_huifuCount);

        voiceButton = (ImageView) itemView.findViewById(R.id.iv_voice);
        imageLayout = (LinearLayout) itemView.findViewById(R.id.ll_pic0);
        imageScroll = (HorizontalScrollView) itemView.findViewById(R.id.hsv_pic);
        attachmentLayout = (LinearLayout) itemView
                .findViewById(R.id.ll_fujian);

    }

    @SuppressWarnings("unchecked")
    @SuppressLint("InflateParams")
    public void bindData() {
        String title = topicData.get("TOPIC").toString();
        titleView.setText(title);

        // A missing MOBILEPHONE passes " " rather than null, so the dialer opens with a blank
        // number instead of the CALL_BUTTON action.
        phoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (topicData.get("MOBILEPHONE") != null) {
                    dialPhone(topicData.get("MOBILEPHONE").toString());
                } else {
                    dialPhone(" ");
                }
            }
        });
        if (topicData.get("AVATAR") != null) {
            ImageLoader.getInstance().displayImage(
                    CommonUtils.buildFileDispatchUrl(this, topicData.get("AVATAR")
                            .toString()), avatarView);
        } else {
            avatarView.setImageResource(R.drawable.avatar_dispatcher);
        }

        nameView.setText(topicData.get("NAME").toString());
        String timeString = DateUtils.formatTimeAgo(DateUtils
                .parseTimeMillis(topicData.get("TIME").toString(),
                        "yyyy-MM-dd HH:mm"));
        timeView.setText(timeString);
        userNameView.setText(topicData.get("USERNAME").toString());
        // The topic is always floor 1 and always shows the owner tag; reply rows in TopicAdapter
        // start at floor 2.
        floorView.setText("1楼");
        ownerTag.setVisibility(View.VISIBLE);
        contentView.setText(topicData.get("CONTENTS") != null ? topicData.get(
                "CONTENTS").toString() : "");

        // A missing key shows zero. The reply count is later overwritten by loadReplies when it
        // gets at least one reply.
        if (topicData.containsKey("VIEW_COUNT")) {
            viewCountView.setText(topicData.get("VIEW_COUNT").toString()
                    + "次浏览");
        } else {
            viewCountView.setText("0次浏览");
        }
        if (topicData.containsKey("REPLYCOUNT")) {
            replyCountView.setText(topicData.get("REPLYCOUNT").toString()
                    + "次回复");
        } else {
            replyCountView.setText("0次回复");
        }

        // thumbImages supplies display URLs and imgs supplies HADOOP_IDs by the same index, so
        // imgs must be at least as long as thumbImages.
        if (topicData.containsKey("thumbImages")) {
            List<String> list = (List<String>) topicData.get("thumbImages");
            List<HashMap<String, Object>> imgs = (List<HashMap<String, Object>>) topicData
                    .get("imgs");
            for (int i = 0; i < list.size(); i++) {
                // The strip only becomes visible when at least one thumbnail exists.
                imageScroll.setVisibility(View.VISIBLE);
                PhotoView photoView = new PhotoView(this);
                photoView.setAdjustViewBounds(true);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(300,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // This later call replaces the FIT_CENTER set above, so thumbnails are drawn with
                // CENTER_CROP.
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setTag(imgs.get(i).get("HADOOP_ID"));
                ImageLoader.getInstance().displayImage(
                        CommonUtils.buildFileDispatchUrl(this, list.get(i))
                        , photoView);
                // The tag holds the image's HADOOP_ID, which BigImageShowActivity receives as
                // "path", the same as a reply thumbnail tap.
                photoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String path = v.getTag().toString();
                        Intent intent = new Intent(TopicDetailesActivity.this,
                                BigImageShowActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    }
                });
                imageLayout.addView(photoView);
            }
        }
        // Entries ending in "amr" are treated as the voice clip and all others as downloadable
        // attachments. With several amr entries, voicePath ends up holding the last one.
        if (topicData.containsKey("HADOOPIDS")) {
            List<HashMap<String, Object>> hadoopIds = (List<HashMap<String, Object>>) topicData
                    .get("HADOOPIDS");
            for (int i = 0; i < hadoopIds.size(); i++) {
                String hadoopId = ((Map) hadoopIds.get(i)).get("HADOOP_ID")
                        .toString();
                String fileName = "";
                if (hadoopIds.get(i).get("FILE_NAME") != null) {
                    fileName = hadoopIds.get(i).get("FILE_NAME").toString();
                }
                if (hadoopId.endsWith("amr")) {
                    // For "x/y/note.amr" the local name is "note.amr", stored as voiceDir +
                    // "note.amr".
                    String voiceName = hadoopId.substring(
                            hadoopId.lastIndexOf("/") + 1, hadoopId.length());
                    voiceButton.setVisibility(View.VISIBLE);

                    this.voicePath = (this.voiceDir + voiceName);
                    // The download is skipped when the clip is already on disk. downloadVoice
                    // reads this.voicePath, which is why the path is set first.
                    if (!new File(this.voicePath).exists()) {
                        downloadVoice(CommonUtils.buildFileDispatchUrl(this,hadoopId ));
                    }
                } else {
                    TextView fileTextView = new TextView(this);
                    fileTextView.setTextColor(getResources().getColor(
                            R.color.title_background_end));
                    fileTextView.setText(fileName);
                    attachmentLayout.addView(fileTextView);
                    fileTextView.setOnClickListener(new AttachmentClickListener(this, hadoopId, fileName));
                }

            }
        }
        // The list is looked up here, not in initViews, and initListView needs both it and the
        // inflated header.
        listView = (ListView) findViewById(R.id.lv_response);
        initListView();
    }

    public void initContentView() {
        setContentView(R.layout.forum_topic_detailes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews calls findViewById, and topicData must be read
        // in initViews before bindData and loadReplies use it.
        initContentView();
        replyReceiver = new MyReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("reply");
        // Paired with unregisterReceiver in onDestroy; other screens trigger a reload by
        // broadcasting the "reply" action.
        registerReceiver(replyReceiver, mIntentFilter);
        requestClient = new PageLoader(this);
        initMenu();
        initToast();
        initViews();
        bindData();
        loadReplies(false);
    }

    /**
     * The header is added before setAdapter, an order that older Android releases require for
     * ListView headers.
     */
    public final void initListView() {
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the topic header; a long press there opens no menu but is still
                // consumed.
                if (position < 1) {

                } else {
                    ContextMenuDialogs m = new ContextMenuDialogs();

                    ArrayList<ContextMenuDialogs.MenuItem> listItems = new ArrayList<ContextMenuDialogs.MenuItem>();

                    ContextMenuDialogs.MenuItem replyItem = new ContextMenuDialogs.MenuItem();
                    replyItem.label = "删除";
                    replyItem.action = new ContextMenuDialogs.ActionListener() {
                        @Override
                        public void onAction() {
                            // The header offsets positions by one, so a long press at position 3
                            // deletes dataList.get(2). The captured position is read when the menu
                            // item is chosen.
                            Map<String, Object> map = dataList.get(position - 1);
                            deleteReply(map);
                        }
                    };
                    listItems.add(replyItem);

                    // The chooser dialog is kept in the inherited progressDialog field.
                    TopicDetailesActivity.this.progressDialog = m.showItemChooser(TopicDetailesActivity.this,
                            listItems);
                }
                return true;
            }
        });

    }
    /**
     * A new popup is created on each call and toggled against the title bar's root view; both of
     * its items route to onClick.
     */
    public final void showActionSheet() {
        actionSheet = new ActionPopupWindow(
                this, R.layout.popupwindow_actionsheet);
        actionSheet.toggle(menuBuilder.rootView);
        actionSheet.findView(R.id.action_sheet_collect).setOnClickListener(this);
        actionSheet.findView(R.id.action_sheet_response).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first element of the returned "DATA" list is used. It is inserted at index 0 so
        // the new reply appears at the top without reloading.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<Map<String, Object>> newReplies = (ArrayList<Map<String, Object>>) data
                        .getExtras().getSerializable("DATA");
                dataList.add(0, newReplies.get(0));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the post screen in reply mode, with the topic ID as parent_id. The created reply comes
     * back through onActivityResult.
     */
    public void openReplyPage(String topicId, String spec) {
        Bundle data = new Bundle();
        data.putString("isreply", "1");
        data.putString("parent_id", topicId);
        data.putString("specId", spec);
        Intent intent = new Intent(this, PostsTopicActivity.class);
        intent.putExtras(data);
        startActivityForResult(intent, replyRequestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_dial:
                // MOBILEPHONE must be both present and non-null; otherwise null is passed, which
                // takes dialPhone's CALL_BUTTON branch.
                if (topicData.containsKey("MOBILEPHONE")
                        && topicData.get("MOBILEPHONE") != null) {
                    dialPhone(topicData.get("MOBILEPHONE").toString());
                } else {
                    dialPhone(null);
                }

                break;
            case R.id.iv_voice:
                // Nothing happens until the clip exists on disk, for example while downloadVoice
                // is still running. For reply rows, voicePath was already set to the tapped row's
                // clip.
                if (new File(this.voicePath).exists()) {
                    // One recorder per clip, so a second tap stops the playback the first one started.
                    if (voiceRecorder == null || !this.voicePath.equals(voiceRecorder.path)) {
                        voiceRecorder = new VoiceRecorder(this.voicePath);
                    }
                    ImageView imageView = (ImageView) v;
                    voiceRecorder.togglePlayback(imageView);
                }
                break;
            // Collects the topic with METHOD 40 and ACTION 190. State 1 means success, and the
            // string callback handles connection failure.
            case R.id.action_sheet_collect:
                showToast("正在收藏...");
                PageLoader request = new PageLoader(this);
                request.addFormParam("METHOD", "40");
                request.addFormParam("ACTION", "190");
                request.addFormParam("ID", topicData.getString("ID"));
                request.addFormParam("USERNAME", getContexts().getUserName());

                PageRequestConfig config = new PageRequestConfig();
                config.setPath("bbs/dispatch.json?");
                config.setShowing(false);
                config.setTimeout(6000);
                request.loadWithConfig(config,
                        new PageLoader.ResultCallback() {
                            @Override
                            public void onResult(Object obj,
                                                 int state) {
                                if (state == 1) {
                                    showToast("收藏帖子成功！");
                                } else {
                                    showToast("收藏帖子失败");
                                }
                            }
                        }, new PageLoader.StringCallback() {
                            @Override
                            public void onResponse(String stringData) {
                                showToast("服务器连接超时");
                            }
                        });
                // The sheet closes right after the request starts; the result only appears as a
                // toast.
                actionSheet.dismiss();
                break;
            case R.id.action_sheet_response:
                // Uses Constant.response_spec_id as the spec and closes the action sheet
                // afterwards.
                openReplyPage(topicData.get("ID").toString(),
                        Constant.response_spec_id);
                actionSheet.dismiss();
                break;
            case R.id.title_menu_left:
            case R.id.back_button:
                finish();
                break;
            case R.id.title_menu_right:
                showActionSheet();
                break;
            // Opens ResponseListActivity with a copy of the topic extras when they exist.
            case R.id.ll_pic:
                Intent intent = new Intent();
                intent.setClass(TopicDetailesActivity.this,
                        ResponseListActivity.class);
                if (topicData != null) {
                    intent.putExtras(topicData);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(replyReceiver);
        super.onDestroy();
    }

     /**
      * Requests one page of replies for topic ID with METHOD 39. With isLoadMore false the result
      * replaces dataList, and with true it is appended. The adapter is notified in both cases,
      * even when the page is empty.
      */
     public void loadReplies(final Boolean isLoadMore) {
        requestClient.addFormParam("METHOD", "39");

        requestClient.addFormParam("TOPICID", topicData.getString("ID"));
        requestClient.addFormParam("PAGE", "" + page);
        requestClient.addFormParam("PAGESIZE", "" + pageSize);
        requestClient.addFormParam("METHOD", "39");

        new PageRequestConfig();
        PageRequestConfig config = new PageRequestConfig();
        config.setRefreshing(false);
        config.setShowing(false);
        config.setPath("bbs/dispatch.json?");

        requestClient.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result,
                                         int resultCode) {
                        // The loading indicator is hidden on every outcome, including the failure
                        // callback below.
                        progressBar.setVisibility(View.GONE);

                        // The list is cleared only after a response arrives, so the old replies
                        // stay on screen while loading.
                        if (!isLoadMore) {
                            dataList.clear();
                        }
                        List<Map<String, Object>> replies= null;
                        // A result that is null or not a List is treated as an empty page.
                        if (result != null) {
                            if(result instanceof List){
                                replies=(List<Map<String, Object>>)result;
                            }
                        }
                        if (replies!=null&&replies.size()> 0) {
                            dataList.addAll(replies);
                            // The count shown is the number of loaded replies. After one full page
                            // with pageSize 20 it reads "20次回复", replacing the REPLYCOUNT from the
                            // extras.
                            replyCountView.setText(dataList
                                    .size() + "次回复");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String stringData) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(TopicDetailesActivity.this, R.string.request_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Deletes the reply whose ID is in the map, with METHOD 41 and ACTION 189 and the current
     * user's ID. Success reloads the first page so positions match dataList again.
     */
    public final void deleteReply(Map<String, Object> map) {
        PageRequestConfig config;
        String id = map.get("ID").toString();
        requestClient.addFormParam("METHOD", "41");
        requestClient.addFormParam("ACTION", "189");
        requestClient.addFormParam("ID", id);
        requestClient.addFormParam("USER_ID", getContexts().getUserId());
        config = new PageRequestConfig();
        config.setRefreshing(false);
        config.setShowing(false);
        config.setPath("bbs/dispatch.json?");

        requestClient.loadWithConfig(config,
                new PageLoader.ResultCallback() {
                    @Override
                    public void onResult(Object result,
                                         int resultCode) {

                        if (resultCode == 1) {
                            showToast("删除成功！");
                            loadReplies(false);
                        } else {
                            // On failure the toast text is whatever the config reports as its
                            // keyword.
                            showToast(config.getKeyword());
                        }
                    }
                }, new PageLoader.StringCallback() {
                    @Override
                    public void onResponse(String stringData) {
                        showToast("网络请求失败！");
                    }
                });
    }

    /**
     * The target file is this.voicePath read at call time, so callers set voicePath to the clip's
     * path before calling. Success and failure only log or read the result; the UI is not updated.
     */
    public final void downloadVoice(String url) {
        HttpUtils client = new HttpUtils();
        client.download(url, this.voicePath, false, false, new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException e, String str) {
                LogUtils.d(str);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File file = responseInfo.result;
            }
        });
    }

    /**
     * Queues the attachment with the system DownloadManager, which shows progress and completion
     * in the notification bar, as the toast says.
     */
    @SuppressLint("NewApi")
    public final void downloadFile(String tempUrl, String fileName) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(CommonUtils.buildFileDispatchUrl(this,tempUrl ));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // On releases before HONEYCOMB the notification and destination settings are skipped and
        // the request is queued with default settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(this,
                    null, attachmentFileName(fileName, uri));
        }
        downloadManager.enqueue(request);
        Toast.makeText(this, "下载进度请在通知栏查看", Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks a file name without directories. For fileName "docs/a.pdf" the result is "a.pdf". For
     * fileName ".." or "" it falls back to the URL's last path segment, for example "report.doc".
     * If that also fails the check, it returns "".
     */
    private static String attachmentFileName(String fileName, Uri uri) {
        String name = fileName == null ? "" : new File(fileName).getName();
        if (!isPlainFileName(name)) {
            String segment = uri.getLastPathSegment();
            name = segment == null ? "" : new File(segment).getName();
        }
        return isPlainFileName(name) ? name : "";
    }

    /**
     * Rejects the empty string, "." and "..", so a name taken from user data cannot point at the
     * current or parent directory.
     */
    private static boolean isPlainFileName(String name) {
        return name.length() > 0 && !".".equals(name) && !"..".equals(name);
    }
}
