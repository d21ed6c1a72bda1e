/*
 * Wraps a single OBD log entry under LOG, which starts null, and sits as LOGS inside
 * IResAddObdParamdsRequestModel.
 */
package cn.com.solvidex.frame.entity.request;

public class IResAddObdLogsRequestModel {

    public IResAddObdLogRequestModel LOG;


    public IResAddObdLogRequestModel getLOG() {
        return LOG;
    }

    public void setLOG(IResAddObdLogRequestModel LOG) {
        this.LOG = LOG;
    }
}
