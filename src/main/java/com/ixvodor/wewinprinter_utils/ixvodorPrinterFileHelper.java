/*
 * Writes a string to a file path, replacing any earlier file there, through one shared instance
 * created on first use.
 */
package com.ixvodor.wewinprinter_utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;

public class ixvodorPrinterFileHelper {
    public static volatile ixvodorPrinterFileHelper instance;

    public static ixvodorPrinterFileHelper getInstance() {
        // Double-checked locking on the volatile field creates one instance even when several
        // threads call this at once.
        if (instance == null) {
            synchronized (ixvodorPrinterFileHelper.class) {
                if (instance == null) {
                    instance = new ixvodorPrinterFileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 向指定文件中写入字符串
     * @param argFileName file_name
     * @param argContent content
     */
    public void writeStringToFile(String argFileName, String argContent) {
        // A null or empty name or content returns without touching the file, so an empty string
        // cannot be used to clear a file.
        if(TextUtils.isEmpty(argFileName) || TextUtils.isEmpty(argContent)){
            return;
        }
        FileWriter fw = null;
        try {
            File file = new File(argFileName);
            //如果文件存在，则删除文件
            if (file.exists()) {
                // The old file is deleted and a new one created, so append mode below writes into
                // an empty file; if either step fails, the method returns without writing.
                boolean bDelete = file.delete();
                if (!bDelete) {
                    return;
                }
            }
            boolean bCreate = file.createNewFile();
            if (!bCreate) {
                return;
            }

            // true = append file
            fw = new FileWriter(file, true);
            fw.write(argContent);
        } catch (Exception e) {
            System.out.println("生成文件失败，原因：" + e.getMessage());
        } finally {
            try {
                if (fw != null) {
                    fw.flush();
                    fw.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
