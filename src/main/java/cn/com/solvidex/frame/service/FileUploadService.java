/*
 * Uploads photos and voice recordings to the server's file dispatch endpoint from a background
 * thread. onStartCommand turns the PHOTO_MODELS and VOICE_MODEL intent extras into a Message. The
 * message's arg1 selects photos only (1), voice only (2) or both (3), and the message is posted to
 * MessageHandler, which runs on a HandlerThread created in onCreate. Each upload builds a
 * query-string URL, attaches file body parameters and posts them through HttpHelper.
 * isUploadSuccess then reads the JSON reply, and an UploadStateNotifier is told about each success
 * or failure. onCreate must run before anything else, because it sets the application, looper and
 * handler fields that the other methods rely on.
 */
package cn.com.solvidex.frame.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.local.PhotoModel;
import cn.com.solvidex.frame.impl.module.forum.VoiceModel;
import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.module.base.config.MyContexts;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonUtils;
import unnamed.FileHelper;
import unnamed.HttpHelper;
import unnamed.JsonUtils;
import unnamed.PhotoUtils;
import unnamed.UploadStateNotifier;

/**
 * 文件上传服务
 * <p>
 * 添加之后直接上传
 */
public class FileUploadService extends Service {
    /**
     * Log tag used by every log call in this service.
     */
    public final String tag = FileUploadService.class.getSimpleName();

    /**
     * Both fields are written in onCreate. handler is read by onStartCommand to queue work, and
     * onDestroy quits looper, which ends the worker thread.
     */
    public volatile Looper looper;
    public volatile MessageHandler handler;

    /**
     * Assigned in onCreate. Both upload methods read the request token from it, so calling them
     * before onCreate throws a NullPointerException.
     */
    public MyApplication application = null;

    /**
     * The service works only through start commands; binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 上传语音
     *
     * @param voice 语音
     */
    public void uploadVoice(final VoiceModel voice) {
        // Final so the success callback can delete the recording after the server accepts it.
        // Photos are not deleted this way.
        final File file = new File(voice.getOriginalPath());
        // The notifier expects exactly one result for a voice upload.
        final UploadStateNotifier notifier = new UploadStateNotifier(this, "ACTION_FILE_UPLAOD", 1);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("VOICE", file);
        String uri = buildVoiceUploadUrl(voice);
        new HttpHelper(this, application.getContexts().getToken()).send(HttpRequest.HttpMethod.POST, uri, requestParams, new HttpHelper.Callback() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // 响应数据
                if (isUploadSuccess(responseInfo)) {
                    deleteFile(file);
                    notifier.markSucceeded();
                } else {
                    notifier.markFailed();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                notifier.markFailed();
                Log.w(tag, CommonUtils.currentCodeLocation() + " upload onFailure return " + msg + " HttpException " + e);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        application = MyApplication.getInstance();
        // Background priority keeps image scaling and request setup off the main thread. Messages
        // are handled one at a time in arrival order.
        HandlerThread handlerThread = new HandlerThread("ImageUploadService", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        looper = handlerThread.getLooper();
        handler = new FileUploadService.MessageHandler(looper);
    }

    public final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // arg1 selects the work: 1 for photos, 2 for voice, 3 for both. Any other value, such
            // as the initial -1, is ignored.
            int type = msg.arg1;
            if (type == 1) {
                // Exceptions in the photo branch are printed and swallowed, so one bad photo
                // message does not end the worker thread.
                try {
                    ArrayList<PhotoModel> photos = (ArrayList<PhotoModel>) msg.obj;
                    uploadPhotos(photos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                VoiceModel voiceModel = (VoiceModel) msg.obj;
                uploadVoice(voiceModel);
            } else if (type == 3) {
                // Type 3 carries a map keyed with the same names as the intent extras. All photos
                // are scaled and their requests queued before the voice request starts.
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                List<PhotoModel> photos = (List<PhotoModel>) map.get("PHOTO_MODELS");
                VoiceModel voiceModel = (VoiceModel) map.get("VOICE_MODEL");
                uploadPhotos(photos);
                uploadVoice(voiceModel);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reads extras without a null check on the intent. START_NOT_STICKY below means the system
        // does not restart the service with a null intent.
        Log.d(tag, "Starting #" + startId + ": " + intent.getExtras());
        Message msg = handler.obtainMessage();
        // Placeholder only: each of the three branches below overwrites it.
        msg.arg1 = -1;
        if (intent.getSerializableExtra("PHOTO_MODELS") != null && intent.getSerializableExtra("VOICE_MODEL") != null) {
            msg.arg1 = 3;
            Map<String, Object> map = new HashMap<>();
            map.put("PHOTO_MODELS", intent.getSerializableExtra("PHOTO_MODELS"));
            map.put("VOICE_MODEL", intent.getSerializableExtra("VOICE_MODEL"));
            msg.obj = map;
        } else if (intent.getSerializableExtra("PHOTO_MODELS") != null) {
            msg.arg1 = 1;
            msg.obj = intent.getSerializableExtra("PHOTO_MODELS");
        } else {
            // Any intent without PHOTO_MODELS is treated as a voice upload.
            msg.arg1 = 2;
            msg.obj = intent.getSerializableExtra("VOICE_MODEL");
        }
        handler.sendMessage(msg);
        // If the process is killed, the service is not recreated, and uploads still queued are
        // lost.
        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        // quit discards messages still waiting in the queue, so uploads not yet started are
        // dropped.
        stopForeground(true);
        looper.quit();
        super.onDestroy();
    }

    /**
     * 用于语音文件的上传
     *
     * @param voice 语音文件
     * @return url
     */
    public String buildVoiceUploadUrl(VoiceModel voice) {
        // Voice uses METHOD 32 with ACTION CREATE against the same endpoint that photos use.
        Uri.Builder builder = Uri.parse(CommonUtils.getApiBaseUrl(this) + "file/dispatch.json?").buildUpon();
        builder.appendQueryParameter("METHOD", "32");
        builder.appendQueryParameter("ACTION", "CREATE");
        // Only null is skipped here. An empty entity id still adds "ENTITY_ID=", unlike the
        // isEmpty checks in buildPhotoUploadUrl.
        if (voice.getEntityId() != null) {
            builder.appendQueryParameter("ENTITY_ID", voice.getEntityId());
        }
        if (voice.getName() != null) {
            builder.appendQueryParameter("FILE_NAME", voice.getName());
        }
        // 设置创建与修改ID
        MyContexts contexts = ((MyApplication) getApplication()).getContexts();
        String userId = contexts.getUserId();

        // The same user id fills both the creator and the modifier field.
        if (!TextUtils.isEmpty(userId)) {
            builder.appendQueryParameter("CREATOR_ID", userId);
            builder.appendQueryParameter("MODIFIER_ID", userId);
        }

        // 设置分区ID
        String shardingId = contexts.getShardingId();
        if (!TextUtils.isEmpty(shardingId)) {
            builder.appendQueryParameter("SHARDING_ID", shardingId);
        }
        // Uri.Builder encodes each appended query value.
        return builder.build().toString();
    }

    /**
     * 图片文件上传
     *
     * @param photo 图片文件
     * @return uri
     */
    public String buildPhotoUploadUrl(PhotoModel photo) {
        Uri.Builder builder = Uri.parse(CommonUtils.getApiBaseUrl(this) + "file/dispatch.json?").buildUpon();
        // Photos use METHOD 31 with ACTION 500, unlike voice.
        builder.appendQueryParameter("METHOD", "31");
        // 文件的格式有略微的差异（图片是500，而语音是CREATE）
        builder.appendQueryParameter("ACTION", "500");

        if (!TextUtils.isEmpty(photo.getEntityId())) {
            builder.appendQueryParameter("ENTITY_ID", photo.getEntityId());
        }
        if (!TextUtils.isEmpty(photo.getName())) {
            builder.appendQueryParameter("FILE_NAME", photo.getName());
        }
        // 设置创建与修改ID
        MyContexts contexts = ((MyApplication) getApplication()).getContexts();
        String userId = contexts.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            builder.appendQueryParameter("CREATOR_ID", userId);
            builder.appendQueryParameter("MODIFIER_ID", userId);
        }
        // 设置分区ID
        String shardingId = contexts.getShardingId();
        if (!TextUtils.isEmpty(shardingId)) {
            builder.appendQueryParameter("SHARDING_ID", shardingId);
        }
        return builder.build().toString();
    }

    /**
     * Builds two scaled copies from the same original, one full-size and one thumbnail. Either may
     * be null if the path is null or decoding fails. The gc call follows two bitmap decodes.
     */
    public final void addPhotoParams(PhotoModel photo, RequestParams requestParams) {
        File source = createScaledFile(photo.getOriginalPath(), Constant.UPLOAD_IMAGE_WIDTH, Constant.UPLOAD_IMAGE_HEIGHT);
        File thumbnail = createScaledFile(photo.getOriginalPath(), Constant.UPLOAD_THUMB_WIDTH, Constant.UPLOAD_THUMB_HEIGHT);
        requestParams.addBodyParameter("IMAGE", source);
        requestParams.addBodyParameter("THUMBIMAGE", thumbnail);
        System.gc();
    }

    /**
     * 图片文件进行上传
     *
     * @param photos 图片实体文件集
     */
    public void uploadPhotos(List<PhotoModel> photos) {
        // A null list throws here. An empty list sends nothing, leaving a notifier that expects
        // zero results.
        final int size = photos.size();
        // One notifier is shared across the batch and expects one success or failure mark per
        // photo.
        final UploadStateNotifier notifier = new UploadStateNotifier(this, "ACTION_IMAGE_UPLOAD", size);
        // Each photo gets its own request. Scaling runs synchronously on the worker thread, while
        // the send is asynchronous.
        for (int i = 0; i < size; i++) {
            final PhotoModel photo = photos.get(i);
            RequestParams requestParams = new RequestParams();
            addPhotoParams(photo, requestParams);
            String uri = buildPhotoUploadUrl(photo);
            new HttpHelper(this, application.getContexts().getToken()).send(HttpRequest.HttpMethod.POST, uri, requestParams, new HttpHelper.Callback() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.d(tag, CommonUtils.currentCodeLocation() + " response " + responseInfo);
                    if (isUploadSuccess(responseInfo)) {
                        notifier.markSucceeded();
                    } else {
                        notifier.markFailed();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    e.printStackTrace();
                    notifier.markFailed();
                }
            });
        }
    }

    /**
     * 提供图片路径与长宽将进行压缩后返回标准的文件对象
     *
     * @param pathname 文件名
     * @param width    宽
     * @param height   高
     * @return 缩略图文件对象
     */
    public final File createScaledFile(String pathname, int width, int height) {
        // Returns null for a missing path or a non-positive size, before any decode is attempted.
        if (pathname == null || width <= 0 || height <= 0) {
            return null;
        }
        // Decodes a downsampled bitmap sized toward width by height, so large photos are never
        // loaded at full resolution.
        Bitmap bitmap = PhotoUtils.decodeSampledBitmap(pathname, width, height);

        if (bitmap != null) {

            File result = PhotoUtils.saveBitmap(this, bitmap);

            // Once the bitmap has been saved to a file, its pixels are no longer needed and are
            // freed at once.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return result;
        }

        return null;
    }

    /**
     * 判断文件上传是否成功
     *
     * @param responseInfo 文件上传完毕之后有服务器端返回的成功状态信息
     * @return true:成功 false:失败
     */
    public boolean isUploadSuccess(ResponseInfo<String> responseInfo) {
        // Rejects a null reply, an empty body and the literal text "null" before any parsing.
        if (responseInfo == null || responseInfo.result == null
                || responseInfo.result.equals("null")
                || responseInfo.result.length() <= 0) {
            return false;
        }
        Log.d(tag, CommonUtils.currentCodeLocation() + " response " + responseInfo.result);
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(responseInfo.result);
            Map<String, Object> map = JsonUtils.toMap(jsonObject);

            // Success requires a status value that unboxes to the int 1. For example, {"status":1}
            // is true and {"status":0} is false.
            return map != null && map.get("status") != null && (int) map.get("status") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the body is not valid JSON.
        return false;
    }

    /**
     * 文件删除
     *
     * @param file 待删除的文件对象
     */
    public final void deleteFile(File file) {
        FileHelper.deleteFile(file);
    }
}
