/*
 * Contract for fetching the menu of a given menu type and turning it into adapter models whose
 * items report clicks to the supplied ItemClickListener.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuM;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;

import java.util.List;

public interface ResInputMenuProvider {
    ResInputMenuM getMenu(Context context, MenuTypeEnum menuType);
    List<ResInputMenuAdapterM> buildAdapterList(Context context, ResInputMenuM menu, ItemClickListener itemClickListener);
}
