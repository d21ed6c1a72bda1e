/*
 * Reads the Zdmc of the last element and the Admc of the first element of a list of
 * IResGLLYObject, returning an empty string when the list is null or empty.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.IResGLLYObject;

import java.util.List;

public class GllyListUtil {
    public static String getLastZdmc(List<IResGLLYObject> list) {
        if (null == list || list.size() < 1) {
            return "";
        }

        IResGLLYObject lastItem = list.get(list.size() - 1);
        return lastItem.getZdmc();
    }

    public static String getFirstAdmc(List<IResGLLYObject> list) {
        if (null == list || list.size() < 1) {
            return "";
        }

        IResGLLYObject lastItem = list.get(0);
        return lastItem.getAdmc();
    }
}
