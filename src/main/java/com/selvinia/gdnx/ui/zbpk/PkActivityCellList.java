/*
 * Gson data holder for a list of cells. Each cell carries a kind, a name, a time slot and a
 * PkBasedataList of members. Field names are capitalised to match the JSON keys, because Gson
 * binds keys to field names exactly by default.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;
import java.util.List;

public class PkActivityCellList implements Serializable {

    /**
     * Renaming this field or any field below changes which JSON key it binds to, so a renamed
     * field stays null or zero after parsing.
     */
    private List<ActivityCellBean> ActivityCell;

    public List<ActivityCellBean> getActivityCell() {
        return ActivityCell;
    }

    public void setActivityCell(List<ActivityCellBean> ActivityCell) {
        this.ActivityCell = ActivityCell;
    }

    public static class ActivityCellBean {

        private String CellKind;
        private String Name;
        private TimeBean Time;
        /**
         * When PkBaseDataListAdapter is registered on the Gson instance, this list is built
         * whether Members_Squad holds one BaseData object or an array of them.
         */
        private PkBasedataList Members_Squad;

        public String getCellKind() {
            return CellKind;
        }

        public void setCellKind(String CellKind) {
            this.CellKind = CellKind;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public TimeBean getTime() {
            return Time;
        }

        public void setTime(TimeBean Time) {
            this.Time = Time;
        }

        public PkBasedataList getMembers_Squad() {
            return Members_Squad;
        }

        public void setMembers_Squad(PkBasedataList members_Squad) {
            Members_Squad = members_Squad;
        }

        public static class TimeBean {

            /**
             * These are primitive ints, so an absent key leaves 0, and 0 cannot be told apart from
             * a missing value.
             */
            private int Day;
            private int Section;
            private int SectionsOrder;
            private int OddEven;

            public int getDay() {
                return Day;
            }

            public void setDay(int Day) {
                this.Day = Day;
            }

            public int getSection() {
                return Section;
            }

            public void setSection(int Section) {
                this.Section = Section;
            }

            public int getSectionsOrder() {
                return SectionsOrder;
            }

            public void setSectionsOrder(int SectionsOrder) {
                this.SectionsOrder = SectionsOrder;
            }

            public int getOddEven() {
                return OddEven;
            }

            public void setOddEven(int OddEven) {
                this.OddEven = OddEven;
            }
        }

    }
}
