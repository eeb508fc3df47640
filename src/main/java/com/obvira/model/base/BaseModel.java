/*
 * Base for response classes that add their own data field. This class holds the shared envelope
 * values and exposes them through getters only.
 */
package com.obvira.model.base;

/**
 * The envelope of every answer: {ack, code, copyright, label, version, timestamp, totalItems, data}.
 */
public class BaseModel {
    /**
     * ack and code are stored separately, and neither is derived from the other.
     */
    private boolean ack;
    private int code;
    private String copyright;
    private String label;
    private String version;
    private long timestamp;
    /**
     * ShareBean keeps its own public totalItems field instead of inheriting this one.
     */
    private int totalItems;

    /**
     * Returns false when the field was never filled, because boolean fields default to false.
     */
    public boolean isAck() {
        return ack;
    }

    public int getCode() {
        return code;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getLabel() {
        return label;
    }

    public String getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
