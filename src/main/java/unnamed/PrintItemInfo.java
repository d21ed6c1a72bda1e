/*
 * Mutable bean of five strings (name, code, text, remark and size), each with a plain getter and
 * setter, extending TaggedItem.
 */
package unnamed;

public class PrintItemInfo  extends TaggedItem {

    public String name;
	 
	public String code;

	public String text;
	
	public String remark;
	
	//大小
	public String size;
	
	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}
	
	public String getSize() {
		return size;
	}

	public String getRemark() {
		return remark;
	}

	public String getCode() {
		return code;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setSize(String size) {
		this.size = size;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCode(String code) {
		this.code = code;
	}


}
