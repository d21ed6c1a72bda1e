/*
 * Locates an optical path on the map from a tapped port row of the inherited port list, choosing
 * the request by queryExtra.dzstate. The device code shown on the screen is read once after
 * creation and sent to MapActivity as the "devCode" extra.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;
import android.os.Bundle;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.request.GResGluLocationRequestObject;
import cn.com.solvidex.frame.impl.module.map.MapActivity;
import cn.com.solvidex.frame.ires.impl.module.linequery.PortListActivity;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import unnamed.ResPortListItem;

public class GResGlanNavPortListActivity extends  PortListActivity  {
    public String devCode  = "";
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, which must have set up devCodeText; later edits of that view
        // are not picked up.
        devCode = devCodeText.getText().toString();
    }

    @Override
    public void onItemClick3(int position) {
        try {
            ResPortListItem item = (ResPortListItem) adapter.getItem(position);
            // Without an "ID" entry in the row data the request goes out with an empty id.
            String resId  = "";
            if (item.getData().get("ID") != null ){
                //根据id跳转到定位的；
                resId = item.getData().get("ID").toString();
            }
            if (item != null && queryExtra!=null) {
                // dzstate "1" sends the id as zydxid to requestGluByDz, "2" sends it as kxdxid to
                // requestGluByKxdx; a null or any other value leaves the tap without effect.
                if (queryExtra.dzstate != null && queryExtra.dzstate.equals("1")) {
                    // Any earlier wait dialog is dismissed before the field is overwritten by the
                    // new one that the navigator receives.
                    dismissDialog( progressDialog  ) ;
                    progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.msg_wait_as_busy), true) ;
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra( "devCode",  devCode ) ;
                    GResGluLocationRequestObject glhpObject = new GResGluLocationRequestObject();
                    glhpObject.setZydxid(resId);
                    String qyValue = getContexts().getQy()!=null?  getContexts().getQy():"";
                    glhpObject.setQy( qyValue);
                    mapNavigator.requestGluByDz( this, progressDialog, intent,glhpObject  ) ;
                }else if (queryExtra.dzstate != null && queryExtra.dzstate.equals("2")){
                    dismissDialog( progressDialog  ) ;
                    progressDialog = DialogFactoryUtil.showTextDialog(this, getString(R.string.msg_wait_as_busy), true) ;
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra( "devCode",  devCode ) ;
                    GResGluLocationRequestObject glhpObject = new GResGluLocationRequestObject();
                    glhpObject.setKxdxid( resId);
                    String qyValue = getContexts().getQy()!=null?  getContexts().getQy():"";
                    glhpObject.setQy( qyValue);
                    mapNavigator.requestGluByKxdx( this, progressDialog, intent ,glhpObject  ) ;
                }
            }
        } catch (Exception e) {
        }
    }

}
