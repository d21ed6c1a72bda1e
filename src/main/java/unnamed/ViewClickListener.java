package unnamed;

import android.view.View;

/**
 * A View.OnClickListener whose callback is named onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}
