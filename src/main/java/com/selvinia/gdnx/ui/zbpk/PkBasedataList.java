/*
 * Wrapper around the BaseData list that PkBaseDataListAdapter fills, whether the JSON gives one
 * object or an array.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;
import java.util.List;

public class PkBasedataList implements Serializable {
    private List<PkBaseDataBean> BaseData;

    public List<PkBaseDataBean> getBaseData() {
        return BaseData;
    }

    public void setBaseData(List<PkBaseDataBean> BaseData) {
        this.BaseData = BaseData;
    }

}
