/*
 * Gson TypeToken subclass that captures the String[] type, so JSON can be parsed into a string
 * array.
 */
package com.selvinia.gdnx.ui.notice.bannounce;

import com.google.gson.reflect.TypeToken;

/**
 * String数组类型
 */
class StringArrayToken extends TypeToken<String[]> {

    //类对象
    final BannounceDetailActivityNew activity;

    //构造方法
    StringArrayToken(BannounceDetailActivityNew activity){
        this.activity = activity;
    }

}
