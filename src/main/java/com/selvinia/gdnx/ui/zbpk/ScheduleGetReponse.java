/*
 * Top-level response model for a schedule fetch: a status int plus a ScheduleGetResult whose Key
 * bundles every part of one timetable, namely schema, base data, base-data relations, lesson cells
 * and activity cells. Callers reach lesson cells through
 * getScheduleGetResult().getKey().getLessonCellList().getLessonCell(), and each step can return
 * null, so each hop needs a check. Unlike PkSchema and PkLessonCellList, none of these three
 * classes implements Serializable.
 */
package com.selvinia.gdnx.ui.zbpk;

public class ScheduleGetReponse {
    private ScheduleGetResultBean ScheduleGetResult;
    /**
     * An int that defaults to 0 when absent; this class assigns no meaning to its values.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ScheduleGetResultBean getScheduleGetResult() {
        return ScheduleGetResult;
    }

    public void setScheduleGetResult(ScheduleGetResultBean ScheduleGetResult) {
        this.ScheduleGetResult = ScheduleGetResult;
    }

    public static class ScheduleGetResultBean {
        private KeyBean Key;

        public KeyBean getKey() {
            return Key;
        }

        public void setKey(KeyBean Key) {
            this.Key = Key;
        }

        /**
         * Aggregate of all timetable parts; each getter returns the stored reference, and each
         * part may be null when the response omits it.
         */
        public static class KeyBean {
            private PkSchema Schema;
            /**
             * Same PkBasedataList type as the per-cell member lists in LessonCellBean.
             */
            private PkBasedataList BaseDataList;

            private PkBaseDataRlnList BaseDataRlnList;
            private PkLessonCellList LessonCellList;
            private PkActivityCellList ActivityCellList;

            public PkSchema getSchema() {
                return Schema;
            }

            public void setSchema(PkSchema schema) {
                Schema = schema;
            }

            public PkBasedataList getBaseDataList() {
                return BaseDataList;
            }

            public void setBaseDataList(PkBasedataList baseDataList) {
                BaseDataList = baseDataList;
            }

            public PkBaseDataRlnList getBaseDataRlnList() {
                return BaseDataRlnList;
            }

            public void setBaseDataRlnList(PkBaseDataRlnList baseDataRlnList) {
                BaseDataRlnList = baseDataRlnList;
            }

            public PkLessonCellList getLessonCellList() {
                return LessonCellList;
            }

            public void setLessonCellList(PkLessonCellList lessonCellList) {
                LessonCellList = lessonCellList;
            }

            public PkActivityCellList getActivityCellList() {
                return ActivityCellList;
            }

            public void setActivityCellList(PkActivityCellList activityCellList) {
                ActivityCellList = activityCellList;
            }
        }
    }


}
