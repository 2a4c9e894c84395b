/*
 * Unchecked mapper failure that carries a string error code. The three shorter constructors
 * delegate to the four-argument one, which defaults the code to "501" and the cause to null, so
 * every constructor logs the code, message and cause.
 */
package com.wellato.mapper.exception;

import com.wellato.mobilefabric.temenos.Logger;

public class MapperRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private static final Logger LOGGER = Logger.getLogger(MapperRuntimeException.class);

	public MapperRuntimeException(String message){
		this(message,"501",null);
	}


	public MapperRuntimeException(String message, Throwable cause) {
		this(message,"501",cause);
	}

	
	public MapperRuntimeException(String message, String errorCode) {
		this(message,errorCode,null);
	}

	public MapperRuntimeException(String message, String errorCode, Throwable rootException) {
		super(message, rootException);
		this.errorCode = errorCode;
		// Logging runs inside the constructor, so creating an instance records it even if it is
		// never thrown.
		LOGGER.D().debugLog(Logger.T, "Mapper exception created with message, error code and root exception.");
		LOGGER.E().errorLog(Logger.T, "[Error Code: {}] {}", errorCode, message);
		LOGGER.E().errorLog(Logger.T, "{}", rootException);
	}

	/**
	 * Returns the error code associated with the exception.
	 * 
	 * @return error code
	 */
	public String getErrorCode() {
		return errorCode;
	}
}
