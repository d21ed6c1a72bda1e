/*
 * Carries a task id, a list of photo paths and a file name for a start request.
 */
package cn.com.solvidex.frame.entity.response.quality_control;

import java.util.List;

public class QualityControlInspStartReq {
    public String taskId;
    public List<String> photosPath;
    public String fileName;
}
