/*
 * Serializable query options for the ODF views, where queryType holds one of the QUERY_TYPE codes
 * and the remaining fields carry device, port, ODM, room and port inspection values. devSpecId is
 * filled from DevTypeEnum.ODF when an instance is created; the other reference fields start null
 * and the int fields start at 0.
 */
package cn.com.solvidex.frame.entity.local;

import cn.com.solvidex.frame.constant.DevTypeEnum;
import cn.com.solvidex.frame.ires.impl.module.common.IGResChangeQueryExtra;

import java.io.Serializable;
import java.util.List;

public class DevOdfQueryExtra implements Serializable {

    public static String TAG = DevOdfQueryExtra.class.getSimpleName();

    public static final long serialVersionUID = 1L;

    /**
     * The codes are plain ints rather than an enum and are not consecutive, running 1 to 6 and
     * then 11, so a check of queryType against a contiguous range would miss the fiber code.
     */
    public static int QUERY_TYPE_DEFAULT = 1;
    
    /**
     * ODF配线图 查询端口占用信息
     */
    public static int QUERY_TYPE_PORT = 2;

    /**
     * 直接定向查单端
     */
    public static int QUERY_TYPE_DZ = 3;

    /**
     * 由odm定向查询配线图
     */
    public static int QUERY_TYPE_ODM = 4;
    
    /**
     *  跳纤
     */
    public static int QUERY_TYPE_JUMP = 5;

    /**
     * 光纤资源
     */
    public static int QUERY_TYPE_FIBER = 11;

    /**
     * 房间查询
     */
    public static int QUERY_TYPE_ROOM = 6;

    public int queryType = QUERY_TYPE_DEFAULT;
    
    /**
     * 设备id
     */
    public String devId;
    
    /**
     * 设备编码
     */
    public String devCode;
    
    /**
     * 设备名称
     */
    public String devName;
    
    /**
     * 设备类型
     */
    public String devType;
    
    /**
     * 端子
     */
    public String dz;
    
    /**
     * 端子id
     */
    public String dzId;
    
    /**
     * 设备规格
     */
    public String devSpecId = DevTypeEnum.ODF.getSpecId();

    public String odmId;

    public String odmName;

    /**
     * 查询附近
     */
    public NearbySearchModel nearbySearchModel;

    public int portInspectionIdPosition;

    public List<String> portInspectionIdList;

    public IGResChangeQueryExtra portInspectionModel = null;

    public int dzTotal = 0;

    public int dzPicture;

    public String siteName;

    public int colNum;

    public String jx_fiber_id;

    public String roomId;
    public String roomName;
}
