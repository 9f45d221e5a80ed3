package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Clientuser;

/**
 * Types TypeToken with Clientuser, for getUserTypesUser, and declares nothing else.
 */
final class UserTypesClientuserType extends com.google.gson.reflect.TypeToken<Clientuser>{

}
