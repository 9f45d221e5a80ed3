// Stand-in for the PLDroid player SDK (not served): the player's options, a map of named integer settings.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = integers.get(key);
        return value == null ? defaultValue : value;
    }
}
