/*
 * Carries an EventBus request to reload, optionally with a filter choice. Receivers use the
 * getters, and the fields are never changed after construction.
 */
package com.solbevel.pajx_sn_android.bean;

/**
 * EventBus message. The no-argument form only asks subscribers to reload; the filter screen also
 * sends the chosen tab position and the status and type codes (either code may be null).
 */
public class EventMessage {

    /**
     * The no-argument form leaves position at 0 and both codes null.
     */
    private int position;
    private String statusCode;
    private String typeCode;

    public EventMessage() {
    }

    public EventMessage(int position, String statusCode, String typeCode) {
        this.position = position;
        this.statusCode = statusCode;
        this.typeCode = typeCode;
    }

    public int getPosition() {
        return position;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
