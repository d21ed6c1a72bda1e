package cn.com.solvidex.frame.impl.module.map;

import java.io.Serializable;

/**
 * @Description: 打开地图、周边搜索时传递的参数
 */
public class MapExtraObject implements Serializable {

    public static final long serialVersionUID = 1L;

    public static final int TYPE_DEFAULT = 0;

    // 标注点
    public static final int TYPE_MARKERS = 1;

    // 折线
    public static final int TYPE_POLYLINE = 2;

    // 路由
    public static final int TYPE_ROUTE = 3;

    // 断点
    public static final int TYPE_FAULT = 4;

    // 带编码标签的标注点
    public static final int TYPE_LABELED_MARKERS = 5;

    // 站址重定位
    public static final int TYPE_SITE_RELOCATE = 6;

    // 机房重定位
    public static final int TYPE_ROOM_RELOCATE = 7;

    // 资源录入时选点
    public static final int TYPE_ADD_RESOURCE = 8;

    // 周边搜索
    public static final int TYPE_AROUND_SEARCH = 9;

    // 外部系统调用的周边搜索
    public static final int TYPE_FROM_CSS = 10;

    // 按设备编码查询
    public static final int TYPE_BY_CODE = 11;

    // The names below are the same map modes as above under the names their callers use.
    public static final int TYPE_DEVICE = TYPE_MARKERS;
    public static final int TYPE_DEVICE_LOCATION = TYPE_MARKERS;
    public static final int TYPE_MARKER = TYPE_MARKERS;
    public static final int TYPE_START = TYPE_MARKERS;
    public static final int TYPE_MARK_LIST = TYPE_LABELED_MARKERS;
    public static final int TYPE_POLYGON = TYPE_POLYLINE;
    public static final int TYPE_PICK_LOCATION = TYPE_ADD_RESOURCE;
    public static final int TYPE_SELECT_LOCATION = TYPE_ADD_RESOURCE;
    public static final int TYPE_PICK_POINT = TYPE_ADD_RESOURCE;

    public int type = TYPE_DEFAULT;

    //纬度
    public double latitude = 0.0;

    //经度
    public double longitude = 0.0;

    // 高德坐标是否需要转换
    public boolean needGaodeToGoogle = true;

    // 外部调用的功能标识
    public String functionFlag = null;

    // 外部调用传入的设备编码
    public String devCode = null;

    // 外部调用传入的设备类型
    public String devType = null;

    // 外部调用传入的审核标识
    public String audit = null;
}
