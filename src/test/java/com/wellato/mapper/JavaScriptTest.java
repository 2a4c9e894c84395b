/*
 * Runs one script mapping on the core engine and on a sandboxed engine. The mapping binds input x
 * to script variable a and writes a * 2 to result. It also checks that the sandbox ends an endless
 * loop with a fixed message.
 */
package com.wellato.mapper;

import static com.wellato.mapper.MapperTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mapper.javascript.JavaScriptEngineWrapper;
import com.wellato.mapper.javascript.JavaScriptEngineWrapperFactory;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class JavaScriptTest {

    private static final String DOUBLE_IT = "<javascript outputpath=\"result\"><set-arg name=\"a\" inputpath=\"x\"/>"
            + "<script>a * 2</script></javascript>";

    @Test
    void coreEngineScriptResultLandsInOutput() throws Exception {
        assertEquals(42, run(DOUBLE_IT, "{\"x\":21}").get("result").getAsInt());
    }

    @Test
    void sandboxRunsScriptsAndMasksCpuAbuse() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The factory gets 1000, 104857600 (100 * 1024 * 1024), an empty list and the test's
            // executor. The same sandbox serves both scripts below.
            JavaScriptEngineWrapper sandbox = JavaScriptEngineWrapperFactory.getNSJavaScriptEngineWrapper(1000,
                    100 * 1024 * 1024, Collections.emptyList(), executor);
            assertEquals(42, run(DOUBLE_IT, "{\"x\":21}", sandbox).get("result").getAsInt());

            MapperException e = assertThrows(MapperException.class,
                    () -> run("<javascript outputpath=\"r\"><script>while (true) {}</script></javascript>", "{}",
                            sandbox));
            // The endless loop surfaces only as this fixed text, with no engine detail appended.
            assertEquals("Error occurred while evaluating the JavaScript. Cause: Resource Utilization Exceeded.",
                    e.getMessage());
        } finally {
            // Runs even when an assertion fails; shutdownNow also interrupts any task still
            // running.
            executor.shutdownNow();
        }
    }
}
