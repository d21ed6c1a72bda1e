/*
 * Defines the contract for recording and checking label scans. It has four enums that tag a scan
 * with its first-, second- and third-level menu and its label kind, plus the calls that use them.
 * Each enum constant stores a display name through its constructor, and callers read it back from
 * the public name field or from getName. Every method returns void. Results, where a method gives
 * any, arrive through its ResponseCallback argument. submitScanError also takes a
 * VolleyErrorCallback for request failures. recordScan takes no callback at all.
 */
package cn.com.solvidex.frame.network.api.abs;

import android.content.Context;

import java.util.List;

import unnamed.VolleyErrorCallback;
import unnamed.ResponseCallback;

public interface ILabelApi {

    /**
     * Label kind of a scan, passed as the last argument of recordScan.
     */
    enum ScanTypeEnum {


        res_label("资源标签"),

        gl_label("光路标签"),

        yw_label("业务标签"),

        pre_label("预制标签");

        /**
         * The field is public and not final, so getName returns whatever value was last assigned
         * to it, not only the constructor value.
         */
        public String name;

        ScanTypeEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }


    /**
     * Top-level menu from which a scan was started, passed as fistMenu to recordScan.
     */
    enum FistMenuEnum {


        home_page("主页"), i_res_query("爱资源查询"), space_res("空间资源"),
        dev_query("设备查询"), health_record("健康档案"), inspect("巡检与核查"), gl_query("光路查询"), i_res_change("爱资源更改"),

        g_res_query("光资源查询"), g_res_change("光资源更改"), bandwidth_change("带宽型更改");

        public String name;

        FistMenuEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }


    /**
     * 第二级菜单
     */
    enum SecondMenuEnum {


        // 首页
        home_page("主页"), entity_query("实体查询"), room_change("机房查改"),
        /**
         * Several constants here, such as gl_query and i_res_query, share names with FistMenuEnum
         * constants. They belong to separate types and never compare equal.
         */
        rack_change("机架查改"), odf_query("ODF查询"), dev_query("设备查询"), room_query("机房查询"),
        res_inspect("资源巡检"), room_inspection("综合代维巡检"), room_inspect("机房巡检"), clear("一键清"),

        // 光路查询
        gl_query("光路查询"), i_res_query("爱资源查询"), i_res_change("爱资源更改"), g_res_query("光资源查询"), g_res_change("光资源更改"),

        bandwidth_change("带宽型更改"), gw_inspect("光网核查");
        public String name;

        SecondMenuEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }

    /**
     * 第三级菜单
     */
    enum ThirdMenuEnum {


        /**
         * Third-level menu entry, passed as thirdMenu to recordScan.
         */
        scan("扫一扫"), res_code("资源编码"), room_name("机房名称"),
        rack_name("机架名称"), odf_name("ODF名称"), dev_name("设备名称"),
        belong_room("所属机房"), dev_code("设备编码"), gl_code("光路编码"),
        main_gl_inspect("主光路核查"), sbu_gl_inspect("子光路核查"), sn_num("SN号"),
        /**
         * This pre_label is a separate constant from ScanTypeEnum.pre_label, even though both
         * carry the same display text.
         */
        pre_label("预制标签");


        public String name;

        ThirdMenuEnum(String name) {

            this.name = name;
        }

        public String getName() {

            return name;
        }
    }


    /**
     * 记录扫描操作所在的菜单与标签类型
     */
    void recordScan(Context context, String token, FistMenuEnum fistMenu, SecondMenuEnum secondMenu, ThirdMenuEnum thirdMenu, ScanTypeEnum scanType);

    /**
     * 查找设备机房
     */
    void submitScanError(Context context, String token, String ENTITY_ID, String RES_CODE, String ROOM_NAME, String RACK_NAME, String RACK_U_NUM, String DEV_CODE, List<String> TAG, ResponseCallback<Boolean> resultCallback, VolleyErrorCallback errorCallback);

    /**
     * 在扫描某些标签之前，检查标准，防止扫到不合格的标签
     *
     * @param entityId 二维码
     */
    void checkMounted(Context context, String entityId, ResponseCallback<Boolean> resultCallback);

    /**
     * ODF业务标签扫描
     */
    void checkCanMark(Context context, String yw_label, ResponseCallback<Boolean> resultCallback);
}
