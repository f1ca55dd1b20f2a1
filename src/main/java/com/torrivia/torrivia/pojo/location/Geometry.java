package com.torrivia.torrivia.pojo.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.Location;

/**
 * The "geometry" of a search result, holding its point.
 */
public class Geometry {

    @Expose
    @SerializedName("location")
    private Location location;

    public Location getLocation() {
        return location;
    }
}
