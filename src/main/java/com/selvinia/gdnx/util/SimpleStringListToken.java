package com.selvinia.gdnx.util;

import java.util.List;

/**
 * Subclassing fixes the type argument, so getType() returns List<String> for Gson to use on string
 * lists.
 */
final class SimpleStringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
}
