package cn.com.solvidex.frame.impl.module.menu;

/**
 * SubMenuActivity passes its value to the menu provider to pick which menu to load.
 */
public enum MenuTypeEnum {
   DEFAULT,
   res_input,// 资源录入
   order_res_input,// 订单资源录入
   map_res_input,// 地图资源录入
   inspect,// 巡检管理
   space_res,// 资源管理
   project;// 项目管理
}
