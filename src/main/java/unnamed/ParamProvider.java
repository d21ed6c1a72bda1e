package unnamed;

/**
 * 列表项的参数来源
 */
public interface ParamProvider {

    /**
     * 勾选行变化时按行 id 回填参数
     */
    interface ParamFiller {
        void onItemChecked(int id, boolean checked);
    }
}
