/*
 * Names the two mapping directions; value and fromValue convert to and from the constant name.
 */
package com.wellato.mapper.jsonModel;

public enum MapperTypeEnum {
    REQUEST,
    RESPONSE;

    public String value() {
        return name();
    }

    public static MapperTypeEnum fromValue(String v) {
        return valueOf(v);
    }
}
