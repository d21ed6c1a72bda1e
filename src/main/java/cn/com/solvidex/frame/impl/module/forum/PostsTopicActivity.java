/*
 * Lets the user write a new forum topic, or a reply when the launching intent has an "isreply"
 * extra, with up to three photos, attached files and one voice clip. onCreate reads the extras
 * before the title bar and views are set up, because both check "isreply". Photos, files and the
 * voice clip arrive through onActivityResult and are kept in the photos, files and voiceModel
 * fields. Each of these is mirrored by views that confirmation dialogs can remove. On submit the
 * text is validated, a dispatch URL is built, and everything is handed in an Intent to
 * PostTopicService, after which the activity closes.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.impl.module.image.PhotoSelectorActivity;
import cn.com.solvidex.frame.module.base.BaseActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import cn.com.solvidex.frame.R;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.TitleBarHelper;
import unnamed.CommonUtils;
import unnamed.FileHelper;
import unnamed.PhotoUtils;
import unnamed.VoiceRecorder;

public class PostsTopicActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, DialogInterface.OnCancelListener {

    private final String TAG = PostsTopicActivity.class.getSimpleName();

    /**********************************控件声明**************************************/
    private EditText titleEdit;
    private EditText contentEdit;
    private Button submitButton;
    private HorizontalScrollView photoScroll;
    private LinearLayout photoContainer;
    private View addButton;
    private LinearLayout fileContainer;
    private ImageView voicePlayButton;
    private LinearLayout voiceContainer;
    /**********************************控件声明**************************************/
    private String voicePath;
    private VoiceRecorder voiceRecorder;
    private Bundle extras;
    /**
     * Filled once by initScreenMetrics. Its order is what makes dialog position 0 mean camera and
     * position 1 mean album in showImageSourceDialog.
     */
    private List<String> menuItems = new ArrayList<String>();
    /**
     * Selected photos. photos.get(i) is shown by photoContainer child i + 1, because child 0 is a
     * fixed leading view that is never removed; the album result and photo deletion both rely on
     * that offset.
     */
    private ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
    /**
     * Attached files, kept aligned with the children of fileContainer, so a clicked file view's
     * index is also its list index.
     */
    private ArrayList<FileModel> files = new ArrayList<FileModel>();
    /**
     * Null until a recording is returned, and null again after the voice clip is deleted. It is
     * passed to the service as is, so null means the post has no voice.
     */
    private VoiceModel voiceModel;
    /**
     * Pixel width of the display, used to scale every photo thumbnail. It is set in onCreate,
     * which runs before any activity result can arrive.
     */
    private int screenWidth;
    /**
     * Target of the last camera capture. Its existence is checked when request code 1 returns.
     */
    private File photoFile;

    //定义requestCode
    private int voiceRequestCode = 2;
    private int fileRequestCode = 6;

    private Uri.Builder urlBuilder;
    private RequestParams params = new RequestParams();
    /**
     * Records the display width and the two entries of the image-source menu. It is called once,
     * because a second call would append the menu entries again.
     */
    private void initScreenMetrics() {
        //初始化屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        menuItems.add("拍照");
        menuItems.add("相册");
    }

    /**
     * Looks up the views and wires their listeners. extras must already be set, since a reply
     * hides the title field and submit then skips the title check.
     */
    private void initViews() {
        //标题
        titleEdit = (EditText) findViewById(R.id.postsoptic_title);
        if (extras.containsKey("isreply")) {
            titleEdit.setVisibility(View.GONE);
        }
        // 内容
        contentEdit = (EditText) findViewById(R.id.postsoptic_content);
        // 焦点改变监听器
        titleEdit.setOnFocusChangeListener(this);
        // Both focus changes and taps on the text fields hide the photo strip (see onFocusChange
        // and onClick).
        contentEdit.setOnFocusChangeListener(this);
        // 点击事件
        titleEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        // 发表按钮
        submitButton = (Button) findViewById(R.id.posts_topic_submit_button);
        submitButton.setOnClickListener(this);

        // 照片展示栏
        photoScroll = (HorizontalScrollView) findViewById(R.id.gallery);
        // 照片显示容器
        photoContainer = (LinearLayout) findViewById(R.id.galleryLinearLayout);
        addButton = findViewById(R.id.add);
        ImageView addImage = (ImageView) addButton.findViewById(R.id.gridview_img);
        // Only this add-button image gets the click listener. Photo items inflated later reuse the
        // id R.id.gridview_img but get only a long-click listener, so tapping them does nothing.
        addImage.setImageDrawable(getResources().getDrawable(R.drawable.add_photo_button));
        addImage.setOnClickListener(this);
        // 文件显示容器
        fileContainer = (LinearLayout) findViewById(R.id.file_container);
        // 语音播放按钮
        voicePlayButton = (ImageView) findViewById(R.id.voice_play_button);
        voicePlayButton.setOnClickListener(this);
        // 语音区域
        voiceContainer = (LinearLayout) findViewById(R.id.voice_container);
        // A long press on the voice area asks for confirmation, then hides the area, deletes the
        // recorded file and clears voiceModel so no voice is submitted. voicePath keeps the old
        // path.
        voiceContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogFactoryUtil.showTitleMessageDialog(PostsTopicActivity.this, null,
                        "确认删除?",
                        new DialogFactoryUtil.TwoButtonListener() {
                            @Override
                            public void onPositiveClick() {
                                Runnable rmVoice = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 删除语音文件
                                        voiceContainer.setVisibility(View.GONE);
                                        FileHelper.deleteFile(new File(voicePath));
                                        voiceModel = null;
                                    }
                                };
                                // The Runnable runs directly on the calling thread rather than
                                // being posted, so the removal finishes before the dialog callback
                                // returns.
                                rmVoice.run();
                            }

                            @Override
                            public void onNegativeClick() {
                            }

                        });
                return true;
            }
        });
        // 设置光标到末尾
        contentEdit.setSelection(contentEdit.length());
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Sets up the title bar rather than a dialog. The title is "发表帖子", or "回复" for a reply; the
     * back and send icons are handled in onClick, and cancel goes to the empty onCancel.
     */
    private void showSendDialog() {
        String submitHint = "发表帖子";
        if (extras.containsKey("isreply")) {
            submitHint = "回复";
        }
        TitleBarHelper builder = new TitleBarHelper(this);
        builder.setLeftIcon(R.drawable.titlebar_back_icon);
        builder.setTitle(submitHint);
        builder.setRightIcon(R.drawable.titlebar_send_icon);
        builder.setOnBackClickListener(this);
        builder.setOnRightIconClickListener(PostsTopicActivity.this);
        builder.setOnCancelClickListener(PostsTopicActivity.this);
    }
    /**
     * 设置照片资源
     */
    public void showImageSourceDialog() {
        // Position 0 starts a camera capture into photoFile, whose result is handled under request
        // code 1. Position 1 opens the album selector, whose result comes back under code 5.
        DialogFactoryUtil.showStringListDialog(this, menuItems,
                new DialogFactoryUtil.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        /**
                         * 设置点击方法
                         */
                        switch (position) {

                            case 0:
                                //拍照选择
                                photoFile = PhotoUtils.takePhotoToFile("/sdcard/ossmobile/tmpimg/",PostsTopicActivity.this);
                                break;
                            case 1:
                                // 相册
                                launchPhotoSelector();
                                break;
                        }
                    }


                });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 拍照完成后添加照片
            if (photoFile != null && photoFile.exists()) {
                if (resultCode == RESULT_OK) {
                    addPhoto(photoFile);
                }
            } else {
                Toast.makeText(this, getString(R.string.photo_file_not_found), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == voiceRequestCode) {//语音
            // There is no resultCode check here. Any non-null data is treated as a recording, and
            // its "mRecordPath" extra becomes the single voice clip, replacing any earlier
            // voiceModel.
            if (data != null) {
                // 获取录音的路径
                voicePath = data.getExtras().getString("mRecordPath");
                voiceModel = new VoiceModel();
                voiceModel.setOriginalPath(voicePath);
                // The upload name is a fresh random UUID plus ".amr", independent of the recorded
                // file's own name.
                voiceModel.setName(UUID.randomUUID().toString() + ".amr");
                voiceContainer.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 5) {//选择相册
            if (resultCode == RESULT_OK) {
                // The returned list is treated as the whole selection: the old photos and their
                // views are dropped, and views are rebuilt for every returned photo.
                if (data.getExtras().getSerializable("IMAGES_MODLE") != null) {
                    // 取出数据
                    ArrayList<PhotoModel> photosData = (ArrayList<PhotoModel>) data.getExtras().getSerializable("IMAGES_MODLE");
                    // 移出之前的图片
                    photoContainer.removeViews(1, photos.size());
                    photos.clear();
                    // 添加数据
                    photos.addAll(photosData);
                    // 显示图片列表
                    photoScroll.setVisibility(View.VISIBLE);
                    // 创建对应的视图
                    View view = null;
                    for (PhotoModel pm : photos) {
                        view = createPhotoView(pm.getOriginalPath());
                        photoContainer.addView(view);
                    }
                }
            } else {
                // Any non-OK result, such as backing out of the selector, keeps the current photos
                // and only shows a toast.
                Toast.makeText(this, getString(R.string.no_photo_selected), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == fileRequestCode) { // 文件
            if (resultCode == RESULT_OK) {
                // 设置文件路径
                String someFilePath = getPathFromUri(data.getData());
                if (someFilePath == null) {
                    return;
                }
                FileModel fm = new FileModel();
                try {
                    // Percent escapes are decoded for storage, so "/sdcard/my%20doc.pdf" becomes
                    // "/sdcard/my doc.pdf". URLDecoder also turns '+' into a space.
                    fm.setOriginalPath(URLDecoder.decode(someFilePath, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The name is the text after the last '/' of the still-encoded path. If there is
                // no '/', lastIndexOf gives -1, so the substring starts at 0 and the whole path is
                // used.
                String someFileName = someFilePath.substring(someFilePath.lastIndexOf("/") + 1);
                try {
                    fm.setName(URLDecoder.decode(someFileName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Appended at the same index its TextView gets in fileContainer below, which keeps
                // the list and the views aligned.
                files.add(fm);
                /*****显示文件名*****/
                final TextView displayTv = new TextView(this);
                displayTv.setTextColor(getResources().getColor(R.color.text_hint_gray));
                try {
                    displayTv.setText(URLDecoder.decode(someFileName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                displayTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DialogFactoryUtil.showTitleMessageDialog(PostsTopicActivity.this, "去掉这个文件",
                                ((TextView) v).getText().toString(), new DialogFactoryUtil.TwoButtonListener() {
                                    @Override
                                    public void onPositiveClick() {
                                        // The view's position in fileContainer is used as the list
                                        // index. This is valid only while every child of
                                        // fileContainer is one of these file views, in the order
                                        // added.
                                        files.remove(fileContainer.indexOfChild(v));
                                        fileContainer.removeView(v);
                                    }

                                    @Override
                                    public void onNegativeClick() {
                                    }

                                });
                    }
                });

                fileContainer.addView(displayTv);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posts_topic_submit_button:
                // 发表
                String title = titleEdit.getText().toString().trim();
                String content = contentEdit.getText().toString();
                // The title is trimmed, so whitespace alone counts as empty. Content is not
                // trimmed, so content made only of spaces passes this check.
                if (TextUtils.isEmpty(title) && !extras.containsKey("isreply")) {
                    toastObject("标题不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    toastObject("内容不能为空!");
                    return;
                }

                // The album selector is given a limit of 3, but camera captures are added without
                // any limit, so the count is checked again here.
                if (photos.size() > 3) {
                    toastObject("图片最多发3张!");
                    return;
                }
                // Disables the button before the service starts, so a second tap cannot submit
                // twice. The activity finishes right after anyway.
                v.setClickable(false);
                submitPost(title, content);
                break;
            case R.id.gridview_img:
                // 照片
                showImageSourceDialog();
                break;
            case R.id.titlebar_iv_left:
            case R.id.titlebar_tv_left:
                // 返回
                this.finish();
                break;
            case R.id.titlebar_iv_right:
                // The right title-bar icon opens the image-source menu while no photo is attached.
                // Otherwise it hides the keyboard and shows the photo strip.
                if (photos.isEmpty()) {
                    showImageSourceDialog();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    photoScroll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.postsoptic_title:
            case R.id.postsoptic_content:
                photoScroll.setVisibility(View.GONE);
                break;
            case R.id.voice_play_button:
                // 语音播放
                Log.i(TAG, voicePath);
                // One recorder per clip, so a second press stops the playback the first one started.
                if (voiceRecorder == null || !voicePath.equals(voiceRecorder.path)) {
                    voiceRecorder = new VoiceRecorder(voicePath);
                }
                voiceRecorder.togglePlayback(voicePlayButton);
                break;

        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_topic);
        extras = getIntent().getExtras();
        showSendDialog();
        initViews();
        initScreenMetrics();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            photoScroll.setVisibility(View.GONE);
        }
    }
    /**
     * Builds one thumbnail item for the photo strip. The long-press listener keeps the item view
     * so deletion can find its current position in photoContainer.
     */
    private View createPhotoView(String filename) {
        // 加载视图
        View photoView = LayoutInflater.from(this).inflate(R.layout.posts_topic_photo_item, null);
        // 显示的照片
        ImageView iv = (ImageView) photoView.findViewById(R.id.gridview_img);
        // 使用工具类处理图片
        Bitmap bitmap = PhotoUtils.scaleBitmap(screenWidth, filename, 3);
        iv.setImageBitmap(bitmap);
        // 给imageView添加事件
        iv.setOnLongClickListener(new PhotoLongClickListener(filename, photoView));
        return photoView;
    }
    /**
     * Opens the album selector with a maximum of 3 and passes the current photos under
     * "IMAGES_MODLE". Its result replaces the list under request code 5.
     */
    private void launchPhotoSelector() {

        //自定义选取相册
        int maxCounts = 3;
        Intent intent = new Intent(this, PhotoSelectorActivity.class);
        // 最大选取数量
        intent.putExtra("KEY_MAX", maxCounts);
        // 移出占位图
        removeAddPlaceholder(photos);
        // 之前已选取的图片
        intent.putExtra("IMAGES_MODLE", photos);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 5);
    }

    private void submitPost(String title, String content) {
        // Query values go through Uri.Builder, which percent-encodes them, so a title such as
        // "a&b" stays a single TOPIC value.
        urlBuilder = Uri.parse(CommonUtils.getApiBaseUrl(this) + "bbs/dispatch.json?").buildUpon();
        urlBuilder.appendQueryParameter("ACTION", "187");
        // A reply uses METHOD 41 with the parent_id extra. A new topic uses METHOD 40 with the
        // title and the category extra. ACTION is 187 in both cases.
        if (extras.containsKey("isreply")) {
            urlBuilder.appendQueryParameter("METHOD", "41");//回复
            urlBuilder.appendQueryParameter("PARENT_ID", extras.getString("parent_id"));
        } else {
            urlBuilder.appendQueryParameter("TOPIC", title);//标题
            urlBuilder.appendQueryParameter("METHOD", "40");//发帖
            urlBuilder.appendQueryParameter(Constant.KEY_CATEGORY, extras.getString(Constant.KEY_CATEGORY));//分类
        }

        // The upload itself is left to PostTopicService. The content, photo and file lists, voice
        // model (possibly null), URL and token all travel as extras.
        Intent intent = new Intent(PostsTopicActivity.this, PostTopicService.class);
        intent.putExtra("content", content);
        intent.putExtra("images", photos);
        intent.putExtra("files", files);
        intent.putExtra("voice", voiceModel);
        intent.putExtra("url", urlBuilder.build().toString());
        intent.putExtra("token", getContexts().getToken());
        // The service can tell a reply apart by the presence of the "reply" extra.
        if (extras.containsKey("isreply")) {
            intent.putExtra("reply", "reply");
        }
        startService(intent);
        // The activity closes as soon as the service is started, without waiting for any upload
        // result.
        PostsTopicActivity.this.finish();
    }
    private String getPathFromUri(Uri contentUri) {
        String res = null;
        if (null != contentUri) {
            if (contentUri.getScheme().toString().compareTo("content") == 0) {
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(contentUri, null, null, null, null);// 根据Uri从数据库中找
                if (null != cursor) {
                    try {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 获取图片路径
                            if (column_index >= 0) {
                                res = cursor.getString(column_index);
                            }
                        }
                    } finally {
                        // Closed in finally, so the cursor is released even if reading the column
                        // throws.
                        cursor.close();
                    }
                }
            } else if (contentUri.getScheme().compareTo("file") == 0) // file:///开头的uri
            {
                res = contentUri.toString();
                // 替换file://
                res = res.replace("file://", "");
            }
        }

        return res;
    }
    private void removeAddPlaceholder(List<PhotoModel> list) {
        // Only index 0 is checked, so a placeholder anywhere else in the list is kept.
        if (list != null && list.size() > 0 && list.get(0).getOriginalPath().equals("add")) {
            list.remove(0);
        }
    }
    /**
     * Appends one camera photo and its thumbnail view, keeping photos and the photoContainer
     * children aligned. A null file is ignored.
     */
    private void addPhoto(File tempFile) {
        if (tempFile != null) {
            PhotoModel pm = new PhotoModel();
            pm.setOriginalPath(tempFile.getAbsolutePath());
            pm.setName(tempFile.getName());
            photos.add(pm);
            photoScroll.setVisibility(View.VISIBLE);
            photoContainer.addView(createPhotoView(pm.getOriginalPath()));
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Removes a photo after confirmation. The item is located by its view's current position in
     * photoContainer rather than by file name, so it stays correct after earlier items are
     * removed.
     */
    private class PhotoLongClickListener implements View.OnLongClickListener {
        private View photoView;

        public PhotoLongClickListener(String filename, View photoView) {
            this.photoView = photoView;
        }

        @Override
        public boolean onLongClick(View v) {
            DialogFactoryUtil.showTitleMessageDialog(PostsTopicActivity.this, null,
                    "确认删除?",
                    new DialogFactoryUtil.TwoButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            Runnable rmPhoto = new Runnable() {
                                @Override
                                public void run() {
                                    // Subtracts one because child 0 is the fixed leading view, so
                                    // the view at child index 2 is photos.get(1). This must run
                                    // before removeView, because indexOfChild would return -1
                                    // afterwards.
                                    photos.remove(photoContainer.indexOfChild(photoView) - 1);//从photos中找

                                    photoContainer.removeView(photoView);
                                }
                            };
                            rmPhoto.run();
                        }

                        @Override
                        public void onNegativeClick() {

                        }

                    });
            return true;
        }
    }
}
