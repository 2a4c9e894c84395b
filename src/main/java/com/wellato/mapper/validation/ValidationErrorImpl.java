/*
 * Mutable holder for one validation error's message and position, filled through setters and read
 * through the ValidationError interface.
 */
package com.wellato.mapper.validation;

/**
 * This class holds one error of the validation handler.
 *
 */
public class ValidationErrorImpl implements ValidationError {

    private String message;

    /**
     * Line and column stay 0 until set.
     */
    private int lineNumber;

    private int columnNumber;

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(final int lineNumber) {
        this.lineNumber = lineNumber;
    }

    @Override
    public int getColumnNumber() {
        return columnNumber;
    }

    public void setColumnNumber(final int columnNumber) {
        this.columnNumber = columnNumber;
    }

    @Override
    public String toString() {
        // The leading newline puts each error on its own line when several are concatenated, e.g.
        // "\nLine 3, column 7: msg".
        return "\nLine " + lineNumber + ", column " + columnNumber + ": " + message;
    }
}
