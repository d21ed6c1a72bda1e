/*
 * A lookup response that echoes the two request inputs and carries the device's code, name,
 * address, three counts and upper grid code. It also holds two lists of GResDevEndGlDevInfoObject
 * entries beside an integer status flag and error text. Every accessor reads or assigns its field
 * directly, so the other fields mean little unless flag reports success.
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class GResDevEndGlDevResponse {

    public String i_devId="";	//请求参数，设备id
    public String i_loginName="";	//请求参数，登录人工号
    public String code="";	//设备编码
    public String name="";//	设备名称
    public String address_desc="";//	详细地址
    /**
     * The three counts start at -1, a value no real count takes, so an unfilled count can be told
     * apart from a genuine zero. A test such as devOpenCount > 0 treats both alike.
     */
    public int devDzCount=-1;//	设备端子数量
    public int devOccupyCount=-1;//	设备占用数量
    public int devOpenCount=-1;//	设备空闲数量
    public String up_grbm="";//	上级网格编码
    /**
     * Both lists stay null until set, so an unset list and an empty result differ, and iterating
     * either needs a null check first.
     */
    public List<GResDevEndGlDevInfoObject> devByJxgq=null;
    //	查找到的设备信息：减夜光缆
    public List<GResDevEndGlDevInfoObject> devByJmp=null;
    //	查找到的设备信息：减末皮
    public int flag=0;//	标志位 0：失败；1：成功；2：参数错误；3：服务异常；4：当前设备不是光缆端
    public String error="";//异常信息


    public String getAddress_desc() {
        return address_desc;
    }

    public String getCode() {
        return code;
    }

    public List<GResDevEndGlDevInfoObject> getDevByJmp() {
        return devByJmp;
    }

    public List<GResDevEndGlDevInfoObject> getDevByJxgq() {
        return devByJxgq;
    }

    public int getDevDzCount() {
        return devDzCount;
    }

    public int getDevOccupyCount() {
        return devOccupyCount;
    }

    public int getDevOpenCount() {
        return devOpenCount;
    }

    public String getError() {
        return error;
    }

    public int getFlag() {
        return flag;
    }

    public String getI_devId() {
        return i_devId;
    }

    public String getI_loginName() {
        return i_loginName;
    }

    public String getName() {
        return name;
    }

    public String getUp_grbm() {
        return up_grbm;
    }

    public void setAddress_desc(String address_desc) {
        this.address_desc = address_desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevByJmp(List<GResDevEndGlDevInfoObject> devByJmp) {
        this.devByJmp = devByJmp;
    }

    public void setDevByJxgq(List<GResDevEndGlDevInfoObject> devByJxgq) {
        this.devByJxgq = devByJxgq;
    }

    public void setDevDzCount(int devDzCount) {
        this.devDzCount = devDzCount;
    }

    public void setDevOccupyCount(int devOccupyCount) {
        this.devOccupyCount = devOccupyCount;
    }

    public void setDevOpenCount(int devOpenCount) {
        this.devOpenCount = devOpenCount;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setI_devId(String i_devId) {
        this.i_devId = i_devId;
    }

    public void setI_loginName(String i_loginName) {
        this.i_loginName = i_loginName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUp_grbm(String up_grbm) {
        this.up_grbm = up_grbm;
    }
}
