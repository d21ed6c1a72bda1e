/*
 * Copies plain text to the system clipboard and reads text back from it. The manager is fetched
 * once through getInstance and cached in a static field. The set method does nothing when given a
 * null manager, and the get method returns an empty string.
 */
package cn.com.ixvodor.extapi.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {
    public static  ClipboardManager clipboardManager=null;

    /**
     * 复制字符串到剪切板
     * @param clipboard 剪切板操作对象
     * @param baogao 要复制的文本
     */
    public static void setClipboard(ClipboardManager clipboard, String baogao){
        if(clipboard == null){
            return;
        }
        // "ixvodor_popmsg" is only the clip label. The copied text is baogao.
        ClipData clipData = ClipData.newPlainText("ixvodor_popmsg", baogao);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * 从剪切板获取报文
     * @param clipboard 剪切板操作对象
     * @return 剪切板中的文本，没有时返回空字符串
     */
    public static String getClipboard(ClipboardManager clipboard){
        if(clipboard==null){
            return "";
        }
        String rc="";
        ClipData clipData=clipboard.getPrimaryClip();
        if(clipData!=null){
            // Only the first item of the clip is read; any further items are ignored.
            ClipData.Item item=clipData.getItemAt(0);
            if(item!=null){
                CharSequence text=item.getText();
                // A missing text, such as a clip item that holds only a URI or an intent, and an
                // empty text both leave rc as the empty string.
                String tmp=text==null?"":text.toString();
                if(!TextUtils.isEmpty(tmp)){
                    rc=tmp;
                }
            }
        }

        return rc;
    }

    /**
     * 获取剪切板的操作对象
     * @param context 上下文
     * @return 剪切板操作对象，context为空时返回null
     */
    public static ClipboardManager getInstance(Context context){
        if(context==null){
            return null;
        }
        // The first non-null context fixes the cached manager; later contexts are not used to
        // fetch a new one.
        if(clipboardManager==null){
            clipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        return clipboardManager;
    }



}
