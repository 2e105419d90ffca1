package com.selnedex.omd.dhruv;

/**
 * One location type (id and name) as the location type tasks collect them.
 */
public class SpinnerList {
    private int locationTypeId;
    private String locationType;

    public SpinnerList(int locationTypeId, String locationType) {
        this.locationTypeId = locationTypeId;
        this.locationType = locationType;
    }
}
