/*
 * Holds a room's properties as a plain data carrier with public fields. The getter/setter pairs
 * read and assign those same fields with no checks or conversion, so a value set either way is
 * seen the other way. Twelve fields start as empty strings. room_type_level_id and every field
 * declared after the accessors start as null, so callers must handle both forms of "no value".
 */
package cn.com.solvidex.frame.entity.response;

import java.util.List;

public class DevRoomPropertyResponseModel {

    public String id="";
    public String name="";
    public String code="";
    public String belongSite = "";
    public String belongRegion = "";
    /**
     * Unlike the fields around it this one has no initializer, so it is null until set and
     * getRoom_type_level_id returns null rather than "".
     */
    public String room_type_level_id;
    public String room_kind = "";
    public String address_desc = "";
    public String mnt_dept = "";
    public String ring_staion_name = "";
    /**
     * Length, width and height are kept as text exactly as assigned; nothing here parses them, so
     * any numeric use must convert them and handle the empty default.
     */
    public String length = "";
    public String width = "";
    public String height = "";

    public String getAddress_desc() {
        return address_desc;
    }

    public String getBelongRegion() {
        return belongRegion;
    }

    public String getBelongSite() {
        return belongSite;
    }

    public String getCode() {
        return code;
    }

    /**
     * Reads a field declared further down the class, which Java allows inside a method body; it
     * returns null until setDevUpperShelf or a direct assignment fills it.
     */
    public String getDevUpperShelf() {
        return devUpperShelf;
    }

    public String getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getLength() {
        return length;
    }

    public String getMaintainPerson() {
        return maintainPerson;
    }

    public String getManagementPhone() {
        return managementPhone;
    }

    public String getMnt_dept() {
        return mnt_dept;
    }

    public String getName() {
        return name;
    }

    public String getRing_staion_name() {
        return ring_staion_name;
    }

    public String getRoomDepartmentName() {
        return roomDepartmentName;
    }

    public String getRoomTypeLevel() {
        return roomTypeLevel;
    }

    public String getRoom_kind() {
        return room_kind;
    }

    public String getRoom_type_level_id() {
        return room_type_level_id;
    }

    public String getSafePerson() {
        return safePerson;
    }

    public String getWidth() {
        return width;
    }

    public void setAddress_desc(String address_desc) {
        this.address_desc = address_desc;
    }

    public void setBelongRegion(String belongRegion) {
        this.belongRegion = belongRegion;
    }

    public void setBelongSite(String belongSite) {
        this.belongSite = belongSite;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevUpperShelf(String devUpperShelf) {
        this.devUpperShelf = devUpperShelf;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMaintainPerson(String maintainPerson) {
        this.maintainPerson = maintainPerson;
    }

    public void setManagementPhone(String managementPhone) {
        this.managementPhone = managementPhone;
    }

    public void setMnt_dept(String mnt_dept) {
        this.mnt_dept = mnt_dept;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRing_staion_name(String ring_staion_name) {
        this.ring_staion_name = ring_staion_name;
    }

    public void setRoomDepartmentName(String roomDepartmentName) {
        this.roomDepartmentName = roomDepartmentName;
    }

    public void setRoomTypeLevel(String roomTypeLevel) {
        this.roomTypeLevel = roomTypeLevel;
    }

    public void setRoom_kind(String room_kind) {
        this.room_kind = room_kind;
    }

    public void setRoom_type_level_id(String room_type_level_id) {
        this.room_type_level_id = room_type_level_id;
    }

    public void setSafePerson(String safePerson) {
        this.safePerson = safePerson;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * These five fields have no initializer and stay null until their setters or a direct
     * assignment fill them.
     */
    public String maintainPerson;
    public String managementPhone;
    public String roomDepartmentName;
    public String roomTypeLevel;
    public String safePerson;

    public String devUpperShelf;

    /**
     * printerCompany, rackScan and devScan have no getters or setters, so they are reached only as
     * public fields; printerCompany is null until a list is assigned.
     */
    public List<String> printerCompany;
    public String rackScan;
    public String devScan;

}
