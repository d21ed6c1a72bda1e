/*
 * Sends one menu-usage record to the server through a PageLoader. reportMenuUsage adds fixed
 * METHOD and ACTION form fields plus the record as Gson JSON, sends them with a config that shows
 * a dialog and does not refresh, and cancels that loader once a response arrives. getInstance
 * keeps one shared logger in a static field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import cn.com.solvidex.frame.entity.request.MenuUsingLogRequestObject;

import com.google.gson.Gson;

public class MenuUsingLogger {

    public PageRequestConfig options;

    public static MenuUsingLogger instance;

    public static PageLoader getSender(MenuUsingLogger logger) {
        return logger.sender;
    }

    public PageLoader sender = null;

    public MenuUsingLogger(Context context) {
    }

    public static MenuUsingLogger getInstance(Context context) {
        // The logger is created on the first call only. The constructor does not keep the Context,
        // so the Context passed here is never used.
        if (instance == null) {
            Log.d("menuUsingLogRequest", CommonUtils.currentCodeLocation() + " menuUsingLogRequest is null");
            instance = new MenuUsingLogger(context);
        }
        return instance;
    }

    public void reportMenuUsage(MenuUsingLogRequestObject requestObj, Context context) {
        // A new PageLoader replaces the field on every call. The callback keeps its own loader,
        // so cancelAll reaches only the loader that sent this report.
        sender = new PageLoader(context);
        final PageLoader loader = sender;
        sender.addFormParam("METHOD", "12");
        sender.addFormParam("ACTION", "305");
        Gson gson = new Gson();
        sender.addFormParam("MENU", gson.toJson(requestObj));

        // options is replaced on every call, so after several reports it holds the config of the
        // latest one.
        options = new PageRequestConfig();
        options.setShowing(true);
        options.setRefreshing(false);

        sender.loadWithConfig(options, null, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String body) {
                // Every response body, successful or not, is logged at error level with the word
                // Exception; nothing is parsed from it.
                Log.e("MenuUsingLogRequest", CommonUtils.currentCodeLocation() + " Exception " + body);
                loader.cancelAll();
            }
        });
    }
}
