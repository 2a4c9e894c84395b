package com.wellato.mapper.validation;

/**
 * This interface store the message, linenumber and column number with each error from the
 * validation handler.
 *
 */
public interface ValidationError {

    /**
     * Error Message.
     *
     * @return
     */
    String getMessage();

    /**
     * Line number of the error occurred.
     *
     * @return
     */
    int getLineNumber();

    /**
     * Column number of the error occurred.
     *
     * @return
     */
    int getColumnNumber();
}
