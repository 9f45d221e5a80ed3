package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;

/**
 * The name the observers and the collection screens use for DatabaseUtil: every call is
 * DatabaseUtil's, plus the two save calls they name differently.
 */
public class DbUtil extends DatabaseUtil {

    public static boolean saveHomeWork(HomeWorkBean bean, boolean isRead) {
        return saveOrUpdateHomeWork(bean, isRead);
    }

    public static boolean saveBannounce(BannounceBean bean, boolean isRead) {
        return saveOrUpdateBannounce(bean, isRead);
    }
}
