package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;

/**
 * A timetable row (a period): its id, section (1 morning to 5 evening), order in the section, header text and description.
 */
public class HangInfo implements Serializable {

    private int hid;
    private int section;
    private int sectionOrder;
    private String content;
    private String description;

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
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
