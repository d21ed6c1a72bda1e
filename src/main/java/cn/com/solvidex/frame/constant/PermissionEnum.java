package cn.com.solvidex.frame.constant;

//permission enum
public enum PermissionEnum {
    
    /**
     * These constants carry no data; only name() and ordinal() tell them apart.
     */
    EXTERNAL_STORAGE, // 外部存储
    APP_PERMISSION; // 应用程序权限
}
