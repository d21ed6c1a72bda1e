/*
 * Checks that a rack label given as JSON reaches two paired Bluetooth printers through the
 * SPPrinter and iTPrinter entry points. Before printing, each test pairs a printer with
 * StandInPrinter.pair and a responder that returns nothing. The tests build the same rack record
 * and wrap it the way each entry point takes it: under "PRINT" for SPPrinter, and under "DATA"
 * then "PRINT" for iTPrinter. They then inspect the job recorded on that class's api object. A
 * "DATA" holding an empty string must give the parameter-error code from both classes.
 */
package com.dravitor.spprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dothantech.lpapi.LPAPI;
import com.dravitor.itprinter.iTPrinter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.printer.StandInPrinter;

/**
 * J104: a rack label goes through the Dothan LPAPI wrappers to a paired 舜普 (SP) and 理念 (iT)
 * printer; each label carries the rack's QR code and its room, row and column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DothanLabelPrintTest {

    private static JSONObject rackLabel() throws Exception {
        JSONObject label = new JSONObject();
        label.put("TYPE", "2");
        label.put("AREACODE", "571");
        label.put("ENTITY_ID", "301122");
        label.put("SPEC_ID", "1030000000");
        label.put("ENTITYNAME", "传输机架B-07");
        label.put("ROOMNAME", "滨江三楼机房");
        label.put("ROW_NO", "3");
        label.put("COL_NO", "12");
        return label;
    }

    /**
     * Items are joined one per line and each check looks for a substring, so item order does not
     * matter; the joined text doubles as the failure message. The QR text starts with ENTITY_ID
     * 301122 then SPEC_ID, and ROW_NO 3 with COL_NO 12 must appear as 3(行)-12(列).
     */
    private static void assertRackLabel(LPAPI.Job job) {
        StringBuilder items = new StringBuilder();
        for (LPAPI.Item item : job.items) {
            items.append(item).append('\n');
        }
        assertTrue(items.toString(), items.indexOf("draw2DQRCode[ID:301122;SPEC_ID:1030000000;") >= 0);
        assertTrue(items.toString(), items.indexOf("传输机架B-07") >= 0);
        assertTrue(items.toString(), items.indexOf("滨江三楼机房-") >= 0);
        assertTrue(items.toString(), items.indexOf("3(行)-12(列)") >= 0);
    }

    @Test
    public void spPrinterPrintsRackLabel() throws Exception {
        StandInPrinter.pair("SP10C-2210", "00:11:22:33:44:77", bytes -> null);
        JSONObject json = new JSONObject().put("PRINT", rackLabel());

        // api may still be null or may hold jobs from earlier tests, so the count taken first lets
        // the test check only the job added at index before.
        int before = SPPrinter.api == null ? 0 : SPPrinter.api.printedJobs.size();
        assertEquals(SPPrinter.RESULT_SUCCESS, SPPrinter.printLabel(json.toString()));

        assertEquals(before + 1, SPPrinter.api.printedJobs.size());
        assertEquals("SP10C-2210", SPPrinter.api.printedJobs.get(before).printer);
        assertRackLabel(SPPrinter.api.printedJobs.get(before));
    }

    @Test
    public void itPrinterPrintsRackLabel() throws Exception {
        StandInPrinter.pair("iT-160-0815", "00:11:22:33:44:88", bytes -> null);
        JSONObject json = new JSONObject().put("DATA", new JSONObject().put("PRINT", rackLabel()));

        assertEquals(iTPrinter.RESULT_SUCCESS, iTPrinter.printLabel(json.toString()));

        // Here the new job is taken as the last one in the list instead of by a count taken before
        // printing.
        LPAPI.Job job = iTPrinter.api.printedJobs.get(iTPrinter.api.printedJobs.size() - 1);
        assertEquals("iT-160-0815", job.printer);
        assertRackLabel(job);
    }

    @Test
    public void emptyDataWrapperIsAParameterError() throws Exception {
        StandInPrinter.pair("SP10C-2210", "00:11:22:33:44:77", bytes -> null);
        StandInPrinter.pair("iT-160-0815", "00:11:22:33:44:88", bytes -> null);
        String json = new JSONObject().put("DATA", "").toString();

        assertEquals(SPPrinter.RESULT_PARAM_ERROR, SPPrinter.printLabel(json));
        assertEquals(iTPrinter.RESULT_PARAM_ERROR, iTPrinter.printLabel(json));
    }
}
