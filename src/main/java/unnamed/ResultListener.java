/*
 * Single-method callback that receives a non-null RefreshLayout.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface ResultListener {
    public void onResult(@NonNull RefreshLayout refreshLayout);

}
