/*
 * Fills the printer API's label parameters one label per call, always from the head of a shared
 * list. A Label entry is rendered to a bitmap at the printer's DPI and also sets the cut type,
 * gap, clearance type and RFID data. A Bitmap entry is used as is, at 203 DPI. Either image
 * becomes one full-size image block, and the entry is then removed so the next call reads the next
 * one. An empty list, an entry of any other type, or a failed render reports createLabelError.
 */
package cn.com.ixvodor.extapi.imp;

import android.graphics.Bitmap;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.DotsUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;

import com.ixvodor.wewinprinter_api.ixvodorPrinterBlockParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterLabelParamHelper;
import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.List;

public final class SetLabelParamThreadClass implements ixvodorPrinterOperateAPI.IPrinterSetLabelParamInterface {

    public ixvodorPrinterOperateAPI operateApi;
    public IPrintLabelCallback iPrintLabelCallback;
    /**
     * Shared with the caller and consumed from the front. Only Label and Bitmap entries are
     * handled; any other type falls through to the error report.
     */
    public List<Object> printLabelList;

    public SetLabelParamThreadClass(ixvodorPrinterOperateAPI operateApi, List<Object> printLabelList, IPrintLabelCallback iPrintLabelCallback) {
        this.operateApi = operateApi;
        this.iPrintLabelCallback = iPrintLabelCallback;
        this.printLabelList = printLabelList;
    }

    @Override
    public void SetLabelParamThread(ixvodorPrinterLabelParamHelper labelHelper, int index) {
        //对标签参数进行设置
        if (printLabelList.size() > 0) {
            Bitmap printImage = null;
            boolean isBitmap = false;    //是否直接传入标签图片
            if (printLabelList.get(0) instanceof Label){    //标签对象
                Label labelInfo = (Label) printLabelList.get(0);
                //图片分辨率换算
                WwCommon.DPIDots imgDdpi=DotsUtils.dpiConvert2Dots(this.operateApi.getPrinterHorizontalDPI());
                //生成标签图片
                Bitmap bitmap = BitmapUtils.createLabelBitmap(labelInfo,imgDdpi.getValue(),false, false);

                printImage = bitmap;

                //设置切刀方式
                if (labelInfo.cutOption != WwCommon.CutOption.Default) {
                    operateApi.setLabelCutType(labelInfo.cutOption.getValue());
                }
                //设置黑标间隙
                if (labelInfo.ddfGap >= 0) {
                    operateApi.setDdfGap((int) (labelInfo.ddfGap*imgDdpi.getValue()));
                }
                //标签类型
                ixvodorPrinterOperateAPI.LableClearanceType clearanceType;
                if (labelInfo.labelType == WwCommon.LabelType.defualt){
                    clearanceType = ixvodorPrinterOperateAPI.LableClearanceType.none;
                }else if (labelInfo.labelType == WwCommon.LabelType.blackMarkLabel) {
                    clearanceType = ixvodorPrinterOperateAPI.LableClearanceType.blackmark;
                } else if (labelInfo.labelType == WwCommon.LabelType.ddfLabel) {
                    clearanceType = ixvodorPrinterOperateAPI.LableClearanceType.ddf;
                } else if (labelInfo.labelType == WwCommon.LabelType.spaceLabel) {
                    clearanceType = ixvodorPrinterOperateAPI.LableClearanceType.translucent;
                } else {
                    clearanceType = ixvodorPrinterOperateAPI.LableClearanceType.none;
                }
                operateApi.setLabelClearanceType(clearanceType);
                //判断是否存在rfid操作
                if(labelInfo.rfid!=null && !"".equals(labelInfo.rfid)){
                    labelHelper.setRfidString(labelInfo.rfid);
                    labelHelper.setRFIDStorageLocation(labelInfo.rfidStorageLocation);
                    labelHelper.setRFIDStorageByteType(labelInfo.rfidStorageByteType);
                }
            }else if (printLabelList.get(0) instanceof Bitmap) {
                printImage = (Bitmap) printLabelList.get(0);
                isBitmap = true;    //标签图片
            }

            // printImage is null when the head entry is neither a Label nor a Bitmap, or when
            // createLabelBitmap returned null.
            if (printImage != null) {
                ixvodorPrinterBlockParamHelper blockParam = new ixvodorPrinterBlockParamHelper();

                blockParam.setLeft(0);
                blockParam.setTop(0);
                blockParam.setWidth(printImage.getWidth());
                blockParam.setHeight(printImage.getHeight());
                blockParam.setRotation(0);
                blockParam.setBitmap(printImage);
                blockParam.setViewType(ixvodorPrinterBlockParamHelper.ViewTypeEnum.image);

                labelHelper.setBlockParam(blockParam);

                // A passed-in bitmap is declared as 203 DPI on both axes. A rendered label uses
                // the printer's horizontal DPI for both axes, matching the resolution it was drawn
                // at.
                if (isBitmap) {
                    labelHelper.setHorizontalDPI(ixvodorPrinterOperateAPI.PrinterDPI.DPI_203);
                    labelHelper.setVerticalDPI(ixvodorPrinterOperateAPI.PrinterDPI.DPI_203);
                }else{
                    labelHelper.setHorizontalDPI(operateApi.getPrinterHorizontalDPI());
                    labelHelper.setVerticalDPI(operateApi.getPrinterHorizontalDPI());
                }
                labelHelper.setLabelWidth(printImage.getWidth());
                labelHelper.setLabelHeight(printImage.getHeight());
                // The entry is removed only after the helper is filled. On either error path the
                // list is left unchanged.
                printLabelList.remove(0);
            } else {
                String msg = "回调===============>" + index;
                System.out.println(msg);
                ToastUtils.show(msg);
                if (iPrintLabelCallback != null) {
                    iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
                }
            }
        } else {
            String msg = "回调===============>" + index;
            System.out.println(msg);
            ToastUtils.show(msg);
            if (iPrintLabelCallback != null) {
                iPrintLabelCallback.OnPrintErrorEvent(WwCommon.PrintResult.createLabelError);
            }
        }
    }
}
