/*
 * Gson target for one school in the text-search reply; its position is reached through
 * getGeometry().getLocation().
 */
package com.torrivia.torrivia.pojo.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school found by the text search: its name, address and position.
 */
public class Result {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("formatted_address")
    private String formattedAddress;

    /**
     * Null when a result has no geometry key, so check it before reading the location.
     */
    @Expose
    @SerializedName("geometry")
    private Geometry geometry;

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
