/*
 * Shows the project-data sub-menu, trimmed to the titles the user holds authority for. When the
 * views are ready it requests the authority list, and the success callback filters and fills the
 * menu. Filtering loads the project menu from the provider and removes items from its first
 * category whose title is not in the list. It then builds adapter rows and adds them. Tapping a
 * non-header row whose url names an Activity launches that class, with the row name passed as the
 * title extra.
 */
package cn.com.solvidex.frame.impl.module.home;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.solvidex.frame.entity.res_input.ResInputMenuAdapterM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuCategoryM;
import cn.com.solvidex.frame.entity.res_input.ResInputMenuM;
import cn.com.solvidex.frame.impl.module.menu.MenuTypeEnum;
import cn.com.solvidex.frame.impl.module.menu.SubMenuActivity;

import java.util.List;

import unnamed.ProjectMenuApiFactory;
import unnamed.ProviderFactory;

/**
 * 工程资料入库
 */
public class ProjectMenuActivity extends SubMenuActivity {
    @Override
    public String getMenuTitle() {
        return "工程资料入库";
    }

    @Override
    public MenuTypeEnum getMenuType() {
        return MenuTypeEnum.project;
    }

    @Override
    public void onViewsReady() {
        super.onViewsReady();
        // Authorities arrive in a callback; on failure only a toast with the message is shown, and
        // no menu rows are added.
        ProjectMenuApiFactory.create().fetchAuthorities(authority -> filterMenuItems(authority), errorInfo -> toastObject(errorInfo.getMessage()));
    }

    /**
     * 根据权限过滤菜单
     * @param authority 权限列表
     */
    public final void filterMenuItems(final List<String> authority){
        // A null or empty authority list leaves the adapter untouched, so the menu stays blank.
        if(authority != null && authority.size() > 0){
            ResInputMenuM resInputMenuM = ProviderFactory.createProvider().getMenu(this, MenuTypeEnum.project);
            if(resInputMenuM != null && resInputMenuM.list != null && resInputMenuM.list.size() > 0){

                // Only the first category is filtered; any later categories pass through
                // unchanged.
                ResInputMenuCategoryM category = resInputMenuM.list.get(0);

                if(category != null && category.menuList != null && category.menuList.size() > 0){

                    /*规则：标题不属于权限内容的直接剔除*/
                    for (int i = 0; i < category.menuList.size(); i++) {
                        String title = category.menuList.get(i).title;
                        boolean f = false;

                        for (int j = 0; j < authority.size(); j++) {
                            if(title.equals(authority.get(j))){
                                f = true;
                                break;
                            }
                        }

                        if(!f){
                            // Removing shifts later items down by one, so i is stepped back to
                            // recheck the same index; e.g. removing index 2 of 5 moves the old
                            // index 3 into index 2.
                            category.menuList.remove(i);
                            i--;
                        }
                    }

                }
            }


            // This runs whether or not filtering happened, so a null or empty menu model is still
            // handed to buildAdapterList.
            List<ResInputMenuAdapterM> models = ProviderFactory.createProvider().buildAdapterList(this, resInputMenuM, this);

            adapter.addItems(models);
        }
    }

    @Override
    public void onItemClick(int position) {
        ResInputMenuAdapterM itemModel = adapter.getItem(position);

        // Header rows only group items and start nothing.
        if(itemModel.isTitle){
            return;
        }

        final String url = itemModel.url;
        // The url is used as a class name inside this app's package, and only values containing
        // "Activity" are launched.
        if (!TextUtils.isEmpty(url) && url.contains("Activity")) {
            Intent intent = new Intent();
            intent.setClassName(this, url);
            intent.putExtra("title", itemModel.name);
            startActivity(intent);
        }
    }

    @Override
    public ResInputMenuM initToast() {
        return null;
    }
}
