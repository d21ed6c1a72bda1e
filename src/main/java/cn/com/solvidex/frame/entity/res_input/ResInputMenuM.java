/*
 * Top-level menu container: a list of titled categories, each holding its own items.
 */
package cn.com.solvidex.frame.entity.res_input;

import java.util.List;

public class ResInputMenuM {

    public List<ResInputMenuCategoryM> list = null;
}
