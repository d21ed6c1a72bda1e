/*
 * Holds the state that room selection screens pass to each other: the query type, the follow-up
 * action, the selected room's id, code, name and coordinates, and related task ids. The static
 * strings are key names and the static ints are query-type codes, and each is a plain, non-final
 * static field. Because the class is Serializable, nearbySearchModel can only be serialized when
 * its own type is serializable or the field is null.
 */
package cn.com.solvidex.frame.entity.local;

import java.io.Serializable;

/**
 * Default values: type is the name query, actions are 0, strings are null except skipType, which
 * is empty, and coordinates are 0.0.
 */
public class DevRoomExtraModel implements Serializable {

    /**
     * TAG is the simple class name, and the key aliases below copy it while the class initializes,
     * so reassigning TAG later does not change them.
     */
    public static String TAG = DevRoomExtraModel.class.getSimpleName();

    /**
     * Java serialization checks this fixed stream version when it reads an instance back.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The screens pass the model under several key names; they all stand for the one key TAG.
     */
    public static String EXTRA_KEY = TAG;
    public static String KEY = TAG;
    public static String EXTRA_MODEL = TAG;
    public static String EXTRA_ROOM = TAG;
    public static String OBJECT_ACTION_NAME = TAG;
    public static String a = TAG;

    /**
     * 按编码/名称查询机房
     */
    public static int DEFAULT_QUERY_TYPE = 1;

    /**
     * 附近机房
     */
    public static int DEFAULT_LIST_QUERY_TYPE = 2;

    /**
     * 添加机架时按编码/名称选机房
     */
    public static int RACK_ADD_QUERY_TYPE = 3;

    /**
     * 添加机架时选附近机房
     */
    public static int RACK_ADD_LIST_QUERY_TYPE = 4;

    /**
     * 已选定的机房
     */
    public static int DEVICE_QUERY_TYPE = 5;

    /**
     * 选机房后查设备
     */
    public static int TYPE_ACTION_FOUR = 6;

    /**
     * 选机房后绑定电子标签
     */
    public static int TYPE_ACTION_ELEVEN = 7;

    /**
     * 添加机架时选机房
     */
    public static int TYPE_ALTERNATE = 8;

    /**
     * 机房管理
     */
    public static int TYPE_MANAGE = 9;

    /**
     * 机房管理 按编码/名称查询
     */
    public static int TYPE_MANAGE_LIST = 10;

    /**
     * 机房管理 附近机房
     */
    public static int TYPE_NEARBY_LIST = 11;

    /**
     * 机房坐标重定位
     */
    public static int TYPE_RELOCATE = 12;

    // The names below are the query types above under the names their callers use.
    public static int TYPE_NAME = DEFAULT_QUERY_TYPE;
    /**
     * The aliases are copies taken when the class initializes, so changing a base code later does
     * not update them.
     */
    public static int TYPE_ROOM_NAME = DEFAULT_QUERY_TYPE;
    public static int TYPE_QUERY = DEFAULT_QUERY_TYPE;
    public static int TYPE_CONDITION_QUERY = DEFAULT_QUERY_TYPE;
    public static int b = DEFAULT_QUERY_TYPE;
    public static int TYPE_NEARBY = DEFAULT_LIST_QUERY_TYPE;
    public static int TYPE_NEARBY_QUERY = DEFAULT_LIST_QUERY_TYPE;
    public static int NEARBY_TYPE = DEFAULT_LIST_QUERY_TYPE;
    public static int DEFAULT_TYPE = DEFAULT_LIST_QUERY_TYPE;
    public static int c = DEFAULT_LIST_QUERY_TYPE;
    public static int TYPE_ALTERNATE_QUERY = RACK_ADD_QUERY_TYPE;
    public static int TYPE_ALTERNATE_NEARBY = RACK_ADD_LIST_QUERY_TYPE;
    public static int NFC_BIND_TYPE = DEVICE_QUERY_TYPE;
    public static int TYPE_ROOM = DEVICE_QUERY_TYPE;
    public static int f = DEVICE_QUERY_TYPE;
    public static int TYPE_SELECT_ROOM = TYPE_ACTION_FOUR;
    public static int TYPE_SCAN = TYPE_ACTION_FOUR;
    public static int TYPE_RACK_ADD = TYPE_ALTERNATE;
    public static int h = TYPE_MANAGE_LIST;
    public static int i = TYPE_NEARBY_LIST;

    /**
     * 查询类型
     *
     * @see #DEFAULT_QUERY_TYPE
     */
    public int type = DEFAULT_QUERY_TYPE;

    /**
     * 选中机房后的操作
     */
    public int actionType = 0;

    /**
     * 巡检完成后返回的页面
     */
    public int actionSign = 0;

    /**
     * 机房id
     */
    public String id = null;

    public String code = null;

    public String name = null;

    public String specId = null;

    /**
     * Latitude and longitude are doubles here; nothing in this class tells 0.0 apart from an unset
     * value.
     */
    public double latitude = 0.0;

    public double longitude = 0.0;

    /**
     * 查询附近
     */
    public NearbySearchModel nearbySearchModel = null;

    /**
     * Task ids default to null, while skipType defaults to an empty string.
     */
    public String taskId = null;

    public String integratedTaskId = null;

    /**
     * 代维巡检的跳转类型，空串表示没有
     */
    public String skipType = "";
}
