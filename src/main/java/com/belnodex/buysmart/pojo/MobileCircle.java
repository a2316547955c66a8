/*
 * Pairs a circle name with its cirlceID string, and toString returns only the name, so any text
 * rendering of the object shows that name.
 */
package com.belnodex.buysmart.pojo;

public class MobileCircle {
    String circle;
    String cirlceID;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getCirlceID() {
        return cirlceID;
    }

    public void setCirlceID(String cirlceID) {
        this.cirlceID = cirlceID;
    }

    @Override
    public String toString() {

        return circle;
    }
}
