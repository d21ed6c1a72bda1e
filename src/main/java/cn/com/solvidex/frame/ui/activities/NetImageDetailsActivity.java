/*
 * Full-screen host for a single image: the JSON string in the intent's "EXTRAS" extra is passed on
 * to a FragPhotoDetails, and leaving plays a custom back animation.
 */
package cn.com.solvidex.frame.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.com.solvidex.frame.ui.fragments.FragPhotoDetails;

import cn.com.solvidex.frame.R;

public class NetImageDetailsActivity extends FragmentActivity {

    public FragPhotoDetails photoFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the custom enter/exit animation replaces the default
        // finish transition.
        overridePendingTransition(R.anim.image_back_enter, R.anim.image_back_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoFragment = FragPhotoDetails.newInstance(getIntent().getStringExtra("EXTRAS"));

        setContentView(R.layout.activity_net_image_details);

        // Added only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, photoFragment).commit();
        }
    }
}
