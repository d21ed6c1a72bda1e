/*
 * Prepares light-path route lists: prepareRoutes sorts the hops in place by numeric sequence
 * number, and needCombine tells whether a list is made of adjacent pairs that share a number.
 */
package unnamed;

import android.text.TextUtils;

import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 光路路由列表的整理
 */
public class RouteUtil {

    /**
     * 按序号排好路由，列表最后一项即最大序号；服务器没给列表时用空列表
     */
    public static void prepareRoutes(IResLightRouteResponseObject route) {
        if (route == null) {
            return;
        }
        if (route.listglly == null) {
            // A missing list is replaced with an empty one, so code reading listglly afterwards
            // does not meet null.
            route.listglly = new ArrayList<IResGLLYObject>();
        }
        // Collections.sort is stable, so entries with equal numbers, such as pairs, keep their
        // relative order; for example numbers 3, 1, 1 become 1, 1, 3.
        Collections.sort(route.listglly, (a, b) -> Long.compare(toNumber(a.getXh()), toNumber(b.getXh())));
    }

    /**
     * 判断是不是成对数据：相邻两条序号相同（双芯光路），显示时合成一行
     */
    public static boolean needCombine(List<IResGLLYObject> routes) {
        // An empty or odd-sized list cannot be all pairs; with size 4, indexes 0 and 1, then 2 and
        // 3, are compared.
        if (routes == null || routes.isEmpty() || routes.size() % 2 != 0) {
            return false;
        }
        for (int i = 0; i < routes.size(); i += 2) {
            if (!TextUtils.equals(routes.get(i).getXh(), routes.get(i + 1).getXh())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 没有序号或序号不是数字的排在最后
     */
    private static long toNumber(String xh) {
        try {
            // A null xh throws NullPointerException here, which is caught below, so it also sorts
            // last.
            return Long.parseLong(xh.trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
