package cn.com.solvidex.frame.entity.image;

/**
 * <p>Title:PhotoUserHeaderSubmitReq </p>
 * <p>Description: 用户头像路径提交 请求体</p>
 */
public class PhotoUserHeaderSubmitReq {

    /**
     * 头像路径 String PhotoUserHeaderSubmitReq.path
     */
    public String path;

    public void setPath(String path) {
        this.path = path;
    }
}
