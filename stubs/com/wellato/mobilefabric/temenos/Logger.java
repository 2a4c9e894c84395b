/*
 * Stand-in for the logging API of the middleware that the mapper engine runs inside, which cannot be had outside
 * it. It holds only the members that the mapper calls and hands the logging on to Log4j 2.
 */
package com.wellato.mobilefabric.temenos;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

public final class Logger {

    /**
     * Marker passed as the first argument of every log call.
     */
    public static final Marker T = MarkerManager.getMarker("T");

    private final org.apache.logging.log4j.Logger logger;

    private Logger(org.apache.logging.log4j.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(LogManager.getLogger(clazz));
    }

    public Logger D() {
        return this;
    }

    public Logger E() {
        return this;
    }

    public Logger I() {
        return this;
    }

    public Logger W() {
        return this;
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * Logs a message with {} placeholders; a trailing Throwable that no placeholder takes is logged as the exception.
     */
    public void debugLog(Marker marker, String message, Object... args) {
        logger.debug(marker, message, args);
    }

    public void errorLog(Marker marker, String message, Object... args) {
        logger.error(marker, message, args);
    }

    public void infoLog(Marker marker, String message, Object... args) {
        logger.info(marker, message, args);
    }

    public void warnLog(Marker marker, String message, Object... args) {
        logger.warn(marker, message, args);
    }
}
