/*
 * Serializable description of a timetable's overall shape: an identifier, a name, an integer
 * RecycleMode, per-day workday flags and per-section sizes. The two array wrappers use Gson's
 * @SerializedName so that the JSON keys "boolean" and "int", which are Java keywords and cannot be
 * field names, map onto booleanX and intX.
 */
package com.selvinia.gdnx.ui.zbpk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PkSchema implements Serializable {
    private String TSJWID;
    private String Name;
    /**
     * Defaults to 0 when absent from parsed data.
     */
    private int RecycleMode;
    private WorkdayArrBean WorkdayArr;
    private SectionSizeArrBean SectionSizeArr;

    public String getTSJWID() {
        return TSJWID;
    }

    public void setTSJWID(String TSJWID) {
        this.TSJWID = TSJWID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getRecycleMode() {
        return RecycleMode;
    }

    public void setRecycleMode(int RecycleMode) {
        this.RecycleMode = RecycleMode;
    }

    public WorkdayArrBean getWorkdayArr() {
        return WorkdayArr;
    }

    public void setWorkdayArr(WorkdayArrBean WorkdayArr) {
        this.WorkdayArr = WorkdayArr;
    }

    public SectionSizeArrBean getSectionSizeArr() {
        return SectionSizeArr;
    }

    public void setSectionSizeArr(SectionSizeArrBean SectionSizeArr) {
        this.SectionSizeArr = SectionSizeArr;
    }

    /**
     * The flags sit under an object keyed "boolean" rather than in a bare array, so reaching them
     * takes getWorkdayArr().getBooleanX(), with both steps possibly null.
     */
    public static class WorkdayArrBean {
        @SerializedName("boolean")
        private List<Boolean> booleanX;

        public List<Boolean> getBooleanX() {
            return booleanX;
        }

        public void setBooleanX(List<Boolean> booleanX) {
            this.booleanX = booleanX;
        }
    }

    /**
     * Same wrapper shape as WorkdayArrBean, keyed "int".
     */
    public static class SectionSizeArrBean {
        @SerializedName("int")
        private List<Integer> intX;

        public List<Integer> getIntX() {
            return intX;
        }

        public void setIntX(List<Integer> intX) {
            this.intX = intX;
        }
    }
}
