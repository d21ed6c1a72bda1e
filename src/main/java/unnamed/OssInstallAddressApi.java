/*
 * Adds editable install-address rows to a list adapter and binds an address to a device through a
 * JSON request. bindAccount shows a progress dialog, posts devId and installAddress, and dismisses
 * the dialog on success, on a Volley error, or when building or sending the request throws. Only a
 * successful response reaches callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import cn.com.solvidex.frame.constant.ColorConstant;
import cn.com.solvidex.frame.constant.IResListAdapterStyleEnum;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 组装装机地址
 */
public class OssInstallAddressApi implements RemoteApi {

    @Override
    public void sendRecord(ListDataAdapter dataAdapter, int index, String recordName, String recordVal,
                           int group, int span, EditItemModel.OnConfirmListener confirmListener) {
        // The row uses the text-edit-button style and carries an EditItemModel as its accessory,
        // so the edit title, hint and confirm handling come from that model.
        ResListItemObject resObject = new ResListItemObject(IResListAdapterStyleEnum.TEXT_EDIT_BUTTON, index);
        resObject.setIndex(index);
        resObject.setStyle(IResListAdapterStyleEnum.TEXT_EDIT_BUTTON);
        resObject.setGroup(group);
        resObject.setSpan(span);
        EditItemModel textObject = new EditItemModel();
        textObject.title = recordName;
        textObject.textColor = ColorConstant.BLACK;
        // recordVal goes into hint, not into a text value.
        textObject.hint = recordVal;
        textObject.dismissOnConfirm = false;
        textObject.confirmListener = confirmListener;
        resObject.accessory = textObject;
        dataAdapter.add(resObject);
    }

    @Override
    public void bindAccount(Context context, String devId, String address, final ResponseCallback<Boolean> callback) {
        // The dialog is created before the try so that every exit path below can dismiss it.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, context.getString(R.string.bind_account_ing));

        try {
            JSONObject req = new JSONObject();
            req.put("devId", devId);
            req.put("installAddress", address);
            GsonRequest<Boolean> request = new GsonRequest<>(CommonUtils.getApiUrl("10008/1"), req, new VolleyResponseListener<Boolean>() {
                @Override
                public void onResponse(Boolean response) {
                    DialogFactoryUtil.dismissDialog(dialog);
                    callback.onResponse(response);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogFactoryUtil.dismissDialog(dialog);
                }

            });
            request.execute();
        } catch (Exception e) {
            DialogFactoryUtil.dismissDialog(dialog);
            e.printStackTrace();
        }
    }
}
