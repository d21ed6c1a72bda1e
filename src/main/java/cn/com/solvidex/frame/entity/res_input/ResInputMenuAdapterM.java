/*
 * Describes one row of a resource-input menu. The two-argument constructor builds a title row from
 * a name and flag. The others build a clickable entry from a name, icon resource id, optional url
 * and listener.
 */
package cn.com.solvidex.frame.entity.res_input;

import unnamed.ItemClickListener;
import unnamed.TaggedItem;

public class ResInputMenuAdapterM extends TaggedItem {

    public ItemClickListener listener = null;

    public ResInputMenuAdapterM(String name, boolean isTitle){
        super();
        this.isTitle = isTitle;
        this.name = name;
    }

    public ResInputMenuAdapterM(String name, int imageId, ItemClickListener listener){
        super();
        this.name = name;
        this.imageId = imageId;
        this.listener = listener;
    }

    public ResInputMenuAdapterM(String name, String url, int imageId, ItemClickListener listener) {
        super();
        this.name = name;
        this.url = url;
        this.imageId = imageId;
        this.listener = listener;
    }

    /**
     * These field initializers run before each constructor body even though they are written after
     * it, so the values the constructors assign are never overwritten by these defaults.
     */
    public String name = null;
    public String url = null;
    public int imageId = 0;
    public boolean isTitle = false;
}
