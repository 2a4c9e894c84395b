/*
 * Treats null, empty and whitespace-only strings as blank; cannot be instantiated.
 */
package com.wellato.mapper.util;

public final class StringHelper
{

    public static boolean isNullOrBlank(String valueToCheck)
    {
        return valueToCheck == null || valueToCheck.trim().isEmpty();
    }

    private StringHelper()
    {}
}
