package com.wellato.mapper.functions;

import com.wellato.mapper.exception.MapperException;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains static utility methods for Logical related execution
 * functions. This implementation uses strategy design pattern.
 * 
 *
 */
@MapperClass(namespace="kony.logical")
public final class LogicalFunctions {

	private LogicalFunctions() {
	}

	/**
	 * This method checks if input parameters are equal to each other and returns
	 * true or false.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return true, if input parameters are equal or else returns false
	 */
	@MapperFunction
	public static boolean equal(String str1, String str2) {
		// Two nulls count as equal. The comparison ignores case, so "ABC" equals "abc".
		if (str1 == null && str2 == null) {
			return true;
		}
		if (str1 == null || str2 == null) {
			return false;
		}
		return str1.equalsIgnoreCase(str2);
	}

	/**
	 * This method is used to or a logical operation on the input parameters.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return true, if str1 or str2 is true or else returns false
	 */
	@MapperFunction
	public static boolean or(String str1, String str2) {
		// parseBoolean is true only for "true" in any case. Null and other text count as false, so
		// or("yes", "1") is false.
		return (Boolean.parseBoolean(str1) || Boolean.parseBoolean(str2));
	}

	/**
	 * This method is used to and a logical operation on the input parameters.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return true, if str1 and str2 are true or else returns false
	 */
	@MapperFunction
	public static boolean and(String str1, String str2) {
		return (Boolean.parseBoolean(str1) && Boolean.parseBoolean(str2));
	}

	/**
	 * This method is used to negate a logical operation on the input parameter.
	 * 
	 * @param input
	 *            input string-
	 * @return false, if the input string is true else returns true
	 */
	@MapperFunction
	public static boolean not(String input) {
		// Anything other than "true", including null, negates to true.
		return !Boolean.parseBoolean(input);
	}

	/**
	 * This method checks if two String parameters are not equal to eaCH other and
	 * returns true or false.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return if both the input string are not equal then return true otherwise
	 *         false
	 */
	@MapperFunction
	public static boolean notEqual(String str1, String str2) {
		// Follows the null and case rules of equal.
		return !equal(str1, str2);
	}

	/**
	 * This method finds the minimum of two strings.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return minimum of two string
	 * @throws MapperException
	 */
	@MapperFunction
	public static String min(String str1, String str2) throws MapperException {
		return calculate(str1, str2, new Minimum());
	}

	/**
	 * This method finds the maximum of two strings.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return maximum of two string
	 * @throws MapperException
	 */
	@MapperFunction
	public static String max(String str1, String str2) throws MapperException {
		return calculate(str1, str2, new Maximum());
	}

	/**
	 * This method finds the sum of two strings.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @return sum of two string
	 * @throws MapperException
	 */
	@MapperFunction
	public static String sum(String str1, String str2) throws MapperException {
		return calculate(str1, str2, new Sum());
	}

	/**
	 * This method applies provided strategy to calculate the result for input
	 * strings.
	 * 
	 * @param str1
	 *            input string-1
	 * @param str2
	 *            input string-2
	 * @param strategy
	 *            calculation strategy
	 * @return result string
	 * @throws MapperException
	 */
	@MapperFunction
	private static String calculate(String str1, String str2, CalculateStrategy strategy) throws MapperException {
		// A blank operand is ignored and the other input is returned as it is, untrimmed and never
		// parsed. So sum("", "abc") returns "abc" without error. Both blank gives "".
		if (StringUtils.isBlank(str1) && StringUtils.isBlank(str2)) {
			return "";
		} else if (StringUtils.isBlank(str1)) {
			return str2;
		} else if (StringUtils.isBlank(str2)) {
			return str1;
		}

		return strategy.calculate(str1, str2);
	}

	/**
	 * This interface provides abstraction for calculation strategy. Different
	 * strategies will implement this interface to perform calculation operation on
	 * input string.
	 * 
	 *
	 */
	private interface CalculateStrategy {
		/**
		 * Implementations receive two non-blank strings.
		 */
		String calculate(String str1, String str2) throws MapperException;
	}

	private static class Minimum implements CalculateStrategy {
		@Override
		public String calculate(String str1, String str2) throws MapperException {
			try {
				// The untrimmed original is returned and ties go to str1, so min(" 2", "2.0")
				// returns " 2". "NaN" compares false, so min("NaN", "1") returns "1".
				return Double.parseDouble(str1.trim()) <= Double.parseDouble(str2.trim()) ? str1 : str2;
			} catch (NumberFormatException nfe) {
				throw new MapperException("Error occurred while converting " + str1 + " and " + str2 + "to numbers", nfe);
			}
		}
	}

	private static class Maximum implements CalculateStrategy {
		@Override
		public String calculate(String str1, String str2) throws MapperException {
			try {
				// Ties go to str1, and a NaN str1 always yields str2.
				return Double.parseDouble(str1.trim()) >= Double.parseDouble(str2.trim()) ? str1 : str2;
			} catch (NumberFormatException nfe) {
				throw new MapperException("Error occurred while converting " + str1 + " and " + str2 + "to numbers", nfe);
			}
		}
	}

	private static class Sum implements CalculateStrategy {
		@Override
		public String calculate(String str1, String str2) throws MapperException {
			try {
				// BigDecimal keeps exact decimals, and toPlainString avoids exponent form. "0.1" +
				// "0.2" gives "0.3", and "1E+3" + "1" gives "1001".
				return new BigDecimal(str1.trim()).add(new BigDecimal(str2.trim())).toPlainString();
			} catch (NumberFormatException nfe) {
				throw new MapperException("Error occurred while converting " + str1 + " and " + str2 + "to numbers", nfe);
			}
		}
	}
}
