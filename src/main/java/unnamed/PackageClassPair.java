package unnamed;

/**
 * 包名和类名的组合
 */
public class PackageClassPair {
    // 包名
    public String pkgName = null;
    // 类名
    public String className = null;
}
