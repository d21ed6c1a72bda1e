package cn.com.solvidex.frame.impl.module.home;

import android.support.v4.app.Fragment;

/**
 * Description: 我的收藏界面
 */

public class HomeCollectFragment extends Fragment {
}
