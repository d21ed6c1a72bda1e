/*
 * Downloads a file from a path under the app base URL into the cache's "apk" folder on a
 * background task. It reports start, whole-percent progress, and either the saved file or an error
 * message to a callback. doInBackground wraps the outcome in a ResourceSource, holding a file on
 * success or, through ofPath, a message text on failure. onPostExecute branches on which of the
 * two it holds. One shared instance is created lazily under double-checked locking.
 */
package unnamed;

import android.os.AsyncTask;

import cn.com.solvidex.frame.module.base.MyApplication;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class ApkDownloader {

    /**
     * Timeouts are in milliseconds, as HttpURLConnection expects: 10 s to connect and 50 s for
     * reads.
     */
    public static final Integer CONNECT_TIMEOUT = 10000;
    public static final Integer READ_TIMEOUT = 50000;

    public static Integer getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    public static Integer getReadTimeout() {
        return READ_TIMEOUT;
    }

    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    public volatile static ApkDownloader instance;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null)
                    instance = new ApkDownloader();
            }
        }
        return instance;
    }


    /**
     * URLPath is both appended to the remote URL and passed as strings[0], so it also becomes the
     * local file name inside the apk folder.
     */
    public void download(final DownloadCallback callback, final String URLPath) {

        new AsyncTask<String, Integer, ResourceSource>() {

            @Override
            public void onPreExecute() {
                // onPreExecute runs on the UI thread before the background work, so onStart always
                // comes before any progress or result call.
                callback.onStart();
            }

            @Override
            public ResourceSource doInBackground(String... strings) {
                URL mURL = null;
                HttpURLConnection connection = null;
                BufferedInputStream in = null;
                FileOutputStream os = null;
                File file = null;
                try {
                    mURL = new URL(CommonUtils.getAppsBaseUrl() + "app-android/" + URLPath);
                    connection = (HttpURLConnection) mURL.openConnection();
                    connection.setDoOutput(false);
                    connection.setConnectTimeout(getConnectTimeout());
                    connection.setDefaultUseCaches(false);
                    connection.setReadTimeout(getReadTimeout());
                    in = new BufferedInputStream(connection.getInputStream());

                    // 创建需要输出到的文件
                    File dir = new File(MyApplication.getCachePath(), "apk");
                    FileUtils.createOrExistsDir(dir);
                    file = new File(dir, strings[0]);
                    // An existing file of the same name is deleted and recreated, so a previous
                    // download is never appended to.
                    if (file.exists()) {
                        file.delete();//如果文件已存在就先删除
                    }
                    file.createNewFile();

                    os = new FileOutputStream(file);
                    connection.connect();

                    // Bytes are written only for a 200 response with a positive Content-Length.
                    // When the server sends no length, getContentLength returns -1 and the
                    // download ends with the service-error message.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        int total = connection.getContentLength();
                        if (total > 0) {
                            byte[] buff = new byte[4 * 1024];
                            int lengths;
                            int length = 0;
                            while ((lengths = in.read(buff)) != -1) {
                                os.write(buff, 0, lengths);
                                length += lengths;
                                // Percent is computed in float and truncated; e.g. 2048 of 8192
                                // bytes gives 25. A value is published after every read of up to 4
                                // KB, so the same percent may repeat.
                                int curProgress = (int) (100.0f * ((float) length) / ((float) total));
                                publishProgress(curProgress);
                            }
                            // The byte count must equal the advertised length exactly; a stream
                            // that ends early gives the incomplete-file message instead of the
                            // file.
                            if (length == total) {
                                return ResourceSource.ofFile(file);
                            } else {
                                return ResourceSource.ofPath("apk文件不完整");
                            }
                        } else {
                            return ResourceSource.ofPath("下载服务异常");
                        }
                    } else {
                        return ResourceSource.ofPath("下载服务异常");
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return ResourceSource.ofPath("URL异常，请检查");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    return ResourceSource.ofPath("协议异常");
                } catch (IOException e) {
                    e.printStackTrace();
                    return ResourceSource.ofPath("读写异常");
                } catch (Exception e) {
                    e.printStackTrace();
                    return ResourceSource.ofPath("未知异常");
                } finally {
                    // Closing both streams here covers every return path, including the early
                    // error returns.
                    CloseUtils.closeIO(in, os);
                }

            }

            @Override
            public void onProgressUpdate(Integer... values) {
                // 显示下载进度
                callback.onProgress(values[0]);
            }

            @Override
            public void onPostExecute(ResourceSource s) {
                super.onPostExecute(s);
                // isFromFile decides success; on failure, the error text travels in the path
                // field.
                if (s.isFromFile()) {
                    callback.onSuccess(s.getFile());
                } else {
                    callback.onError(s.getPath());
                }
            }

        }.execute(URLPath);
    }
}
