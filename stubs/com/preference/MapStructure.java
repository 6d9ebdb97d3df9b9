// Stand-in for PowerPreference (not served here): the type a stored map is read back as.
package com.preference;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MapStructure {
    final Type type;

    private MapStructure(Type type) {
        this.type = type;
    }

    public static MapStructure create(Class<?> mapType, Class<?> keyType, Class<?> valueType) {
        return new MapStructure(TypeToken.getParameterized(mapType, keyType, valueType).getType());
    }
}
