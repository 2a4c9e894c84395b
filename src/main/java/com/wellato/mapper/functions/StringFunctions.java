package com.wellato.mapper.functions;

import com.wellato.mapper.exception.MapperException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.StringUtils;

/**
 * This class contains static utility methods for String related execution
 * functions.
 * 
 *
 */
@MapperClass(namespace="kony.string")
public final class StringFunctions {

	private StringFunctions() {
	}

	/**
	 * This method concat all array objects into a single string
	 * 
	 * @param inputStrings
	 *            input array which need to be concatenated
	 * @return a concatenated string
	 */
	@MapperFunction
	public static String concat(Object... inputStrings) {
		StringBuilder sb = new StringBuilder();
		for (Object string : inputStrings) {
			// Null elements append as "null", so concat("a", null, 1) gives "anull1". No arguments
			// give "".
			sb.append(string);
		}
		return sb.toString();
	}

	/**
	 * Compiles the given regular expression and attempts to match the given input
	 * against it.
	 * 
	 * @param inputString
	 *            - input string
	 * @param patternString
	 *            - a defined regex pattern
	 * @return - True if input matches the pattern
	 * @throws MapperException 
	 */
	@MapperFunction
	public static boolean matches(String inputString, String patternString) throws MapperException {
		try {
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(inputString);
			// The whole input must match, so matches("abc", "b") is false.
			return matcher.matches();
		} catch (PatternSyntaxException ex) {
			throw new MapperException("Invalid pattern " + ex.getPattern(), ex);
		}
	}

	/**
	 * Compiles the given regular expression and attempts to match the given input
	 * against it.
	 * 
	 * @param inputString
	 *            - input string
	 * @param patternString
	 *            - a defined regex pattern
	 * @param groupIndex
	 *            - group index
	 * @return - Returns the value corresponds to grouping in regular expression
	 * @throws MapperException 
	 */
	@MapperFunction
	public static String match(String inputString, String patternString, String groupIndex) throws MapperException {
		try {
			// The index is parsed before the pattern is compiled. A non-numeric index is reported
			// even when the pattern is also invalid.
			int groupId = Integer.parseInt(groupIndex);
			Pattern pattern = Pattern.compile(patternString);
			Matcher matcher = pattern.matcher(inputString);
			// Group 0 is the whole match. An unmatched input or a group that did not take part
			// returns null. An index above the group count reports an invalid group index.
			return matcher.matches() ? matcher.group(groupId) : null;
		} catch (PatternSyntaxException ex) {
			throw new MapperException("Invalid pattern " + ex.getPattern(), ex);
		} catch (NumberFormatException | IndexOutOfBoundsException ex) {
			throw new MapperException("Invalid group index", ex);
		}
	}

	/**
	 * This method return substring before a specific string
	 * 
	 * @param inputString
	 *            input string
	 * @param expression
	 *            substring found before this string
	 * @return string before the mentioned expression
	 */
	@MapperFunction
	public static String substringBefore(String inputString, String expression) {
		// Uses the first occurrence and trims only when found. substringBefore(" a-b ", "-") gives
		// "a", while an absent expression returns the input untrimmed. An empty expression gives
		// "".
		if (inputString.indexOf(expression) >= 0) {
			return inputString.substring(0, inputString.indexOf(expression)).trim();
		} else {
			return inputString;
		}
	}

	/**
	 * This method return substring after a specific string
	 * 
	 * @param inputString
	 *            input string
	 * @param expression
	 *            substring found after this string
	 * @return string after the mentioned expression
	 */
	@MapperFunction
	public static String substringAfter(String inputString, String expression) {
		if (inputString.indexOf(expression) >= 0) {
			// Cuts after the first occurrence, so substringAfter("a-b-c", "-") gives "b-c". An
			// empty expression returns the trimmed input.
			return inputString.substring(inputString.indexOf(expression) + expression.length()).trim();
		} else {
			return inputString;
		}
	}

	/**
	 * This method performs format operation similar to C language function
	 * 
	 * @param args
	 *            input string to be formatted
	 * @return formatted string
	 */
	@MapperFunction
	public static String stringFormat(Object... args) {
		// Needs at least one argument. The first is the format and the rest are its values, so
		// stringFormat("%s-%d", "a", 5) gives "a-5".
		Object[] newObj = new Object[args.length - 1];
		for(int i = 1; i < args.length; i++) {
			newObj[i-1] = args[i];
		}
		return String.format(args[0].toString(), newObj);
	}

	/**
	 * This method checks if the string is nullorempty
	 * 
	 * @param input
	 *            input string which need to be checked
	 * @return true if string is null or empty
	 */
	@MapperFunction
	public static boolean isBlank(String input) {
		return StringUtils.isBlank(input);
	}

	/**
	 * This method checks if the string is not null and not empty
	 * 
	 * @param input
	 *            input string which need to be checked
	 * @return true if string is not null or not empty
	 */
	@MapperFunction
	public static boolean isNotBlank(String input) {
		return StringUtils.isNotBlank(input);
	}

	/**
	 * Replaces the first substring of this input sequence that matches the
	 * given regular expression with the given replacement.
	 * 
	 * @param input input string which need to be checked
	 * @param regex regular expression to which input want to test
	 * @param replacementString substring replacement which matches with regex
	 * @return The resulting String
	 * @throws MapperException 
	 */
	@MapperFunction
	public static String replaceFirst(String input, String regex, String replacementString) throws MapperException {
		try {
			// Blank input or regex returns null, not the input. In the replacement, "$" and "\"
			// are special, so "$1" inserts group 1.
			return StringUtils.isNotBlank(input) && StringUtils.isNotBlank(regex) ? input.replaceFirst(regex, replacementString) : null;
		} catch (PatternSyntaxException ex) {
			throw new MapperException("Invalid pattern " + ex.getPattern(), ex);
		}
	}

	/**
	 * Replaces each substring of this input sequence that matches the
	 * given regular expression with the given replacement.
	 * 
	 * @param input input string which need to be checked
	 * @param regex regular expression to which input want to test
	 * @param replacementString substring replacement which matches with regex
	 * @return The resulting String
	 * @throws MapperException 
	 */
	@MapperFunction
	public static String replaceAll(String input, String regex, String replacementString) throws MapperException {
		try {
			// Same blank and replacement rules as replaceFirst, applied to every match.
			return StringUtils.isNotBlank(input) && StringUtils.isNotBlank(regex) ? input.replaceAll(regex, replacementString) : null;
		} catch (PatternSyntaxException ex) {
			throw new MapperException("Invalid pattern " + ex.getPattern(), ex);
		}
	}
}
