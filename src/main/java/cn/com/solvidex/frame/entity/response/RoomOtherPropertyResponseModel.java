/*
 * Holds a room's space, capacity and management properties as twenty-four string fields, all
 * starting empty. There is one getter and one setter for each field, and the accessors only read
 * and write those public fields, so direct access and accessor calls always agree.
 */
package cn.com.solvidex.frame.entity.response;

public class RoomOtherPropertyResponseModel {
    /**
     * Every value is text, including areas, heights and counts. Callers must convert a value
     * before comparing or adding it, and must handle the empty default first, because it is not a
     * number.
     */
    public String weight_capacity = ""; //楼板承重
    public String room_height = ""; //机房层高
    public String room_level_id = ""; //机楼级别
    /**
     * usable_area, build_area, used_build_area and idle_area are stored independently. Nothing
     * here keeps idle_area equal to a difference of the others, so each must be set on its own.
     */
    public String usable_area = ""; //可用面积
    public String build_area = ""; //建筑面积
    public String used_build_area = ""; //已用建筑面积
    public String idle_area = ""; //剩余可用面积
    public String floor_height = ""; // 地板高度
    public String blowing_mode_id = ""; // 吹风
    public String plan_number = ""; // 机房规划可装机数量
    /**
     * room_total_rack, used_rack and room_used_rack are separate fields with no check between
     * them. Setting one never changes another.
     */
    public String room_total_rack = ""; // 机房总机架数量
    public String used_rack = ""; //已用机架
    public String room_used_rack = ""; //机房已用机架数量
    public String rack_consumption = ""; //机架实际安装功耗
    /**
     * The capability values here, like rack_consumption, are plain text with no unit attached, so
     * comparing them needs a unit agreed outside this class.
     */
    public String max_power_capability = ""; //机房最大供电容量
    public String max_load_capability = ""; //机房最大承重容量
    public String room_used_device = ""; //机房已用设备数量
    public String max_refrigeration_capability = ""; //制冷功耗
    public String room_business_system = ""; //业务系统
    public String room_aircondition_system = ""; //空调系统
    public String room_department_name = "";//专业维护部门
    public String room_production_date = "";//投产日期
    public String management_person = "";//管理人
    public String management_phone = "";//管理电话

    /**
     * The getters are ordered by field name, not by field order above. Each returns the field as
     * is, so an unset value comes back as an empty string unless a setter stored null.
     */
    public String getBlowing_mode_id() {
        return blowing_mode_id;
    }

    public String getBuild_area() {
        return build_area;
    }

    public String getFloor_height() {
        return floor_height;
    }

    public String getIdle_area() {
        return idle_area;
    }

    public String getManagement_person() {
        return management_person;
    }

    /**
     * The phone text is returned unchanged; this class never checks its format or length.
     */
    public String getManagement_phone() {
        return management_phone;
    }

    public String getMax_load_capability() {
        return max_load_capability;
    }

    public String getMax_power_capability() {
        return max_power_capability;
    }

    public String getMax_refrigeration_capability() {
        return max_refrigeration_capability;
    }

    public String getPlan_number() {
        return plan_number;
    }

    public String getRack_consumption() {
        return rack_consumption;
    }

    public String getRoom_aircondition_system() {
        return room_aircondition_system;
    }

    public String getRoom_business_system() {
        return room_business_system;
    }

    public String getRoom_department_name() {
        return room_department_name;
    }

    public String getRoom_height() {
        return room_height;
    }

    public String getRoom_level_id() {
        return room_level_id;
    }

    public String getRoom_production_date() {
        return room_production_date;
    }

    /**
     * getRoom_total_rack, getUsed_rack and getRoom_used_rack read three different fields, so
     * choosing the wrong one gives a different count with no error.
     */
    public String getRoom_total_rack() {
        return room_total_rack;
    }

    public String getRoom_used_device() {
        return room_used_device;
    }

    public String getRoom_used_rack() {
        return room_used_rack;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String getUsed_build_area() {
        return used_build_area;
    }

    public String getUsed_rack() {
        return used_rack;
    }

    public String getWeight_capacity() {
        return weight_capacity;
    }


    /**
     * The setters store the argument without trimming, parsing or a null check. A null argument
     * replaces the empty default, so later readers may then see null.
     */
    public void setBlowing_mode_id(String blowing_mode_id) {
        this.blowing_mode_id = blowing_mode_id;
    }

    public void setBuild_area(String build_area) {
        this.build_area = build_area;
    }

    public void setFloor_height(String floor_height) {
        this.floor_height = floor_height;
    }

    public void setIdle_area(String idle_area) {
        this.idle_area = idle_area;
    }

    /**
     * The management person and phone are set separately, so updating one leaves the other
     * unchanged.
     */
    public void setManagement_person(String management_person) {
        this.management_person = management_person;
    }

    public void setManagement_phone(String management_phone) {
        this.management_phone = management_phone;
    }

    public void setMax_load_capability(String max_load_capability) {
        this.max_load_capability = max_load_capability;
    }

    public void setMax_power_capability(String max_power_capability) {
        this.max_power_capability = max_power_capability;
    }

    public void setMax_refrigeration_capability(String max_refrigeration_capability) {
        this.max_refrigeration_capability = max_refrigeration_capability;
    }

    public void setPlan_number(String plan_number) {
        this.plan_number = plan_number;
    }

    public void setRack_consumption(String rack_consumption) {
        this.rack_consumption = rack_consumption;
    }

    public void setRoom_aircondition_system(String room_aircondition_system) {
        this.room_aircondition_system = room_aircondition_system;
    }

    public void setRoom_business_system(String room_business_system) {
        this.room_business_system = room_business_system;
    }

    public void setRoom_department_name(String room_department_name) {
        this.room_department_name = room_department_name;
    }

    public void setRoom_height(String room_height) {
        this.room_height = room_height;
    }

    public void setRoom_level_id(String room_level_id) {
        this.room_level_id = room_level_id;
    }

    public void setRoom_production_date(String room_production_date) {
        this.room_production_date = room_production_date;
    }

    /**
     * Storing a rack total here does not adjust the used rack fields; callers must keep them
     * consistent themselves.
     */
    public void setRoom_total_rack(String room_total_rack) {
        this.room_total_rack = room_total_rack;
    }

    public void setRoom_used_device(String room_used_device) {
        this.room_used_device = room_used_device;
    }

    public void setRoom_used_rack(String room_used_rack) {
        this.room_used_rack = room_used_rack;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }

    public void setUsed_build_area(String used_build_area) {
        this.used_build_area = used_build_area;
    }

    public void setUsed_rack(String used_rack) {
        this.used_rack = used_rack;
    }

    /**
     * As with every setter here, the value is written directly to the public field, so a later
     * direct assignment overrides it.
     */
    public void setWeight_capacity(String weight_capacity) {
        this.weight_capacity = weight_capacity;
    }
}
