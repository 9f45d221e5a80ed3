/*
 * Fastjson type token that keeps Map<String, String> generics available at runtime.
 */
package com.brimenex.sdkWxmin.json;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

final class StringMapTypeRef extends TypeReference<Map<String, String>> {
}
