/** Stand-in for Mojang authlib's com.mojang.authlib.properties.PropertyMap (a Guava multimap there; put/get only here). */
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<String, List<Property>>();

    public boolean put(String key, Property value) {
        List<Property> list = map.get(key);
        if (list == null) {
            list = new ArrayList<Property>();
            map.put(key, list);
        }
        return list.add(value);
    }

    /** The properties under the key; empty when none. */
    public Collection<Property> get(String key) {
        List<Property> list = map.get(key);
        // A copy; Guava's multimap gives a live view.
        return list == null ? new ArrayList<Property>() : new ArrayList<Property>(list);
    }
}
