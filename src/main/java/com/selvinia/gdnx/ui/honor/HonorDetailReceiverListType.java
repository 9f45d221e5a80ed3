/*
 * Gson TypeToken subclass fixed to List<HonorReceiver>, so getType() keeps the generic element
 * type for deserializing receivers.
 */
package com.selvinia.gdnx.ui.honor;

import com.selvinia.gdnx.bean.HonorReceiver;

import java.util.List;

class HonorDetailReceiverListType extends com.google.gson.reflect.TypeToken<List<HonorReceiver>> {
    final HonorDetail honorDetail;

    HonorDetailReceiverListType(HonorDetail honorDetail) {
        this.honorDetail = honorDetail;
    }
}
