// Stands in for utilcode 1.x (com.blankj.utilcode.util), whose matching version no registry serves:
// makes a directory unless it is there.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    public static boolean createOrExistsDir(File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }
}
