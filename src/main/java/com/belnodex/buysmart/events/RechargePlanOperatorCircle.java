/*
 * Value holder for an operator name and telecom circle pair, filled in by the constructor and read
 * through its getters.
 */
package com.belnodex.buysmart.events;

public class RechargePlanOperatorCircle {
    public String getOperatoename() {
        return operatoename;
    }

    public String getCircle() {
        return circle;
    }

    public String operatoename;
    public String circle;

    /**
     * The circle comes first and the operator name second.
     */
    public RechargePlanOperatorCircle(String circle, String operatoename) {
        this.operatoename = operatoename;
        this.circle = circle;
    }


}
