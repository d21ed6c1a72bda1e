/*
 * Pairs the LY list of link models with one PARAMS model; both start null and are stored by
 * reference.
 */
package cn.com.solvidex.frame.entity.request;

import java.util.List;

public class IResAddObdResultRequestModel {

    public List<IResAddObdLyRequestModel> LY;
    public IResAddObdParamsRequestModel PARAMS;


    public List<IResAddObdLyRequestModel> getLY() {
        return LY;
    }

    public IResAddObdParamsRequestModel getPARAMS() {
        return PARAMS;
    }

    /**
     * The list is kept as passed, so later changes to it show up here.
     */
    public void setLY(List<IResAddObdLyRequestModel> LY) {
        this.LY = LY;
    }

    public void setPARAMS(IResAddObdParamsRequestModel PARAMS) {
        this.PARAMS = PARAMS;
    }
}
