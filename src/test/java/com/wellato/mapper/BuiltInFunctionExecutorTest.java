/*
 * Checks how BuiltInFunctionExecutor answers calls named as namespace:function. An unknown name
 * returns a sentinel, and a failing built-in throws MapperException. Sum is exact, and a JSON null
 * reads as Java null.
 */
package com.wellato.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.wellato.mapper.exception.MapperException;

import org.junit.jupiter.api.Test;

class BuiltInFunctionExecutorTest {

    private final BuiltInFunctionExecutor executor = new BuiltInFunctionExecutor();

    @Test
    void unknownNameIsNotFoundAndFailingBuiltInThrows() throws Exception {
        // An unknown name does not throw; it returns the shared sentinel, which is checked by
        // identity.
        assertSame(BuiltInFunctionExecutor.BUILT_IN_METHOD_NOT_FOUND,
                executor.executeFunction("kony.string:noSuchFunction", new Object[] { "a" }));
        assertThrows(MapperException.class,
                () -> executor.executeFunction("kony.parse:stringToInt", new Object[] { "forty-two" }));
    }

    @Test
    void sumIsExactAndJsonNullReadsAsNull() throws Exception {
        // Expects "0.3", not the double result 0.30000000000000004, so the sum must be exact.
        assertEquals("0.3", executor.executeFunction("kony.logical:sum", new Object[] { "0.1", "0.2" }));
        assertNull(executor.executeFunction("kony.json:getValueFromJson", new Object[] { "{\"k\":null}", "k" }));
    }
}
