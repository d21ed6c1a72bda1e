/*
 * Describes a resource either as a File or as a path string, with fromFile telling which one is
 * meant.
 */
package unnamed;

import java.io.File;

//文件资源获取类
public class ResourceSource {
    public ResourceSource(boolean fromFile, String path) {
        this.path = path;
        this.fromFile = fromFile;
    }

    public ResourceSource(boolean fromFile, File file) {
        this.file = file;
        this.fromFile = fromFile;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public boolean isFromFile() {
        return fromFile;
    }

    /**
     * ofFile and ofPath pair the flag with the field they set and leave the other field null.
     */
    public static ResourceSource ofFile(File file) {

        return new ResourceSource(true, file);
    }
    public static ResourceSource ofPath(String path) {

        return new ResourceSource(false, path);
    }

    public boolean fromFile;
    public File file;
    public String path;
}
