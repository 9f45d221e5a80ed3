/*
 * Spinner selection listener that copies the chosen entry of report.classNames into
 * report.orgName, then looks up report.groupId in report.classIdMap under that name.
 */
package com.selvinia.gdnx.ui.attend;

import com.jaredrummler.materialspinner.MaterialSpinner;

class AttendReportItemListener implements MaterialSpinner.OnItemSelectedListener {

    final AttendGetReport report;

    AttendReportItemListener(AttendGetReport report) {
        this.report = report;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        report.orgName = report.classNames.get(position);
        report.groupId = report.classIdMap.get(report.orgName);
    }
}
