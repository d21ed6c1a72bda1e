package cn.com.solvidex.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.module.base.MyApplication;

public class LoginJobTest extends AppTest {

    /** J04: a 4A account logs in with password and captcha, picks its area and reaches the home screen. */
    @Test
    public void j04_fourAAccountReachesHome() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        assertNotNull(home);
        assertEquals("zhangsan", MyApplication.getInstance().getContexts().getUserName());
    }

    /** J23 entry: the home tile opens the line query. */
    @Test
    public void tileOpensLineQuery() {
        HomeActivity home = login("zhangsan", "Zs@123456");
        openTile(home, "爱资源查询", cn.com.solvidex.frame.ires.impl.module.linequery.LineQueryActivity.class);
    }
}
