package unnamed;

import android.content.Context;

/**
 * 自定义分享
 */

public interface ShareDispatcher{

    /**
     * 提交分享信息
     */
    public void send(final Context context, String platform, String title, String body, String url, String imageUrl, String site);

    /**
     * 提交分享信息
     */
    public void send(final Context context, String platform, String title, String body, String url, String imageUrl, String bizType, String site);
}
