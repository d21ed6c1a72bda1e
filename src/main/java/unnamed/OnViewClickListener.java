/*
 * Single-method callback receiving the clicked View; it is its own type, separate from
 * View.OnClickListener.
 */
package unnamed;

import android.view.View;

public interface OnViewClickListener {
    void onClick(View view);
}
