/*
 * Processes the reply to the add-OBD request and, on success, builds the JSON payload that
 * registers the new OBD. With response code 1, an empty reply and a "!FTTH" reply each build the
 * same request model and pass it to the activity's updateObdFor. The model draws on the new OBD
 * (devObject), the device in the "gf" extra, the screen's own device, and the "ly2" and "ly3" link
 * extras. Any other reply text goes to confirmAddObdCoverage. Any other response code shows a
 * blocking dialog saying the OBD code already exists, wired to ReEnterObdConfirmListener.
 */
package cn.com.solvidex.frame.ires.impl.module.changeres;

import android.app.Dialog;

import cn.com.solvidex.frame.entity.local.AddObdDevObject;
import cn.com.solvidex.frame.entity.local.AddObdLyObject;
import cn.com.solvidex.frame.entity.request.IResAddObdLogRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdLogsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdLyRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdParamdsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdParamsRequestModel;
import cn.com.solvidex.frame.entity.request.IResAddObdResultRequestModel;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLoader;

/**
 * <h3>OBD数据处理回调</h3>
 */
public class AddObdSubmitCallback implements PageLoader.ResultCallback {
    /**
     * The confirm task supplies the activity, the chosen port's value and list item, and the code
     * written to GRBM and MGRBM.
     */
    public final AddObdConfirmTask confirmTask;
    public final Dialog dialog;
    /**
     * The new OBD read from the "new_obd" extra; its code, name, address and port count fill both
     * the log and params sections.
     */
    public final AddObdDevObject devObject;

    public AddObdSubmitCallback(AddObdConfirmTask task, Dialog dialog, AddObdDevObject object) {
        this.confirmTask = task;
        this.dialog = dialog;
        this.devObject = object;
    }

    @Override
    public void onResult(Object responseObj, int responseCode) {
        // The loading dialog is closed before any branch, so it goes away whether the request
        // registers, asks about coverage or reports a duplicate.
        dialog.dismiss();
        // Only response code 1 counts as success; the reply text then picks the branch: empty,
        // "!FTTH", or anything else.
        if (responseCode == 1) {
            AddObdDevObject parentObdObj;
            // 查询OBD信息成功
            if ("".equals(responseObj.toString()) && !"FTTH".equals(responseObj.toString()) && !"!FTTH".equals(responseObj.toString())) {
                //拼接JSON报文
                AddObdDevObject selectedObdObj = (AddObdDevObject) confirmTask.activity.getIntent().getSerializableExtra("gf");
                // The parent device of the first link is the screen's own device (queryExtra), in
                // both this branch and the "!FTTH" one.
                parentObdObj = new AddObdDevObject();
                parentObdObj.setCode(confirmTask.activity.queryExtra.devCode);
                parentObdObj.setId(confirmTask.activity.queryExtra.devId);
                parentObdObj.setName(confirmTask.activity.queryExtra.devName);
                // The first link runs from the chosen port on the screen's device to the A side of
                // the "ly2" link, so ly1, ly2 and ly3 form one chain.
                AddObdLyObject ly1Obj = new AddObdLyObject();
                ly1Obj.setADev(parentObdObj);
                // The port code and port ID are set only when present; a null value or a missing
                // "ID" key leaves that field unset.
                Object value1 = confirmTask.value;
                if (value1 != null) {
                    ly1Obj.setAPortBm(value1.toString());
                }
                Object id1 = confirmTask.item.getData().get("ID");
                if (id1 != null) {
                    ly1Obj.setAPortId(id1.toString());
                }
                // The "ly2" extra must be present and must have a non-null A device, or these
                // getters throw NullPointerException.
                AddObdLyObject ly2Obj = (AddObdLyObject) confirmTask.activity.getIntent().getSerializableExtra("ly2");
                ly1Obj.setZDev(ly2Obj.getADev());
                ly1Obj.setZPortBm(ly2Obj.getAPortBm());
                ly1Obj.setZPortId(ly2Obj.getAPortId());

                // Top-level envelope: fixed HTTPMETHOD and MINOR values plus the login name as
                // LOGINNAMECHECK. LOGS, the user fields, RESULT and ISALLFTTH are added below
                // before serialising.
                IResAddObdParamdsRequestModel addObdParamds = new IResAddObdParamdsRequestModel();
                addObdParamds.setHTTPMETHOD("0");
                addObdParamds.setMINOR("GZYZZETQUERY");
                addObdParamds.setLOGINNAMECHECK(confirmTask.activity.getContexts().getLoginName());

                // The log record pairs the new OBD (OBDBM, OBDMC, OBDAZDZ) with the selected "gf"
                // device (the GLDEV fields).
                IResAddObdLogRequestModel addObdLog = new IResAddObdLogRequestModel();
                // Concatenating with an empty string turns the port count into its decimal text;
                // for example, 8 becomes "8".
                addObdLog.setOLDPB("" + devObject.getPortCount());
                addObdLog.setGRBM(confirmTask.code);
                addObdLog.setGLDEVID0(selectedObdObj.getId());
                addObdLog.setOBDMC(devObject.getName());
                addObdLog.setOBDBM(devObject.getCode());
                addObdLog.setGLDEVAZDZ(selectedObdObj.getAzdz());
                addObdLog.setGLDEVBM(selectedObdObj.getCode());
                addObdLog.setOBDAZDZ(devObject.getAzdz());
                addObdLog.setGLDEVMC(selectedObdObj.getName());
                IResAddObdLogsRequestModel addObdLogs = new IResAddObdLogsRequestModel();
                addObdLogs.setLOG(addObdLog);
                addObdParamds.setLOGS(addObdLogs);

                addObdParamds.setUSERVERSION("USER_MAINTENANCE");
                // USERID keeps only the last five characters of the user ID; for example,
                // "1234567890" gives "67890". An ID shorter than five characters makes substring
                // throw StringIndexOutOfBoundsException.
                String userId = confirmTask.activity.getContexts().getUserId();
                addObdParamds.setUSERID(userId.substring(userId.length() - 5));
                addObdParamds.setLOGINNAME(confirmTask.activity.getContexts().getLoginName());
                addObdParamds.setAREACODE(confirmTask.activity.getContexts().getAreaCode());

                // The params section places the new OBD. It carries the selected device's ID twice
                // (ZTID and GLOBDID), the screen device's code as SJOBDBM, and the new OBD's code,
                // name, address and port count, alongside fixed values.
                IResAddObdParamsRequestModel addObdParam = new IResAddObdParamsRequestModel();
                addObdParam.setGRQX("单纤");
                addObdParam.setZT("占用");
                addObdParam.setSFTTHPZ("是");
                addObdParam.setZTID(selectedObdObj.getId());
                addObdParam.setOBDPB("" + devObject.getPortCount());
                addObdParam.setOBDMC(devObject.getName());
                addObdParam.setGDBZ("1");
                addObdParam.setOBDAZDZ(devObject.getAzdz());
                addObdParam.setGLOBDID(selectedObdObj.getId());
                addObdParam.setSJOBDBM(ly1Obj.getADev().getCode());
                addObdParam.setMGRBM(confirmTask.code);
                addObdParam.setGRTYPE("0");
                addObdParam.setOBDBM(devObject.getCode());
                // JZBM is the selected device's code up to its first slash; for example,
                // "ABC/01/02" gives "ABC". A code with no slash makes indexOf return -1, and
                // substring then throws.
                addObdParam.setJZBM(selectedObdObj.getCode().substring(0, selectedObdObj.getCode().indexOf("/")));

                // The "ly3" extra is used as stored; like ly2, it must carry both A and Z devices
                // for the loop below.
                AddObdLyObject ly3Obj = (AddObdLyObject) confirmTask.activity.getIntent().getSerializableExtra("ly3");
                // The array order fixes the link order: through the pre-increment, ly1, ly2 and
                // ly3 get SEQ 1, 2 and 3.
                AddObdLyObject[] lys = {ly1Obj, ly2Obj, ly3Obj};
                List<IResAddObdLyRequestModel> ly = new ArrayList<>();
                int index = 0;
                for (AddObdLyObject lyObject : lys) {
                    IResAddObdLyRequestModel lyModel = new IResAddObdLyRequestModel();
                    lyModel.setSEQ("" + (++index));
                    // Every link must have non-null A and Z devices, or these calls throw
                    // NullPointerException before any request is sent.
                    lyModel.setADEVBM(lyObject.getADev().getCode());
                    lyModel.setADEVID(lyObject.getADev().getId());
                    lyModel.setAPORTBM(lyObject.getAPortBm());
                    lyModel.setAPORTID(lyObject.getAPortId());
                    lyModel.setZDEVBM(lyObject.getZDev().getCode());
                    lyModel.setZDEVID(lyObject.getZDev().getId());
                    lyModel.setZPORTBM(lyObject.getZPortBm());
                    lyModel.setZPORTID(lyObject.getZPortId());
                    ly.add(lyModel);
                }
                IResAddObdResultRequestModel addObdResult = new IResAddObdResultRequestModel();
                addObdResult.setLY(ly);
                addObdResult.setPARAMS(addObdParam);

                addObdParamds.setRESULT(addObdResult);
                // ISALLFTTH is empty here. The "!FTTH" branch sends "0" and is otherwise the same.
                addObdParamds.setISALLFTTH("");
                // Gson serialises the whole model tree; updateObdFor receives the JSON and the
                // selected device's code.
                String requestJson = new Gson().toJson(addObdParamds);
                confirmTask.activity.updateObdFor(requestJson, selectedObdObj.getCode());
            } else if (!"".equals(responseObj.toString()) && "!FTTH".equals(responseObj.toString()) && !"FTTH".equals(responseObj.toString())) {
                //不是FTTH
                //拼接JSON报文
                AddObdDevObject selectedObdObj = (AddObdDevObject) confirmTask.activity.getIntent().getSerializableExtra("gf");
                // From here this branch repeats the empty-reply build step for step under new
                // variable names, so any change to the payload has to be made in both places.
                parentObdObj = new AddObdDevObject();
                parentObdObj.setCode(confirmTask.activity.queryExtra.devCode);
                parentObdObj.setId(confirmTask.activity.queryExtra.devId);
                parentObdObj.setName(confirmTask.activity.queryExtra.devName);
                AddObdLyObject ly1Obj = new AddObdLyObject();
                ly1Obj.setADev(parentObdObj);
                Object value2 = confirmTask.value;
                if (value2 != null) {
                    ly1Obj.setAPortBm(value2.toString());
                }
                Object id2 = confirmTask.item.getData().get("ID");
                if (id2 != null) {
                    ly1Obj.setAPortId(id2.toString());
                }
                AddObdLyObject ly2Obj = (AddObdLyObject) confirmTask.activity.getIntent().getSerializableExtra("ly2");
                ly1Obj.setZDev(ly2Obj.getADev());
                ly1Obj.setZPortBm(ly2Obj.getAPortBm());
                ly1Obj.setZPortId(ly2Obj.getAPortId());

                IResAddObdParamdsRequestModel addObdParamds2 = new IResAddObdParamdsRequestModel();
                addObdParamds2.setHTTPMETHOD("0");
                addObdParamds2.setMINOR("GZYZZETQUERY");
                addObdParamds2.setLOGINNAMECHECK(confirmTask.activity.getContexts().getLoginName());

                IResAddObdLogRequestModel addObdLog2 = new IResAddObdLogRequestModel();
                addObdLog2.setOLDPB("" + devObject.getPortCount());
                addObdLog2.setGRBM(confirmTask.code);
                addObdLog2.setGLDEVID0(selectedObdObj.getId());
                addObdLog2.setOBDMC(devObject.getName());
                addObdLog2.setOBDBM(devObject.getCode());
                addObdLog2.setGLDEVAZDZ(selectedObdObj.getAzdz());
                addObdLog2.setGLDEVBM(selectedObdObj.getCode());
                addObdLog2.setOBDAZDZ(devObject.getAzdz());
                addObdLog2.setGLDEVMC(selectedObdObj.getName());
                IResAddObdLogsRequestModel addObdLogs2 = new IResAddObdLogsRequestModel();
                addObdLogs2.setLOG(addObdLog2);
                addObdParamds2.setLOGS(addObdLogs2);

                addObdParamds2.setUSERVERSION("USER_MAINTENANCE");
                String userId = confirmTask.activity.getContexts().getUserId();
                // Takes the same five-character tail of the user ID as the first branch, with the
                // same minimum length.
                addObdParamds2.setUSERID(userId.substring(userId.length() - 5));
                addObdParamds2.setLOGINNAME(confirmTask.activity.getContexts().getLoginName());
                addObdParamds2.setAREACODE(confirmTask.activity.getContexts().getAreaCode());

                IResAddObdParamsRequestModel addObdParam2 = new IResAddObdParamsRequestModel();
                addObdParam2.setGRQX("单纤");
                addObdParam2.setZT("占用");
                addObdParam2.setSFTTHPZ("是");
                addObdParam2.setZTID(selectedObdObj.getId());
                addObdParam2.setOBDPB("" + devObject.getPortCount());
                addObdParam2.setOBDMC(devObject.getName());
                addObdParam2.setGDBZ("1");
                addObdParam2.setOBDAZDZ(devObject.getAzdz());
                addObdParam2.setGLOBDID(selectedObdObj.getId());
                addObdParam2.setSJOBDBM(ly1Obj.getADev().getCode());
                addObdParam2.setMGRBM(confirmTask.code);
                addObdParam2.setGRTYPE("0");
                addObdParam2.setOBDBM(devObject.getCode());
                // Uses the same prefix-before-first-slash rule as the first branch, and also needs
                // a slash in the code.
                addObdParam2.setJZBM(selectedObdObj.getCode().substring(0, selectedObdObj.getCode().indexOf("/")));

                AddObdLyObject ly3Obj2 = (AddObdLyObject) confirmTask.activity.getIntent().getSerializableExtra("ly3");
                AddObdLyObject[] lys2 = {ly1Obj, ly2Obj, ly3Obj2};
                List<IResAddObdLyRequestModel> ly2 = new ArrayList<>();
                int index2 = 0;
                for (AddObdLyObject lyObject : lys2) {
                    IResAddObdLyRequestModel lyModel = new IResAddObdLyRequestModel();
                    lyModel.setSEQ("" + (++index2));
                    lyModel.setADEVBM(lyObject.getADev().getCode());
                    lyModel.setADEVID(lyObject.getADev().getId());
                    lyModel.setAPORTBM(lyObject.getAPortBm());
                    lyModel.setAPORTID(lyObject.getAPortId());
                    lyModel.setZDEVBM(lyObject.getZDev().getCode());
                    lyModel.setZDEVID(lyObject.getZDev().getId());
                    lyModel.setZPORTBM(lyObject.getZPortBm());
                    lyModel.setZPORTID(lyObject.getZPortId());
                    ly2.add(lyModel);
                }
                IResAddObdResultRequestModel addObdResult2 = new IResAddObdResultRequestModel();
                addObdResult2.setLY(ly2);
                addObdResult2.setPARAMS(addObdParam2);

                addObdParamds2.setRESULT(addObdResult2);
                // This is the only field that differs from the empty-response branch.
                addObdParamds2.setISALLFTTH("0");
                String requestJson = new Gson().toJson(addObdParamds2);

                confirmTask.activity.updateObdFor(requestJson, selectedObdObj.getCode());
            } else {
                // Any other response asks whether all of the carrier's coverage addresses are
                // carried over (ISALLFTTH "1") or only the FTTH ones ("0").
                confirmTask.activity.confirmAddObdCoverage(confirmTask.item);
            }
        } else {
            // A response code other than 1 is treated as a duplicate-code notice; both cancel
            // options are switched off, so the user answers through the dialog's buttons.
            DialogFactoryUtil.DialogOptions opts2 = new DialogFactoryUtil.DialogOptions();
            opts2.cancelOnTouchOutside = false;
            opts2.cancelable = false;
            opts2.message = "您新增的二级OBD编码" + devObject.getCode() + "在综资系统中已经存在，请重新录入二级OBD！";
            // ReEnterObdConfirmListener's onConfirm opens the device details screen.
            DialogFactoryUtil.showTwoButtonDialog(confirmTask.activity, opts2, new ReEnterObdConfirmListener(this));
        }
    }
}
