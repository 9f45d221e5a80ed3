/*
 * Gson-serialised snapshot of the picks, written by PkCollectionActivity in saveToSf and read in
 * getCacheData. The three lists are parallel by index, and checkedIcons holds resource ids as
 * decimal strings.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.util.List;

public class PkCollectionCacheBean {
    /**
     * Saved together with the picks; the SharedPreferences key also contains this value.
     */
    private String topoid;
    private List<String> checkedOptionsJx;
    private List<String> checkedOptions;
    private List<String> checkedIcons;


    public String getTopoid() {
        return topoid;
    }

    public void setTopoid(String topoid) {
        this.topoid = topoid;
    }

    public List<String> getCheckedOptionsJx() {
        return checkedOptionsJx;
    }

    public void setCheckedOptionsJx(List<String> checkedOptionsJx) {
        this.checkedOptionsJx = checkedOptionsJx;
    }

    public List<String> getCheckedOptions() {
        return checkedOptions;
    }

    public void setCheckedOptions(List<String> checkedOptions) {
        this.checkedOptions = checkedOptions;
    }

    public List<String> getCheckedIcons() {
        return checkedIcons;
    }

    public void setCheckedIcons(List<String> checkedIcons) {
        this.checkedIcons = checkedIcons;
    }
}
