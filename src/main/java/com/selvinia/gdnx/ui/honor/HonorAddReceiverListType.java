/*
 * Gson TypeToken subclass fixed to List<HonorReceiver>, so its getType() keeps the generic element
 * type for deserialization.
 */
package com.selvinia.gdnx.ui.honor;

import com.selvinia.gdnx.bean.HonorReceiver;

import java.util.List;

class HonorAddReceiverListType extends com.google.gson.reflect.TypeToken<List<HonorReceiver>> {
    final HonorAdd honorAdd;

    HonorAddReceiverListType(HonorAdd honorAdd) {
        this.honorAdd = honorAdd;
    }
}
