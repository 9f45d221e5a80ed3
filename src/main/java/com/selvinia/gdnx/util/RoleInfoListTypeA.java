/*
 * Gson TypeToken subclass that keeps List<RoleInfo> available at runtime for deserializing.
 */
package com.selvinia.gdnx.util;

import com.google.gson.reflect.TypeToken;
import com.selvinia.gdnx.bean.RoleInfo;

import java.util.List;

final class RoleInfoListTypeA extends
		TypeToken<List<RoleInfo>> {}
