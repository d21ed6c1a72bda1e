/*
 * Bundles one base-info model with five field edit models, each starting null so that a caller
 * fills only the edits it needs.
 */
package cn.com.solvidex.frame.entity.request;

import java.io.Serializable;

/**
 * Serializing an instance also requires every non-null referenced model to be serializable.
 */
public class DevSitePropertyEditSubmitRequestModel implements Serializable {

    public DevFieldEditBaseInfoSubmitRequestModel baseModel = null;
    public DevFieldEditSubmitRequestModel addressEditModel = null;
    public DevFieldEditSubmitRequestModel isWxjzEditModel = null;
    public DevFieldEditSubmitRequestModel ringStationEditModel = null;
    public DevFieldEditSubmitRequestModel longitudeEditModel = null;
    public DevFieldEditSubmitRequestModel latitudeEditModel = null;
}
