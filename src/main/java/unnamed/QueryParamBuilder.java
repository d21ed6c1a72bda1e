/*
 * Copies the fields of a query meta object or a ZB service meta object, plus an action string,
 * into a caller-supplied string map used as request parameters. If any argument is null, nothing
 * is written. Some keys are always written, others only when their source value is non-null, and
 * FUZZY is always "1" or "0".
 */
package unnamed;

import cn.com.solvidex.frame.entity.local.QueryMetaObject;
import cn.com.solvidex.frame.entity.local.ZBServiceMetaObject;

import java.util.HashMap;

public class QueryParamBuilder {

    public static void putQueryParams(
            HashMap<String, String> map,
            QueryMetaObject queryMetaObject,
            String action
    ) {

        // A null argument returns early with the map unchanged.
        if (null == map
                || null == queryMetaObject
                || null == action) {
            return;
        }

        map.put("ACTION", action);

        // METHOD is written even when getMMethod returns null, since HashMap accepts null values.
        map.put("METHOD", queryMetaObject.getMMethod());

        // Optional fields are written only when non-null, so a value already in the map under that
        // key is kept.
        if (null != queryMetaObject.getRequest_type()) {
            map.put("REQUEST_TYPE", queryMetaObject.getRequest_type());
        }

        if (null != queryMetaObject.getMCode()) {
            map.put("CODE", queryMetaObject.getMCode());
        }

        if (null != queryMetaObject.getMName()) {
            map.put("NAME", queryMetaObject.getMName());
        }

        if (null != queryMetaObject.getMLevel()) {
            map.put("MNT_LEVEL_ID", queryMetaObject.getMLevel());
        }

        // The boolean is sent as "1" for true and "0" for false.
        if (queryMetaObject.isFuzzy()) {
            map.put("FUZZY", String.valueOf(1));
        } else {
            map.put("FUZZY", String.valueOf(0));
        }
    }

    public static void putZbServiceParams(
            HashMap<String, String> map,
            ZBServiceMetaObject zbServiceMeta,
            String action
    ) {

        if (null == map
                || null == zbServiceMeta
                || null == action) {
            return;
        }

        map.put("ACTION", action);

        map.put("METHOD", zbServiceMeta.getMMethod());

        // QUERY_TYPE is written unconditionally, like METHOD.
        map.put("QUERY_TYPE", zbServiceMeta.getQuery_type());

        // The link name goes under NAME and the line code under ACCESS_CODE.
        if (null != zbServiceMeta.getMLinkName()) {
            map.put("NAME", zbServiceMeta.getMLinkName());
        }

        if (null != zbServiceMeta.getMLineCode()) {
            map.put("ACCESS_CODE", zbServiceMeta.getMLineCode());
        }

        if (null != zbServiceMeta.getMLevel()) {
            map.put("MNT_LEVEL_ID", zbServiceMeta.getMLevel());
        }

        if (zbServiceMeta.isFuzzy()) {
            map.put("FUZZY", String.valueOf(1));
        } else {
            map.put("FUZZY", String.valueOf(0));
        }
    }

}
