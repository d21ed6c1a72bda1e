/*
 * Groups one base-info model with separate longitude and latitude edit models, all three starting
 * null.
 */
package cn.com.solvidex.frame.entity.request;

public class DevRoomRelocationRequestModel {

    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;
    public DevFieldEditSubmitRequestModel longitudeEditModel = null;
    public DevFieldEditSubmitRequestModel latitudeEditModel = null;
}
