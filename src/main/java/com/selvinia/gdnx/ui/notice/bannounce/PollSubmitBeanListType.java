/*
 * Gson type token capturing List<PollBean> for the poll submit screen, so a JSON poll array
 * deserializes into typed beans.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.PollBean;

import java.util.List;

class PollSubmitBeanListType extends TypeToken<List<PollBean>> {
    final AnnouncePollSubmitActivity activity;

    PollSubmitBeanListType(AnnouncePollSubmitActivity activity) {
        super();
        this.activity = activity;
    }
}
