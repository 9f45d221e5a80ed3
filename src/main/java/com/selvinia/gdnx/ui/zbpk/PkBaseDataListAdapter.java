/*
 * Gson deserializer for PkBasedataList that accepts BaseData as either one object or an array. A
 * single object is wrapped in a one-element list. When that path throws, because BaseData is an
 * array or is missing, plain Gson binding of the whole object is tried instead.
 */
package com.selvinia.gdnx.ui.zbpk;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PkBaseDataListAdapter implements JsonDeserializer<PkBasedataList> {
    @Override
    public PkBasedataList deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new Gson();
        PkBasedataList membersBean = new PkBasedataList();
        JsonObject memeber = json.getAsJsonObject();

        // BaseData may come as a single object or as an array
        try {
            JsonObject baseDataObj = memeber.get("BaseData").getAsJsonObject();
            PkBaseDataBean bean = gson.fromJson(baseDataObj, PkBaseDataBean.class);
            List<PkBaseDataBean> list = new ArrayList<>();
            list.add(bean);
            membersBean.setBaseData(list);
        } catch (Exception e) {
            try {
                // A fresh Gson has no adapter registered, so this call binds the array without
                // calling back into this method. If it fails too, the wrapper created above is
                // returned with BaseData null.
                membersBean = gson.fromJson(memeber, PkBasedataList.class);
            } catch (Exception e1) {
            }
        }

        return membersBean;
    }
}
