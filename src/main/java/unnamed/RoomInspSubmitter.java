/*
 * Submits the result of a room inspection item. It shows a message dialog and wraps the ids and
 * photo paths in a RoomInspResEndReq. It posts this through GsonRequest to a path chosen by the
 * resource type. On success it closes the dialog and passes the server's Boolean to callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.entity.response.room_inspection.RoomInspResEndReq;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class RoomInspSubmitter implements RoomInspSubmitApi{
    @Override
    public void submitResult(Context context,
            RoomInspResTypeEnum type,
            String userId,
            String taskId,
            String resId,
            List<String> list,
            final ResponseCallback<Boolean> callback) {
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.submit_resource));
        RoomInspResEndReq req = new RoomInspResEndReq();
        req.id = userId;
        req.taskId = taskId;
        req.roomId = resId;
        req.photosPath = list;
        // The request is serialized to a JSON string first and then stored as the value of "data",
        // so the body carries it as a nested string rather than a nested object.
        String data = new Gson().toJson(req);

        try {
            JSONObject object = new JSONObject();
            object.put("data", data);

            String relativeUrl;
            // Types are compared with ==, so a null type, like any type not listed, falls to the
            // else branch and uses the same path as rack.
            if (type == RoomInspResTypeEnum.rack) {
                relativeUrl = "10005/8";
            } else if (type == RoomInspResTypeEnum.odf_ddf) {
                relativeUrl = "10005/13";
            } else if (type == RoomInspResTypeEnum.dev) {
                relativeUrl = "10005/14";
            } else {
                relativeUrl = "10005/8";
            }
            new GsonRequest<Boolean>(CommonUtils.getApiUrl(relativeUrl), object, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean resp) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(resp);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                }
            }).execute();
        } catch (Exception e) {
            // Closes the dialog when building the body or starting the request throws.
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
