/*
 * Pairs the i_ query settings (range 50, page 1, 30 per page by default) with the o_ results: the
 * row list, page and item totals, a flag and error text.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class AroundSearchFgdzResp {
    public String i_loginname = "";
    public String i_devx = "";
    public String i_devy = "";
    public int i_range = 50;

    public int i_pagenum = 1;
    public int i_pagesize = 30;
    public String i_cfname = "";
    public List<AroundSearchFgdzListM> o_fgdzlist;
    public int o_totalpage = 0;
    public int o_totalfgdz = 0;
    public int o_flag = 0;
    public String o_error = "";
}
