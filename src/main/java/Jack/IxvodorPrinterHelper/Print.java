/*
 * Turns a JSON description of a label into printer Label objects and drives a Bluetooth printer
 * through the WwPrintUtils singleton. initLabels reads the TYPE field, pulls the fields that type
 * needs and hands them to a MyBarcode builder, often chosen by AREACODE. LabelPrint feeds that
 * list to a synchronous print and returns its numeric result. openPrinter connects to the bound
 * device and blocks the calling thread until a connection or disconnect callback reports back,
 * keeping the outcome in the shared isSuccess flag. bluetoothClose ends the connection.
 */
package Jack.IxvodorPrinterHelper;

import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.universal.WwBoundDeviceUtils;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import com.ixvodor.wewinprinter_api.ixvodorPrinterOperateAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONException;
import org.json.JSONObject;

//打印标签操作
public class Print {
    /**
     * Written by the connection callbacks in openPrinter and read after the semaphore wait;
     * because it is static, it holds only the outcome of the latest connect attempt.
     */
    public static boolean isSuccess = false;
    /**
     * The returned number is the value of the syncPrint result; if the JSON cannot be parsed or
     * its TYPE is not handled, an empty label list is passed to the print call.
     */
    public static int LabelPrint(String str){
        return WwPrintUtils.getInstance(null).syncPrint(initLabels(str)).getValue();

    }
    /**
     * Closes the connection on the same singleton that openPrinter connected through.
     */
    public static void bluetoothClose(){
        WwPrintUtils.getInstance(null).closeConnection();
    };
    /**
     * Returns a list holding at most one Label. The list is empty when TYPE matches no branch,
     * when a required key is missing or when parsing fails, because each branch adds only after
     * all of its getString calls have succeeded.
     */
    public static
    List<cn.com.ixvodor.extapi.model.Label> initLabels(String string) {

        List<cn.com.ixvodor.extapi.model.Label> labels = new ArrayList<>();
        try {
            // getString throws JSONException for any absent key, which jumps to the catch below
            // and skips the add for the current branch.
            JSONObject jsonLabel =  new JSONObject(string);
            String type=jsonLabel.getString("TYPE");
            if (type.equals("1")){
                String areacode = jsonLabel.getString("AREACODE");
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String roomname = jsonLabel.getString("ROOMNAME");
                String row_no = jsonLabel.getString("ROW_NO");
                String col_no = jsonLabel.getString("COL_NO");
                String entityname = jsonLabel.getString("ENTITYNAME");
                // Payload passed to the builder as its first argument; for ENTITY_ID "42" and
                // SPEC_ID "7" it is "ID:42;SPEC_ID:7;".
                String jsons="ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";";
                // Only the exact string "576" picks printTag1_35_70; every other area code, an
                // empty one included, falls to printTag1.
                if (areacode.equals("576")) {  //35 x 70
                    Label label = MyBarcode.printTag1_35_70(jsons,entityname, roomname, row_no, col_no);
                    labels.add(label);
                }else {  //45 x 100
                    Label label = MyBarcode.printTag1(jsons,entityname,roomname,row_no,col_no);
                    labels.add(label);
                }

            }else if (type.equals("2")){
                // Reads the same keys and calls the same two builders as TYPE "1", so both types
                // print identically.
                String areacode = jsonLabel.getString("AREACODE");
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String roomname = jsonLabel.getString("ROOMNAME");
                String row_no = jsonLabel.getString("ROW_NO");
                String col_no = jsonLabel.getString("COL_NO");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String jsons="ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";";
                if (areacode.equals("576")){  //35 x 70
                    Label label = MyBarcode.printTag1_35_70(jsons,entityname,roomname,row_no,col_no);
                    labels.add(label);
                }else {   //45 x 100
                    Label label = MyBarcode.printTag1(jsons,entityname,roomname,row_no,col_no);
                    labels.add(label);
                }

            }else if (type.equals("3")){
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String is_ip = jsonLabel.getString("IS_IP");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String spec_name = jsonLabel.getString("SPEC_NAME");
                // IS_IP is compared as text: "true" also needs IPINFO, "false" also needs NETCODE,
                // and any other value adds no label.
                if(is_ip.equals("true")){
                    String ipinfo = jsonLabel.getString("IPINFO");
                    Label label = MyBarcode.printTag3("ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";",entityname, spec_name, ipinfo);
                    labels.add(label);
                }else if (is_ip.equals("false")){
                    String netcode = jsonLabel.getString("NETCODE");
                    Label label = MyBarcode.printTag3_2("ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";",entityname,spec_name,netcode);
                    labels.add(label);
                }

            }
            else if (type.equals("4")){
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String entitycode = jsonLabel.getString("ENTITYCODE");
                String note1 = jsonLabel.getString("NOTE1");
                Label label = MyBarcode.printTag4("ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";",entityname,entitycode,note1);
                labels.add(label);

            }else if(type.equals("5")||type.equals("8")||type.equals("9")){
                String areacode = jsonLabel.getString("AREACODE");
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String entitycode = jsonLabel.getString("ENTITYCODE");
                String note1 = jsonLabel.getString("NOTE1");
                String jsons="ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";";
                // Here the test runs the other way from the other types: "579" picks the 45_100
                // builder, and every other code, "576" included, gets printTag5.
                if (areacode.equals("579")) {  //45 x 100
                    Label label = MyBarcode.printTag5_45_100(jsons,entityname,entitycode,note1);
                    labels.add(label);
                }else {  //35 x 70
                    Label label = MyBarcode.printTag5(jsons,entityname,entitycode,note1);
                    labels.add(label);
                }
            }
            else if (type.equals("6")){
                // No ID/SPEC_ID payload is built for this type; only name, code and NOTE2 go to
                // the builder.
                String entityname = jsonLabel.getString("ENTITYNAME");
                String entitycode = jsonLabel.getString("ENTITYCODE");
                String note2 = jsonLabel.getString("NOTE2");
                Label label = MyBarcode.printTag6(entityname,entitycode,note2);
                labels.add(label);

            }else if (type.equals("10")){
                String areacode = jsonLabel.getString("AREACODE");
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String note1 = jsonLabel.getString("NOTE1");
                String note2 = jsonLabel.getString("NOTE2");
                String note3 = jsonLabel.getString("NOTE3");
                String jsons="ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";";
                // As for TYPE "1", only "576" selects the _35_70 variant, and TYPE "12" below
                // follows the same rule.
                if (areacode.equals("576")) {  //35 x 70
                    Label label = MyBarcode.printTag10_35_70(jsons,entityname,note1, note2, note3);
                    labels.add(label);
                }else {  //45 x 100
                    Label label = MyBarcode.printTag10(jsons,entityname,note1, note2, note3);
                    labels.add(label);
                }
            }else if (type.equals("12")) {
                String areacode = jsonLabel.getString("AREACODE");
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entityname = jsonLabel.getString("ENTITYNAME");
                String note1 = jsonLabel.getString("NOTE1");
                String note2 = jsonLabel.getString("NOTE2");
                String jsons="ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";";
                if (areacode.equals("576")) {  //35 x 70
                    Label label = MyBarcode.printTag12_35_70(jsons,entityname, note1, note2);
                    labels.add(label);
                }else {  //45 x 100
                    Label label = MyBarcode.printTag12(jsons,entityname, note1, note2);
                    labels.add(label);
                }

            }else if (type.equals("13")){
                // AREACODE is not read, so every TYPE "13" label uses the _35_70 builder, and it
                // receives ENTITYCODE rather than ENTITYNAME.
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entiyycode = jsonLabel.getString("ENTITYCODE");
                String note1 = jsonLabel.getString("NOTE1");
                String note2 = jsonLabel.getString("NOTE2");
                Label label = MyBarcode.printTag13_35_70("ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";",entiyycode, note1, note2);
                labels.add(label);
            }

            else if (type.equals("7")){
                // No area code is read here, so one builder serves every TYPE "7" label; it takes
                // name, code and both notes.
                String entity_id = jsonLabel.getString("ENTITY_ID");
                String spec_id = jsonLabel.getString("SPEC_ID");
                String entiyyname = jsonLabel.getString("ENTITYNAME");
                String entityycode = jsonLabel.getString("ENTITYCODE");
                String note1 = jsonLabel.getString("NOTE1");
                String note2 = jsonLabel.getString("NOTE2");
                Label label = MyBarcode.printTag7("ID:"+entity_id+";"+"SPEC_ID:"+spec_id+";",entiyyname,entityycode, note1, note2);
                labels.add(label);
            }

        } catch (JSONException e) {
            // The error is only logged, and the caller gets the list, which is still empty at this
            // point, rather than an exception.
            e.printStackTrace();
        }
        return labels;
    }
    //1 connect bluetooth without use print
    public static boolean openPrinter(String string){
        // Starts with zero permits, so the acquire below blocks until one of the callbacks
        // releases a permit.
        final Semaphore mSemaphore = new Semaphore(0);
        // Connects over Bluetooth to the device held by WwBoundDeviceUtils; the result arrives
        // through the listener below, not as a return value.
        WwPrintUtils.getInstance(null).connectDevice(ixvodorPrinterOperateAPI.ixvodorPrinterOperatePrinterType.bluetooth, WwBoundDeviceUtils.getWwBoundDevice().getDevice(), new ixvodorPrinterOperateAPI.IPrinterConnectionInterface() {
            @Override
            public void OnPrinterConnectionChangeListener(boolean b, Object o) {
                // The flag is set before release, and the release/acquire pair makes this write
                // visible to the waiting thread.
                isSuccess=b;
                mSemaphore.release();
            }
            @Override
            public void OnPrinterGetDPIListener(byte[] bytes) {}
            @Override
            public void OnPrinterDisconnectChangeListener(ixvodorPrinterOperateAPI.PrinterDisconnectReason printerDisconnectReason) {
                // A disconnect also wakes the waiter, so openPrinter returns false instead of
                // staying blocked.
                isSuccess=false;
                mSemaphore.release();
            }
        });
        try {
            // There is no timeout: if neither callback fires, the calling thread waits here
            // indefinitely.
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();

            // On interrupt the callback may not have run yet, so the connection is reported as not
            // established.
            return false;
        }
        System.out.println("isSuccess"+isSuccess);
        return isSuccess;
    }
}
