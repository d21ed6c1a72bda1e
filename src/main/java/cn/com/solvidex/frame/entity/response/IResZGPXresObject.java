/*
 * Gathers pair-line totals for three groups: the LL group, distribution boxes and distribution
 * frames. Each group has count, idle and occupied numbers, alongside the detail lists behind them
 * and an agency code. Ints start at 0, while the lists and the agency code start null. The LL
 * totals use upper-case field names, and the LL and frame detail lists share one element type.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class IResZGPXresObject {
    //合格线对
    public int O_LL_COUNT_PAIR_LINE = 0;
    //合格空闲线对
    public int O_LL_IDLE_PAIR_LINE = 0;
    //合格占用线对
    public int O_LL_OCCUPY_PAIR_LINE = 0;
    //分线箱信息
    public List<IResZGinfoObject> o_zg_res_info = null;
    //分线箱线对汇总
    public int o_zg_count_pair_line = 0;
    /**
     * Starts at 0 like the count; nothing here keeps idle plus occupied at or below the count.
     */
    public int o_zg_idle_pair_line = 0;
    public int o_zg_occupy_pair_line = 0;
    //配线架部位信息
    public List<IResPXObject> o_PX_RES_INFO = null;
    //配线架线对汇总
    public int o_px_count_pair_line = 0;
    /**
     * Frame totals are stored independently too; none is computed from the frame detail list.
     */
    public int o_px_idle_pair_line = 0;
    public int o_px_occupy_pair_line = 0;
    //光交复接中间箱部位信息
    public List<IResPXObject> o_LL_RES_INFO = null;

    /**
     * 机构编码
     */
    public String i_id0 =	null;

    public String getI_id0() {
        return i_id0;
    }

    public int getO_LL_COUNT_PAIR_LINE() {
        return O_LL_COUNT_PAIR_LINE;
    }

    public int getO_LL_IDLE_PAIR_LINE() {
        return O_LL_IDLE_PAIR_LINE;
    }

    public int getO_LL_OCCUPY_PAIR_LINE() {
        return O_LL_OCCUPY_PAIR_LINE;
    }

    /**
     * Returns the stored list reference, null until set.
     */
    public List<IResPXObject> getO_LL_RES_INFO() {
        return o_LL_RES_INFO;
    }

    public List<IResPXObject> getO_PX_RES_INFO() {
        return o_PX_RES_INFO;
    }

    public int getO_px_count_pair_line() {
        return o_px_count_pair_line;
    }

    public int getO_px_idle_pair_line() {
        return o_px_idle_pair_line;
    }

    public int getO_px_occupy_pair_line() {
        return o_px_occupy_pair_line;
    }

    public int getO_zg_count_pair_line() {
        return o_zg_count_pair_line;
    }

    public int getO_zg_idle_pair_line() {
        return o_zg_idle_pair_line;
    }

    public int getO_zg_occupy_pair_line() {
        return o_zg_occupy_pair_line;
    }

    public List<IResZGinfoObject> getO_zg_res_info() {
        return o_zg_res_info;
    }

    public void setI_id0(String i_id0) {
        this.i_id0 = i_id0;
    }

    /**
     * The parameter and field differ only in the case of the first letter, which Java treats as
     * distinct names, so the bare assignment writes the field.
     */
    public void setO_LL_COUNT_PAIR_LINE(int o_LL_COUNT_PAIR_LINE) {
        O_LL_COUNT_PAIR_LINE = o_LL_COUNT_PAIR_LINE;
    }

    public void setO_LL_IDLE_PAIR_LINE(int o_LL_IDLE_PAIR_LINE) {
        O_LL_IDLE_PAIR_LINE = o_LL_IDLE_PAIR_LINE;
    }

    public void setO_LL_OCCUPY_PAIR_LINE(int o_LL_OCCUPY_PAIR_LINE) {
        O_LL_OCCUPY_PAIR_LINE = o_LL_OCCUPY_PAIR_LINE;
    }

    /**
     * Uses IResPXObject like the frame list, so the same element fields describe both.
     */
    public void setO_LL_RES_INFO(List<IResPXObject> o_LL_RES_INFO) {
        this.o_LL_RES_INFO = o_LL_RES_INFO;
    }

    public void setO_PX_RES_INFO(List<IResPXObject> o_PX_RES_INFO) {
        this.o_PX_RES_INFO = o_PX_RES_INFO;
    }

    public void setO_px_count_pair_line(int o_px_count_pair_line) {
        this.o_px_count_pair_line = o_px_count_pair_line;
    }

    public void setO_px_idle_pair_line(int o_px_idle_pair_line) {
        this.o_px_idle_pair_line = o_px_idle_pair_line;
    }

    public void setO_px_occupy_pair_line(int o_px_occupy_pair_line) {
        this.o_px_occupy_pair_line = o_px_occupy_pair_line;
    }

    public void setO_zg_count_pair_line(int o_zg_count_pair_line) {
        this.o_zg_count_pair_line = o_zg_count_pair_line;
    }

    public void setO_zg_idle_pair_line(int o_zg_idle_pair_line) {
        this.o_zg_idle_pair_line = o_zg_idle_pair_line;
    }

    public void setO_zg_occupy_pair_line(int o_zg_occupy_pair_line) {
        this.o_zg_occupy_pair_line = o_zg_occupy_pair_line;
    }

    public void setO_zg_res_info(List<IResZGinfoObject> o_zg_res_info) {
        this.o_zg_res_info = o_zg_res_info;
    }
}
