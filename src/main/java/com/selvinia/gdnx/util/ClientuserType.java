/*
 * Gson type token that captures Clientuser as the target deserialization type.
 */
package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Clientuser;

import com.google.gson.reflect.TypeToken;

final class ClientuserType extends TypeToken<Clientuser> {
}
