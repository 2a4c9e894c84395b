package com.wellato.mapper.functions;

import com.wellato.mapper.exception.MapperException;
import com.wellato.mobilefabric.temenos.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains static utility methods for Parse related execution
 * functions.
 * 
 *
 */
@MapperClass(namespace="kony.parse")
public final class ParseFunctions {
	private static final Logger LOGGER = Logger.getLogger(ParseFunctions.class);

	private ParseFunctions() {
	}

	/**
	 * This method converts a string into int
	 * 
	 * @param stringValue
	 *            string to be converted to int
	 * @return int value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static int stringToInt(String stringValue) throws MapperException {
		try {
			// Null, empty or whitespace-only input gives 0. Other input is not trimmed, so " 5"
			// throws.
			return StringUtils.isNotBlank(stringValue) ? Integer.parseInt(stringValue) : 0;
		} catch (NumberFormatException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting string to int", e);
			throw new MapperException("Error occurred while converting string to int", e);
		}
	}

	/**
	 * This method converts a string into double
	 * 
	 * @param stringValue
	 *            string to be converted to double
	 * @return double value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static double stringToDouble(String stringValue) throws MapperException {
		try {
			// Unlike the int and long variants, Double.valueOf trims whitespace, so " 5" parses to
			// 5.0.
			return StringUtils.isNotBlank(stringValue) ? Double.valueOf(stringValue) : 0;
		} catch (NumberFormatException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting string to double", e);
			throw new MapperException("Error occurred while converting string to double", e);
		}
	}

	/**
	 * This method converts a string into long
	 * 
	 * @param stringValue
	 *            string to be converted to long
	 * @return long value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static long stringToLong(String stringValue) throws MapperException {
		try {
			// No trimming, and a type suffix such as "5L" is rejected.
			return StringUtils.isNotBlank(stringValue) ? Long.parseLong(stringValue) : 0;
		} catch (NumberFormatException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting string to long", e);
			throw new MapperException("Error occurred while converting string to long", e);
		}
	}

	/**
	 * This method converts a string into float
	 * 
	 * @param stringValue
	 *            string to be converted to float
	 * @return float value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static float stringToFloat(String stringValue) throws MapperException {
		try {
			// Whitespace is trimmed. Values beyond float range become Infinity rather than
			// failing.
			return StringUtils.isNotBlank(stringValue) ? Float.parseFloat(stringValue) : 0;
		} catch (NumberFormatException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting string to float", e);
			throw new MapperException("Error occurred while converting string to float", e);
		}
	}

	/**
	 * This method converts a string into boolean
	 * 
	 * @param stringValue
	 *            string to be converted to boolean
	 * @return boolean value of the string
	 */
	@MapperFunction
	public static boolean stringToBoolean(String stringValue) {
		// Blank input gives false. Only "true" in any case gives true, and any other text gives
		// false without error.
		return (StringUtils.isNotBlank(stringValue)) && Boolean.parseBoolean(stringValue);
	}

	/**
	 * This method converts a string into date based on source date format
	 * 
	 * @param dateString
	 *            date in string format
	 * @param sourceDateFormat
	 *            date during conversion steps should ne in this format
	 * @return date value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static Date stringToDate(String dateString, String sourceDateFormat) throws MapperException {
		try {
			// A null or empty format parses ISO 8601 dateTime text. A whitespace-only format goes
			// to SimpleDateFormat instead.
			if(StringUtils.isEmpty(sourceDateFormat)) {
				return StringUtils.isNotBlank(dateString) ? DatatypeConverter.parseDateTime(dateString).getTime() : null;
			} else {
				// A new SimpleDateFormat is built on each call because instances are not
				// thread-safe. Parsing is lenient and ignores trailing text, so "2020-13-01" with
				// yyyy-MM-dd rolls into the next year.
				final SimpleDateFormat srcFormat = new SimpleDateFormat(sourceDateFormat);
				return StringUtils.isNotBlank(dateString) ? srcFormat.parse(dateString) : null;
			}
		} catch (final ParseException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting string to date", e);
			throw new MapperException("Error occurred while converting string to date", e);
		} catch (final IllegalArgumentException e) {
			LOGGER.E().errorLog(Logger.T, "Error occurred while converting ISO string to date", e);
			throw new MapperException("Error occurred while converting ISO string to date", e);
		}
	}
	
	/**
	 * This method converts a date into string based on destination format
	 * 
	 * @param dateString
	 *            date in string format
	 * @param sourceDateFormat
	 *            date during conversion steps should ne in this format
	 * @param destinationDateFormat
	 *            date format should be converted in formatted date
	 * @return date value of the string
	 * @throws MapperException
	 */
	@MapperFunction
	public static String formatDate(String dateString, String sourceDateFormat, String destinationDateFormat) throws MapperException {
		// A blank dateString gives a null date and then a null result.
		Date date = stringToDate(dateString, sourceDateFormat);
		return dateToString(date, destinationDateFormat);
	}
	
	/**
	 * Format date time to ISO string
	 * @param dateString
	 * @param destinationDateFormat
	 *            format in which the input date string is given
	 * @return
	 * @throws MapperException
	 */
	@MapperFunction
	public static String convertToISOFormat(String dateString, String destinationDateFormat) throws MapperException {
		// The format argument describes the input and is passed as the source format.
		Date date = stringToDate(dateString, destinationDateFormat);
		return date != null ? getISODateFromDate(date) : null;
	}

	private static String dateToString(Date sourceDate, String destinationDateFormat) {
		// An empty destination format falls back to ISO 8601 output.
		if(StringUtils.isEmpty(destinationDateFormat)) {
			return sourceDate != null ? getISODateFromDate(sourceDate) : null;
		}
		// Formats in the JVM default time zone and locale.
		SimpleDateFormat destFormat = new SimpleDateFormat(destinationDateFormat);
		return sourceDate != null ? destFormat.format(sourceDate) : null;
	}
		
	private static String getISODateFromDate(Date date) {
		// The ISO output carries the JVM default time-zone offset.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return DatatypeConverter.printDateTime(calendar);
	}
}
