package unnamed;

import android.content.Context;

import cn.com.solvidex.frame.entity.cover_address.CoverAddressListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressNeedLevelListResp;
import cn.com.solvidex.frame.entity.cover_address.CoverAddressQuickQueryStyleEnum;
import cn.com.solvidex.frame.entity.request.AddResourceFGDZRequestObject;

import java.util.List;
import java.util.Map;

/**
 * 覆盖地址业务层接口
 */
public interface CoverAddressService {

    /**
     * 提交配置，实现覆盖地址的录入功能
     *
     * @param context  上下文
     * @param req      请求体
     * @param column   字段映射，表格列编号 与 某字段编号 映射关系，方便提取表格中的录入内容
     * @param errMap   异常列编号 与 异常原因 映射关系，方便显示行级错误信息
     * @param oprNodes 业务操作涉及的节点
     * @param success  业务处理成功的回调
     * @param fail     失败的回调
     */
    void submitAddFgdzResource(Context context, AddResourceFGDZRequestObject req, Map<Integer, String> column,
                               Map<Integer, String> errMap, String oprNodes, ResponseCallback<String> success, VolleyErrorCallback fail);

    /**
     * 检查，只检查不提交，可用于提交前的预检查
     */
    void checkAddFgdzResource(Context context, AddResourceFGDZRequestObject req, Map<Integer, String> column,
                              Map<Integer, String> errMap, ResponseCallback<Boolean> success, VolleyErrorCallback fail);

    /**
     * 覆盖地址配置快速查询偏好设置
     *
     * @param context
     * @param areaId
     * @param resName
     * @param styleEnum
     */
    void saveQuickQueryStyle(Context context, String areaId, String resName, CoverAddressQuickQueryStyleEnum styleEnum);

    /**
     * 提交资源为覆盖地址资源
     *
     * @param context
     * @param instanceId 实例ID
     * @param areaId     地市
     * @param specId     对应规格
     * @param specName   规格名称
     * @param isFgdzCode 是否分光地址编码
     * @param req        请求体
     * @param column     字段映射，表格列编号 与 某字段编号 映射关系，方便提取表格中的录入内容
     * @param errMap     异常列编号 与 异常原因 映射关系，方便显示行级错误信息
     * @param success
     * @param fail
     */
    void submitFgdzAddress(Context context, String instanceId, String areaId, String specId, String specName,
                           boolean isFgdzCode, AddResourceFGDZRequestObject req, Map<Integer, String> column, Map<Integer,
            String> errMap, ResponseCallback<Boolean> success, VolleyErrorCallback fail);

    /**
     * 查询层级列表
     *
     * @param context
     * @param areaId
     * @param success
     * @param fail
     */
    void queryNeedLevelList(Context context, String areaId, ResponseCallback<List<CoverAddressNeedLevelListResp>> success, VolleyErrorCallback fail);


    /**
     * 查询覆盖地址资源列表
     *
     * @param areaId          地市
     * @param pageNum         页码
     * @param keyword         搜索关键字
     * @param resultCallback  查询成功回调
     * @param errorCallback   查询失败回调
     */
    void queryCoverAddressList(String areaId, String pageNum, String keyword, ResponseCallback<List<CoverAddressListResp>> resultCallback, VolleyErrorCallback errorCallback);
}
