package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * 搜索记录管理类
 */
public class HistoryManager {

    public SearchCacheDao dao;

    /**
     * 定义HistoryManager的上下文
     *
     * @param context 上下文
     * @exception java.lang.IllegalArgumentException
     *            if context is null
     */
    public HistoryManager(Context context) {
        // Checked here so a null context fails at construction rather than inside the database
        // helper.
        if (context == null)
            throw new IllegalArgumentException("The context can not be null.");
        dao = new SearchCacheDao(DatabaseHelper.getInstance(context));
    }

    /**
     * 添加一条搜索内容
     *
     * @param text 搜索内容
     */
    public long insert(AutoCompleteEntry text) {
        return dao.insert(text);
    }

    /**
     * 获取搜索记录
     *
     * @return 结果集
     */
    public ArrayList<AutoCompleteEntry> query(String type) {
        return dao.queryByType(type);
    }

    /**
     * 删除搜索过的内容，id为空时全部删除
     *
     * @param id 内容条目
     */
    public void delete(String id) {
        // A null or empty id clears every stored entry, not just one.
        if (id != null && id.length() > 0) {
            dao.deleteById(id);
        } else {
            dao.deleteAll();
        }
    }
}
