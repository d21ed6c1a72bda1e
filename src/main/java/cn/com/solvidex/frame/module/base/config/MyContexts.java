/*
 * Stores the logged-in user's session in SharedPreferences as key-value pairs: token, user id,
 * names, phone, sharding id, menu list, privacy flag and a device UUID. Every getter and setter
 * goes through getString2, putValue or removeValue, which use the "AndreoProfile" file when the
 * section is empty and a file named after the section otherwise. Many getters are aliases for one
 * stored key; for example getLoginName, getAccount and getUserCode all return USER_NAME. The menu
 * is kept as a Gson JSON string, and token and menu access lock on the class object.
 */
package cn.com.solvidex.frame.module.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.solvidex.frame.constant.Constant;
import cn.com.solvidex.frame.entity.response.UserMenuModel;
import cn.com.solvidex.frame.module.base.MyApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.UUID;

import unnamed.CommonUtils;

/**
 * <p>
 * 描述：全局静态变量
 **/
public class MyContexts {

    /**
     * The constructor casts the given context, so it must be the MyApplication instance or the
     * cast throws ClassCastException; every preferences file is opened through it.
     */
    public MyApplication app;

    public MyContexts(Context context) {
        this.app = (MyApplication) context;
    }

    /**
     * 获取缓存的UUID，没有则随机生成一个并缓存
     */
    public String getUuid() {
        // A missing key and an empty stored string both count as absent. Either way a new random
        // UUID is committed under "UUID" and returned, and later calls return that same value.
        // clear does not remove it.
        String currentUuid = getString2(null, "UUID", null);
        if (TextUtils.isEmpty(currentUuid)) {
            String builder = "" + UUID.randomUUID();
            putValue((String) null, "UUID", builder);
            return builder;
        }
        return currentUuid;
    }

    // 获取用户拥有的菜单权限
    public List<UserMenuModel> getMenu() {
        // Uses the same class lock as setMenu, setToken and getToken.
        synchronized (MyContexts.class) {
            List<UserMenuModel> globalMenu = null;
            String string2 = getString2(null, "MENU", null);
            Gson gson = new Gson();
            try {
                // A missing key gives a null string, which Gson turns into null. Parse errors are
                // printed and swallowed, so callers get null both when nothing is stored and when
                // the stored JSON is unreadable.
                globalMenu = gson.fromJson(string2, new TypeToken<List<UserMenuModel>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return globalMenu;
        }
    }

    /**
     * 缓存 分片ID
     */
    public void setShardingId(String shardingId) {
        putValue(null, "SHARDING_ID", shardingId);
    }

    public String getShardingId() {
        return getString2(null, "SHARDING_ID", null);
    }

    // 缓存用户token
    public void setToken(String token) {
        synchronized (MyContexts.class) {
            putValue((String) null, "token", token);
        }
    }

    // 获取联系电话
    public String getTelephone() {
        return getString2(null, "TELEPHONE", null);
    }

    // 保存用户登录名
    public void setUserId(String userId) {
        putValue((String) null, "userid", userId);
    }

    // 获取用户中文名
    public String getCname() {
        return getString2(null, "cname", null);
    }

    public String getUserId() {
        return getString2(null, "userid", null);
    }

    // 获取用户姓名
    public String getUserName() {
        return getString2(null, "USER_NAME", null);
    }

    // 登录名、账号：登录时以用户名缓存
    public String getLoginName() {
        return getUserName();
    }

    public String getUsername() {
        return getUserName();
    }

    public String getAccount() {
        return getUserName();
    }

    public String getUserCode() {
        return getUserName();
    }

    // 登录编码：快速登录时缓存在联系电话下
    public String getLoginCode() {
        // The login code is read from the TELEPHONE key, so it is always equal to getPhone and
        // getUserPhone.
        return getTelephone();
    }

    // 用户中文名
    public String getName() {
        return getCname();
    }

    public String getUserCName() {
        return getCname();
    }

    public String getRealName() {
        return getCname();
    }

    // 区域编码即分片ID
    public String getAreaCode() {
        // getAreaCode, getQy and getArea all read the SHARDING_ID key.
        return getShardingId();
    }

    public String getQy() {
        return getShardingId();
    }

    public String getArea() {
        return getShardingId();
    }

    // 用户手机号即联系电话
    public String getUserPhone() {
        return getTelephone();
    }

    public String getIcPhone() {
        return getTelephone();
    }

    public String getPhone() {
        return getTelephone();
    }

    // 附近搜索距离（米）
    public int getDistance() {
        // Returns 500 when nothing is stored under Constant.KEY_DISTANCE in the default file.
        return getDefaultPrefs().getInt(Constant.KEY_DISTANCE, 500);
    }

    public int getNearbyDistance() {
        return getDistance();
    }

    // 地图坐标系
    public String getCoordSystem() {
        return getString2(null, "COORD_SYSTEM", null);
    }

    // 清除缓存的用户信息
    public void clear() {
        // Removes the session keys only. UUID and COORD_SYSTEM are kept, so getUuid returns the
        // same id after clear.
        removeValue(null, "token");
        removeValue(null, "userid");
        removeValue(null, "USER_NAME");
        removeValue(null, "cname");
        removeValue(null, "SHARDING_ID");
        removeValue(null, "isAgree");
        removeValue(null, "MENU");
        removeValue(null, "TELEPHONE");
    }

    // 缓存电话
    public void setTelephone(String telephone) {
        putValue((String) null, "TELEPHONE", telephone);
    }

    // 缓存用户中文名
    public void setCname(String cname) {
        putValue((String) null, "cname", cname);
    }

    /**
     * Uses the same class lock as setToken.
     */
    public String getToken() {
        synchronized (MyContexts.class) {
            return getString2(null, "token", null);
        }
    }

    /**
     * 分页大小
     */
    public int getPageSize() {
        // A fixed value; nothing is read from preferences.
        return 200;
    }

    // 缓存用户名
    public void setUserName(String userName) {
        putValue((String) null, "USER_NAME", userName);
    }

    /**
     * 获取默认的SharedPreferences
     */
    public final SharedPreferences getDefaultPrefs() {
        // Opens the named file in private mode on each call, so only this app can read it.
        return app.getSharedPreferences("AndreoProfile", Context.MODE_PRIVATE);
    }

    // 缓存用户隐私协议是否同意
    public void setAgree(IsAgreeEnum isAgreeEnum) {
        // The flag is stored as int 1 or 0 through putValue's Integer branch, not as a boolean, so
        // readers must use getInt. Any value other than yes, including null, stores 0.
        if (isAgreeEnum == IsAgreeEnum.yes) {
            putValue((String) null, "isAgree", 1);
        } else {
            putValue((String) null, "isAgree", 0);
        }
    }

    // 缓存用户拥有的菜单权限
    public void setMenu(List<UserMenuModel> menuList) {
        Gson gson = new Gson();
        // Serialised outside the lock, so only the write is synchronized. A null list becomes the
        // JSON text "null", which getMenu reads back as null.
        String menulist = gson.toJson(menuList);
        synchronized (MyContexts.class) {
            putValue((String) null, "MENU", menulist);
        }
    }

    /**
     * 判断用户是否有某个模块的访问权限
     *
     * @param menuName
     * @return
     */
    public boolean hasMenu(String menuName) {

        if (TextUtils.isEmpty(menuName)) {
            return false;
        }
        // The "公共" module name is granted without reading the stored menu.
        if (menuName.equals("公共")) return true;
        List<UserMenuModel> menuList = getMenu();

        if (menuList == null || menuList.size() < 1) {
            return false;
        }

        int size = menuList.size();
        // Compares menuName exactly against each entry's name and returns on the first match. A
        // null or empty stored list means no access.
        for (int i = 0; i < size; i++) {
            UserMenuModel menuModel = menuList.get(i);
            if (menuName.equals(menuModel.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取字符串，section为空时读取默认配置
     *
     * @param section 子内容名称,null表示默认
     * @param key
     * @param defValue 不存在时返回的值
     * @return
     */
    public String getString2(String section, String key, String defValue) {
        // When CommonUtils.isEmpty accepts the section, the default file is read; otherwise the
        // section names its own preferences file.
        if (CommonUtils.isEmpty(section)) {
            return getDefaultPrefs().getString(key, defValue);
        } else {
            SharedPreferences settings = getPrefs(section);
            return settings.getString(key, defValue);
        }
    }


    public final SharedPreferences getPrefs(String section) {
        return app.getSharedPreferences(section, Context.MODE_PRIVATE);
    }

    /**
     *  所有的值都以键值对的形式缓存起来
     *
     */
    public void putValue(String section, String key, Object value) {
        SharedPreferences.Editor settings;
        if (CommonUtils.isEmpty(section)) {
            settings = getDefaultPrefs().edit();
        } else {
            settings = getPrefs(section).edit();
        }
        // The order of checks matters. Integer, Boolean and Long are tested before the general
        // Number case, so a Double 2.5 is stored as float 2.5f and a Short goes through putFloat
        // too. Any other object is stored as its string form, and null removes the key instead of
        // writing it.
        if (null == value)
            settings.remove(key);
        else if (value instanceof Integer)
            settings.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            settings.putBoolean(key, (Boolean) value);
        else if (value instanceof Long)
            settings.putLong(key, (Long) value);
        else if (value instanceof Number)
            settings.putFloat(key, ((Number) value).floatValue());
        else
            settings.putString(key, value + "");
        // commit writes to disk synchronously and blocks the calling thread until the save
        // finishes.
        settings.commit();
    }

    /**
     * 删除某个键值对
     *
     * @param section 子内容名称,null表示默认
     */
    public void removeValue(String section, String key) {
        SharedPreferences.Editor settings;
        if (CommonUtils.isEmpty(section)) {
            settings = getDefaultPrefs().edit();
        } else {
            settings = getPrefs(section).edit();
        }
        // Removing a key that is not there changes nothing, but the commit still runs.
        settings.remove(key);
        settings.commit();
    }

    /**
     * 所有的是否都以这个枚举为准
     */
    public enum IsAgreeEnum{
        /**
         * setAgree maps yes to 1 and maps no to 0.
         */
        yes,
        no
    }
}
