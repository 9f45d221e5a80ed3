/*
 * Data holders for a timetable's lesson cells. PkLessonCellList wraps a list of LessonCellBean.
 * Each bean ties a cell's group and kind strings to a time slot (TimeBean), a subject
 * (SubjectBean) and four PkBasedataList member collections, for squad, teacher, classroom and
 * students. Every member is a plain getter/setter pair with no validation, so any object field may
 * be null when unset. The capitalised field names are kept as they stand.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;
import java.util.List;

/**
 * 课程时间
 */
public class PkLessonCellList implements Serializable {
    /**
     * Null until set; the getter returns this same list reference, so changes through it alter
     * this object's state.
     */
    private List<LessonCellBean> LessonCell;

    public List<LessonCellBean> getLessonCell() {
        return LessonCell;
    }

    public void setLessonCell(List<LessonCellBean> LessonCell) {
        this.LessonCell = LessonCell;
    }

    /**
     * One timetable cell, combining when it occurs, what subject it is, and which base-data
     * members take part.
     */
    public static class LessonCellBean {
        private String CellGroup;
        private String CellKind;
        private PkLessonCellList.LessonCellBean.TimeBean Time;
        private PkLessonCellList.LessonCellBean.SubjectBean Subject;
        /**
         * Same type as BaseDataList in ScheduleGetReponse's KeyBean, so cell members and the
         * global base data share one model.
         */
        private PkBasedataList Members_Squad;
        private PkBasedataList Members_Teacher;
        private PkBasedataList Members_Classroom;
        private PkBasedataList Members_Student;

        public String getCellGroup() {
            return CellGroup;
        }

        public void setCellGroup(String CellGroup) {
            this.CellGroup = CellGroup;
        }

        public String getCellKind() {
            return CellKind;
        }

        public void setCellKind(String CellKind) {
            this.CellKind = CellKind;
        }

        public PkLessonCellList.LessonCellBean.SubjectBean getSubject() {
            return Subject;
        }

        public void setSubject(PkLessonCellList.LessonCellBean.SubjectBean Subject) {
            this.Subject = Subject;
        }

        public PkLessonCellList.LessonCellBean.TimeBean getTime() {
            return Time;
        }

        public void setTime(PkLessonCellList.LessonCellBean.TimeBean Time) {
            this.Time = Time;
        }

        public PkBasedataList getMembers_Squad() {
            return Members_Squad;
        }

        public void setMembers_Squad(PkBasedataList members_Squad) {
            Members_Squad = members_Squad;
        }

        public PkBasedataList getMembers_Teacher() {
            return Members_Teacher;
        }

        public void setMembers_Teacher(PkBasedataList members_Teacher) {
            Members_Teacher = members_Teacher;
        }

        public PkBasedataList getMembers_Classroom() {
            return Members_Classroom;
        }

        public void setMembers_Classroom(PkBasedataList members_Classroom) {
            Members_Classroom = members_Classroom;
        }

        public PkBasedataList getMembers_Student() {
            return Members_Student;
        }

        public void setMembers_Student(PkBasedataList students) {
            Members_Student = students;
        }

        /**
         * Four int positions for the cell, as in the sample values below. Unset ints stay 0, so an
         * absent value reads the same as an explicit 0.
         */
        public static class TimeBean {
            /**
             * Day : 0
             * OddEven : 0
             * Section : 0
             * SectionsOrder : 3
             */

            private int Day;
            private int OddEven;
            private int Section;
            private int SectionsOrder;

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

        /**
         * Holds only two strings; nothing checks Kind against a fixed set of values.
         */
        public static class SubjectBean {
            /**
             * Kind : Subject
             * Name : 语文
             */

            private String Kind;
            private String Name;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getKind() {
                return Kind;
            }

            public void setKind(String Kind) {
                this.Kind = Kind;
            }
        }
    }
}
