/*
 * Holds four string fields, each starting as an empty string, with a plain getter and setter per
 * field. The fields are public, so direct assignment and the setters change the same values.
 */
package cn.com.solvidex.frame.entity.request;

public class MenuUsingLogRequestObject {
    public String username = "";
    public String firstmenu = "";
    public String secondmenu = "";
    public String thirdmenu = "";


    public String getFirstmenu() {
        return firstmenu;
    }

    public String getSecondmenu() {
        return secondmenu;
    }

    public String getThirdmenu() {
        return thirdmenu;
    }

    public String getUsername() {
        return username;
    }

    public void setFirstmenu(String firstmenu) {
        this.firstmenu = firstmenu;
    }

    public void setSecondmenu(String secondmenu) {
        this.secondmenu = secondmenu;
    }

    public void setThirdmenu(String thirdmenu) {
        this.thirdmenu = thirdmenu;
    }

    public void setUsername(String username) {
        this.username = username;
    }


}
