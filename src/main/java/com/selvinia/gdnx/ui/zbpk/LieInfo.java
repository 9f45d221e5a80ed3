/*
 * Holds a column's data as a bean with no logic. lid and day have setters only; content and
 * description have both getters and setters and read as null until set. All fields are ints or
 * Strings, so the object serializes as it is.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;

/**
 * A timetable column (a day): its id, day number, header text and description.
 */
public class LieInfo implements Serializable {

    private int lid;
    private int day;
    private String content;
    private String description;

    public void setLid(int lid) {
        this.lid = lid;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
