package standin.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for an NFC tag (NDEF, writable) held to the phone: the tag the reader hands the app in a
 * discovery intent, and the tag's memory, which keeps what the app writes to it. Register the two
 * shadows below (connecting and writing go to the tag hardware).
 */
public class TagStandIn {

    /** What was written to each tag, by tag id (upper-case hex). */
    public static final Map<String, NdefMessage> written = new HashMap<>();

    /** A writable NDEF tag with this id, holding this message (null for a blank tag). */
    public static Tag tag(String hexId, NdefMessage content) {
        Bundle ndef = new Bundle();
        if (content != null) {
            ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, content);
        }
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 888);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        byte[] id = new byte[hexId.length() / 2];
        for (int i = 0; i < id.length; i++) {
            id[i] = (byte) Integer.parseInt(hexId.substring(2 * i, 2 * i + 2), 16);
        }
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ReflectionHelpers.ClassParameter.from(byte[].class, id),
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{TagTechnology.NDEF}),
                ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{ndef}),
                ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    /** The intent the NFC reader delivers when the tag is held to the phone. */
    public static Intent discovered(Tag tag) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        intent.putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        Bundle ndef = tag.getTechExtras(TagTechnology.NDEF);
        NdefMessage content = ndef == null ? null : (NdefMessage) ndef.getParcelable(Ndef.EXTRA_NDEF_MSG);
        if (content != null) {
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{content});
        }
        return intent;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Connecting to the tag: the stand-in tag is always in range. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology", isInAndroidSdk = false)
    public static class ShadowTagTechnology {
        @Implementation
        protected void connect() {
        }

        @Implementation
        protected void close() {
        }

        @Implementation
        protected boolean isConnected() {
            return true;
        }
    }

    /** Writing an NDEF message: kept in the tag's memory. */
    @Implements(Ndef.class)
    public static class ShadowNdef extends ShadowTagTechnology {
        @RealObject
        Ndef real;

        @Implementation
        protected void writeNdefMessage(NdefMessage message) {
            written.put(hex(real.getTag().getId()), message);
        }
    }
}
