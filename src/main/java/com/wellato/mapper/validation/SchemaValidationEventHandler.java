/*
 * Collects every JAXB validation event as a ValidationErrorImpl carrying its message, line and
 * column, and lets processing continue. In this way all errors can be gathered in one pass and
 * read afterwards through getValidationResult.
 */
package com.wellato.mapper.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

/**
 * This is the implementation for ValidationEventHandler for Mapper validation.
 *
 */
public class SchemaValidationEventHandler implements ValidationEventHandler {

    private final List<ValidationError> errorEntries = new ArrayList<>();

    @Override
    public boolean handleEvent(final ValidationEvent event) {
        final ValidationErrorImpl entry = new ValidationErrorImpl();
        entry.setMessage(event.getMessage());
        entry.setLineNumber(event.getLocator().getLineNumber());
        entry.setColumnNumber(event.getLocator().getColumnNumber());
        errorEntries.add(entry);
        // Returning true tells JAXB to keep going after this event instead of aborting.
        return true;
    }

    public List<ValidationError> getValidationResult() {
        // This is the live internal list, so events recorded later also show up in a list that was
        // fetched earlier.
        return errorEntries;
    }
}
