/*
 * Loads recent photos and photo albums from PhotoRepository on a new background thread. It then
 * hands the resulting LinkedList back through a Handler, so the callback runs on the thread that
 * made the call. Each call starts a fresh thread and a fresh Handler, and nothing is cached
 * between calls.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.solvidex.frame.entity.local.PhotoModel;

import java.util.LinkedList;

@SuppressLint("HandlerLeak")
public class PhotoLoader {


    public PhotoRepository repository;


    public interface AlbumCallback {
        void onAlbumsLoaded(LinkedList<PhotoAlbum> albumList);
    }

    public interface RecentPhotosCallback {
        void onPhotosLoaded(LinkedList<PhotoModel> recentList);
    }

    public PhotoLoader(Context context) {
        repository = new PhotoRepository(context);
    }

    public void getReccent(final RecentPhotosCallback callback) {
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has a Looper, such as the main thread, or the constructor throws.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                LinkedList<PhotoModel> recentHisInfoList = (LinkedList<PhotoModel>) msg.obj;
                callback.onPhotosLoaded(recentHisInfoList);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedList<PhotoModel> list = repository.getRecentPhotos();
                Message msg = new Message();
                // The list travels as msg.obj and is cast back in handleMessage; a null list from
                // the repository reaches the callback as null.
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void updateAlbum(final AlbumCallback callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LinkedList<PhotoAlbum> albumList = (LinkedList<PhotoAlbum>) msg.obj;
                callback.onAlbumsLoaded(albumList);
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedList<PhotoAlbum> list = repository.getAlbums();
                Message msg = new Message();
                msg.obj = list;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
