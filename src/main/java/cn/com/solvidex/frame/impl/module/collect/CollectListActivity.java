/*
 * A bare Activity implementing View.OnClickListener whose onClick ignores every click.
 */
package cn.com.solvidex.frame.impl.module.collect;

import android.app.Activity;
import android.view.View;

public class CollectListActivity extends Activity implements View.OnClickListener{

    @Override
    public void onClick(View v) {
    }
}
