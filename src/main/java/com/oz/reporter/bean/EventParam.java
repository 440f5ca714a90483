/*
 * Holds one key and value, both set only by the constructor; the value stays a plain Object of any
 * type.
 */
package com.oz.reporter.bean;

/**
 * One key/value pair of an event's event_param.
 */
public class EventParam {
    private String key;
    private Object value;

    public EventParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
