/*
 * Supplies a tab's title and its selected and unselected icon resource ids to the tab layout
 * library through CustomTabEntity. Each getter returns its field unchanged, so a field change
 * shows on the next read.
 */
package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页的标题和图标
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
