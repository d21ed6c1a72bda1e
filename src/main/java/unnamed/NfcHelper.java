/*
 * Static NFC helpers that share one adapter field. initAdapter must run first. It stores the
 * device adapter, or null when there is none, and the two dispatch methods do nothing while the
 * field is null, including after releaseAdapter. The other methods work only on an Intent:
 * readTextRecord decodes a record, getTagId turns the tag ID into hex, and writeTextTag writes a
 * one-record text message.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * nfc操作助手类
 */
public class NfcHelper {

    /**
     * Null means there is no usable adapter, whether none exists on the device, it is not yet
     * initialised, or it has been released.
     */
    public static NfcAdapter adapter;

    public static void initAdapter(Context context) {
        adapter = NfcAdapter.getDefaultAdapter(context);
        // Without an adapter only a toast is shown. With a disabled adapter the field is still
        // set, and the user is sent to the system settings screen.
        if (adapter == null) {
            Toast.makeText(context, "设备不支持NFC功能", Toast.LENGTH_SHORT).show();
        } else {
            if (!adapter.isEnabled()) {
                Toast.makeText(context,"请打开NFC",Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }


    /**
     * 前台发布系统
     *
     * @param activity activity
     */
    public static void enableForegroundDispatch(Activity activity) {

        if (adapter == null) {
            return;
        }

        Intent intent = new Intent(activity, activity.getClass());
        // SINGLE_TOP lets a tag intent reach the running activity instead of starting a new copy
        // of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(activity, 0, intent, 0);

        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);

        try {
            filter.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        // Null filters and tech lists route every discovered tag to this activity while it is in
        // the foreground.
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }


    public static void releaseAdapter() {
        if (adapter != null) {
            adapter = null;
        }
    }


    public static String readTextRecord(Intent intent) {

        String data = "";

        try {

            Parcelable[] rawMsgs = intent
                    .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

            // Only the first record of the first message is read, and its payload is decoded as
            // UTF-8.
            if (rawMsgs != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];

                msgs[0] = (NdefMessage) rawMsgs[0];
                NdefRecord record = msgs[0].getRecords()[0];

                if (record != null) {
                    data = new String(record.getPayload(), "UTF-8");
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        // When nothing was read, a fixed notice text is returned instead of an empty string.
        if (data == "") {
            data="数据为空";
        }

        return data;
    }


    public static void disableForegroundDispatch(Activity activity) {
        if (adapter == null) {
            return;
        }
        adapter.disableForegroundDispatch(activity);
    }

    public static String getTagId(Intent intent) {

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null) {
            return "";
        }

        return bytesToHex(tag.getId());
    }

    public static String bytesToHex(byte[] bytes) {
        String[] hex = new String[16];
        hex[0] = "0";
        hex[1] = "1";
        hex[2] = "2";
        hex[3] = "3";
        hex[4] = "4";
        hex[5] = "5";
        hex[6] = "6";
        hex[7] = "7";
        hex[8] = "8";
        hex[9] = "9";
        hex[10] = "A";
        hex[11] = "B";
        hex[12] = "C";
        hex[13] = "D";
        hex[14] = "E";
        hex[15] = "F";
        String string = "";
        int number;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255. For example, byte -85 becomes 171,
            // whose high nibble 10 gives "A" and low nibble 11 gives "B". Each byte yields two
            // uppercase digits, and an empty array yields "".
            number = 0x000000FF & ((int) bytes[i]);
            string += hex[(number & 0x000000F0) >> 4];
            string += hex[number & 0x0000000F];
        }
        return string;
    }



    public static void writeTextTag(String msg,Intent tagfromIntent)  {
        Ndef tech = null;
        try {

            Tag tag = tagfromIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            tech=Ndef.get(tag);
            tech.connect();
            // A null language code lets the platform use the default locale's language for the
            // text record.
            NdefRecord messageRecord = NdefRecord.createTextRecord(null, msg);
            NdefMessage message = new NdefMessage(new NdefRecord[] { messageRecord });
            tech.writeNdefMessage(message);

        } catch (IOException | FormatException e) {
            // Errors are only printed, so the caller cannot tell whether the write succeeded.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the connection even after a failed write.
            if (tech != null) {
                try {
                    tech.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
