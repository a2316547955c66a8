/*
 * Holds one circle entry as a name and an id string; toString returns the name, so anything that
 * renders the object as text shows the name.
 */
package com.belnodex.buysmart.dataparse;

public class CircleList {

    String circle,circle_id;

    public String getCircle() {
        return circle;
    }

    public void setCircle(String r_op_id) {
        this.circle = r_op_id;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String r_ph) {
        this.circle_id = r_ph;
    }

    @Override
    public String toString(){
        return circle;
    }
}
