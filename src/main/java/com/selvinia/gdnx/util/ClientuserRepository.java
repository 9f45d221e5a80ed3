package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Clientuser;

/**
 * Types a_2 with Clientuser and declares nothing else.
 */
final class ClientuserRepository extends com.google.gson.reflect.TypeToken<Clientuser>{

}
