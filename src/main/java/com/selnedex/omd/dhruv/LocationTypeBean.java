package com.selnedex.omd.dhruv;

/**
 * A location type (name and id) as fetched for the spinner and stored by DatabaseAdapter.
 */
public class LocationTypeBean {
    private int locationTypeId;
    private String locationType;

    public LocationTypeBean() {
    }

    public LocationTypeBean(String locationType, int locationTypeId) {
        this.locationType = locationType;
        this.locationTypeId = locationTypeId;
    }

    public int getLocationTypeId() { return locationTypeId; }
    public void setLocationTypeId(int locationTypeId) { this.locationTypeId = locationTypeId; }
    public String getLocationType() { return locationType; }
    public void setLocationType(String locationType) { this.locationType = locationType; }
}
