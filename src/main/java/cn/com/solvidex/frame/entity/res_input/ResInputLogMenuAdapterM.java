/*
 * Holds one menu entry for a log list: a display name and an optional click listener, chosen
 * through one of two constructors.
 */
package cn.com.solvidex.frame.entity.res_input;

import unnamed.ItemClickListener;
import unnamed.TaggedItem;

public class ResInputLogMenuAdapterM extends TaggedItem {

    public String name = null;

    public ItemClickListener listener = null;

    /**
     * With this constructor the listener stays null.
     */
    public ResInputLogMenuAdapterM(String name){
        this.name = name;
    }

    public ResInputLogMenuAdapterM(String name, ItemClickListener listener) {
        this.name = name;
        this.listener = listener;
    }
}
