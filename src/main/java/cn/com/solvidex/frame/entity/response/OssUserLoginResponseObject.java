/*
 * Holds a user login reply: ids, names, sharding id, phone, token and a menu tree, each null until
 * set. Plain getters and setters sit over the same public fields.
 */
package cn.com.solvidex.frame.entity.response;

public class OssUserLoginResponseObject   {
	/**
	 * id
	 * */
	public String id =  null;
	/**
	 * name
	 * */
	public String name = null;
	/**
	 * username
	 * */
	public String username = null;
	/**
	 * sharding_id
	 * */
	public String sharding_id = null;
	/**
	 * ic_telephone
	 * */
	public String telephone = null;
	/**
	 * token
	 * */
	public String token = null;
	/**
	 * menu
	 * */
	public UserMenuLevel menu = null;
	
	/**
	 * The getters and setters only read and write the public fields, so direct field access and
	 * accessor calls see the same values.
	 */
	public String getId() {
		return id;
	}
	public UserMenuLevel getMenu() {
		return menu;
	}
	public String getName() {
		return name;
	}
	public String getSharding_id() {
		return sharding_id;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getToken() {
		return token;
	}
	public String getUsername() {
		return username;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMenu(UserMenuLevel menu) {
		this.menu = menu;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSharding_id(String sharding_id) {
		this.sharding_id = sharding_id;
	}
	/**
	 * The parameter is named ic_telephone but it is stored in telephone, which is the field
	 * getTelephone returns.
	 */
	public void setTelephone(String ic_telephone) {
		this.telephone = ic_telephone;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	@Override
	public String toString() {
		// The phone number prints under the label ic_telephone rather than telephone, and the menu
		// prints through its own toString.
		return "OssUserLoginResponseObject [id=" + id + ", name=" + name + ", username=" + username + ", sharding_id="
				+ sharding_id + ", ic_telephone=" + telephone + ", token=" + token + ", menu=" + menu + "]";
	}
	
	
	
}
