/*
 * Turns an exception into a user-facing message that hides the details of script resource limits
 * and of blocked class access. A private enum pairs exception classes with fixed texts, and the
 * single public method hands the lookup to the enum. Each result starts with the JavaScript error
 * prefix, followed by a cause.
 */
package com.wellato.mapper.exception;

import delight.nashornsandbox.exceptions.ScriptAbuseException;
import delight.nashornsandbox.exceptions.ScriptCPUAbuseException;
import delight.nashornsandbox.exceptions.ScriptMemoryAbuseException;

/**
 * Wrapper class containing specific mapper exception masked messages. 
 * 
 *
 */
public final class MapperExceptionMessageWrapper {

	public static final String SCRIPT_ABUSE_EXPN_DEFAULT_MSG = "Resource Utilization Exceeded.";
	public static final String SCRIPT_CPU_ABUSE_EXPN_DEFAULT_MSG = "Resource Utilization Exceeded.";
	public static final String SCRIPT_MEMORY_ABUSE_EXPN_DEFAULT_MSG = "Resource Utilization Exceeded.";
	public static final String SCRIPT_CLASSES_NOT_ALLOWED_EXPN_DEFAULT_MSG = "Unsupported Java API usage found in script. Please refer documentation.";
	public static final String JS_EXPN_DEFAULT_MSG = "Error occurred while evaluating the JavaScript. ";
	public static final String REASON = "Cause: ";
	
	private MapperExceptionMessageWrapper() {
	}
	
	
	/**
	 * Get the masked message for the given exception.
	 * 
	 * @param e
	 * @return masked exception message
	 */
	public static String getMaskedMessageForException(Exception e) {
		return ExceptionMessages.getExceptionMessage(e);
	}
	
	
	
	/**
	 * ENUM for
	 * <ul>
	 * <li>Mapping a JS exception.</li>
	 * <li>Wrapper message for this exception.</li>
	 * </ul>
	 *
	 */
	private enum ExceptionMessages {
		/**
		 * Entries are tried in this order, and the first one whose class equals the class of the
		 * exception or of its direct cause wins. Matching is by exact class, so subclasses of
		 * these types do not match.
		 */
		SCRIPT_CPU_ABUSE_EXPN(ScriptCPUAbuseException.class, SCRIPT_CPU_ABUSE_EXPN_DEFAULT_MSG), 
		SCRIPT_MEMORY_ABUSE_EXPN(ScriptMemoryAbuseException.class, SCRIPT_MEMORY_ABUSE_EXPN_DEFAULT_MSG), 
		SCRIPT_ABUSE_EXPN(ScriptAbuseException.class, SCRIPT_ABUSE_EXPN_DEFAULT_MSG), 
		SCRIPT_CLASSES_NOT_ALLOWED_EXPN(ClassNotFoundException.class, SCRIPT_CLASSES_NOT_ALLOWED_EXPN_DEFAULT_MSG);
		
		private Class<? extends Exception> exceptionClass;
		private String wrapperMsg;
		
		ExceptionMessages(Class<? extends Exception> exceptionClass, String wrapperMsg) {
			this.exceptionClass = exceptionClass;
			this.wrapperMsg = wrapperMsg;
		}
		
		public Class<?> getExceptionClass() {
			return exceptionClass;
		}


		public String getWrapperMsg() {
			return wrapperMsg;
		}

		public static String getExceptionMessage(Exception e) {
			for ( ExceptionMessages message : values() ) {
				// Only the exception itself and its immediate cause are checked, not any deeper
				// causes.
				if(message.getExceptionClass().equals(e.getClass()) || (e.getCause() != null && message.getExceptionClass().equals(e.getCause().getClass())) ){
					return JS_EXPN_DEFAULT_MSG + REASON + message.getWrapperMsg();
				}
			}
			
			// If nothing matches, the exception's own message is appended. When that message is
			// null, the prefix is returned with its trailing space trimmed, for example "Error
			// occurred while evaluating the JavaScript."
			return null != e.getMessage() ? (JS_EXPN_DEFAULT_MSG + REASON + e.getMessage()) : JS_EXPN_DEFAULT_MSG.trim();
		}
	}
	
	
	
}
