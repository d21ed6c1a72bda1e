package cn.com.solvidex.frame.entity.response;

/**
 * 获取odf列表
 * 
 *
 */
public class DevOdfWareResponseObject {

	public String id;// 设备id（55）
	public String name;// 设备名称（#01ODF）
	/**
	 * total is an int while dzCount is text, so the two counts need different handling.
	 */
	public  int total ; //框数
	public String dzCount ; // 总的端子数
	public int colNum; //展示的列数
	public String rowNo; //行序号
    public String colNo; //列序号

}
