// Stand-in for PowerPreference (not served here): the types a stored map is read back as.
package com.preference;

public class MapStructure {
    final Class<?> mapType;
    final Class<?> keyType;
    final Class<?> valueType;

    private MapStructure(Class<?> mapType, Class<?> keyType, Class<?> valueType) {
        this.mapType = mapType;
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public static MapStructure create(Class<?> mapType, Class<?> keyType, Class<?> valueType) {
        return new MapStructure(mapType, keyType, valueType);
    }
}
