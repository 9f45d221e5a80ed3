/*
 * Spinner selection listener that sets the report type for attendance or meals.
 */
package com.selvinia.gdnx.ui.attend;

import com.jaredrummler.materialspinner.MaterialSpinner;

class AttendReportTypeListener implements MaterialSpinner.OnItemSelectedListener {

    final AttendGetReport report;

    AttendReportTypeListener(AttendGetReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // Position 0 gives type -1 and position 1 gives -2; any other position leaves report.type
        // unchanged.
        switch (position) {
            case 0:
                //考勤
                report.type = -1;
                break;
            case 1:
                //用餐
                report.type = -2;
                break;
        }
    }
}
