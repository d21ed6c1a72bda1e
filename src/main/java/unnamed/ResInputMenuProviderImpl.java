/*
 * Loads the menu definition for a menu type from a JSON asset and flattens it into adapter rows.
 * Each category contributes a title row followed by one row per item, and item images are resolved
 * from drawable names at runtime.
 */
package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuCategoryM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuItemM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuM;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 子菜单：各菜单类型的菜单定义在 assets/menu/&lt;类型&gt;.json
 */
public class ResInputMenuProviderImpl implements ResInputMenuProvider {

    @Override
    public ResInputMenuM getMenu(Context context, MenuTypeEnum menuType) {
        // The path comes from the enum constant's name, so a constant X reads menu/X.json;
        // try-with-resources closes the stream.
        try (InputStream in = context.getAssets().open("menu/" + menuType.name() + ".json")) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ResInputMenuM.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 每个分类一行标题，后面是它的菜单项
     */
    @Override
    public List<ResInputMenuAdapterM> buildAdapterList(Context context, ResInputMenuM menu, ItemClickListener itemClickListener) {
        List<ResInputMenuAdapterM> list = new ArrayList<>();
        if (menu == null || menu.list == null) {
            return list;
        }
        for (ResInputMenuCategoryM category : menu.list) {
            // The two-argument form with true is used for a category's title row.
            list.add(new ResInputMenuAdapterM(category.title, true));
            if (category.menuList == null) {
                continue;
            }
            for (ResInputMenuItemM item : category.menuList) {
                // getIdentifier returns 0 when no drawable has that name, so such a row carries
                // image id 0.
                int imageId = context.getResources().getIdentifier(item.image, "drawable", context.getPackageName());
                list.add(new ResInputMenuAdapterM(item.title, item.url, imageId, itemClickListener));
            }
        }
        return list;
    }
}
