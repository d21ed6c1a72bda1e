package unnamed;

import android.text.TextUtils;

import cn.com.solvidex.frame.entity.response.IResGLLYObject;
import cn.com.solvidex.frame.entity.response.IResLightRouteResponseObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 光路路由数据的整理
 */
public class RouteDataUtil {

    /**
     * A paired (twin fibre) route lists each hop twice in a row under the same sequence number.
     */
    public static boolean isPairedList(List<IResGLLYObject> list) {
        if (list == null || list.size() < 2 || list.size() % 2 != 0) {
            return false;
        }
        for (int i = 0; i < list.size(); i += 2) {
            if (!TextUtils.equals(list.get(i).getXh(), list.get(i + 1).getXh())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders the route hops by their sequence number. The sort is stable, so paired entries stay
     * together, and entries without a number keep their order at the end.
     */
    public static void normalize(IResLightRouteResponseObject routeInfo) {
        if (routeInfo == null || routeInfo.getListglly() == null) {
            return;
        }
        Collections.sort(routeInfo.getListglly(), new Comparator<IResGLLYObject>() {
            @Override
            public int compare(IResGLLYObject o1, IResGLLYObject o2) {
                return Long.compare(sequenceOf(o1), sequenceOf(o2));
            }
        });
    }

    public static long sequenceOf(IResGLLYObject o) {
        try {
            return Long.parseLong(o.getXh().trim());
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }
}
