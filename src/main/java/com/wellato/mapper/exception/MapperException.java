/*
 * A checked exception that carries an integer error code. The one- and two-argument constructors
 * chain to the three-argument one and default the code to MAPPER_ERROR, so every instance logs its
 * code, message and cause as it is constructed.
 */
package com.wellato.mapper.exception;

import com.wellato.mobilefabric.temenos.Logger;

public class MapperException extends Exception {
	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(MapperException.class);
	private static final int MAPPER_ERROR = 20015;
	
	private final int errorCode;

	public MapperException(String message) {
		this(message, null);
	}
	
	public MapperException(String message, Throwable cause) {
		this(message, MAPPER_ERROR, cause);
	}
	

	public MapperException(String message, int errorCode, Throwable rootException) {
		super(message, rootException);
		this.errorCode = errorCode;
		
		LOGGER.D().debugLog(Logger.T, "Mapper exception created with message, error code and root exception.");
		LOGGER.E().errorLog(Logger.T, "[Error Code: {}] {}", errorCode, message);
		// This line runs even when the cause is null, as it is with the one-argument constructor.
		LOGGER.E().errorLog(Logger.T, "{}", rootException);
	}

	/**
	 * Returns the error code associated with the exception.
	 * 
	 * @return error code
	 */
	public int getErrorCode() {
		return errorCode;
	}

}
