package com.selvinia.gdnx.util;

import com.selvinia.gdnx.bean.sql.Clientuser;

import d.c.a.c.TypeToken;

/**
 * Empty subclass that only fixes the type argument to Clientuser.
 */
final class ClientUserResponseHandler extends TypeToken<Clientuser> {
}
