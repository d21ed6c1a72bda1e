/*
 * Opens the optical path detail screen when a path row of the inherited list is tapped.
 */
package cn.com.solvidex.frame.gres.impl.module.query;

import android.content.Intent;

import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import unnamed.BusinessNumberItem;

public class GResGlanNavGluListActivity extends GResGluListActivity {

    @Override
    public void onItemClick2(int position) {
        BusinessNumberItem item = (BusinessNumberItem) adapter.getItem(position);
        // Only type 2 rows react; type 1 and any other type ignore taps.
        switch (item.getType()) {
            case 1 :
                break;
            case 2 :
                //打开光路详情界面
                Intent intent = new Intent(this, GResGlanNavGluDetailsActivity.class);
                IGResChangeQueryExtra queryExtra = new IGResChangeQueryExtra() ;
                // A missing path code or id is passed as an empty string, so the detail screen
                // gets non-null values for both.
                queryExtra.gluCode = item.getGluCode()!= null?item.getGluCode () :"";
                queryExtra.gluId = item.getGluId()!= null?item.getGluId():"";
                intent.putExtra( IGResChangeQueryExtra.EXTRA_KEY,queryExtra ) ;
                startActivity( intent );
                break;
            default:
                break;
        }
    }

}
