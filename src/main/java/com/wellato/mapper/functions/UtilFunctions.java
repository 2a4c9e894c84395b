package com.wellato.mapper.functions;

import com.wellato.mapper.model.NodeElement;
import com.wellato.mapper.model.NodeList;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * This class contains utility methods to execute mapper level functions.
 * 
 *
 */
@MapperClass(namespace="kony.util")
public final class UtilFunctions {

	private UtilFunctions() {
	}

	/**
	 * This method generates a Random GUID
	 * 
	 * @return a string of a random GUID
	 */
	@MapperFunction(name="random")
	public static String randomGUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * This method get the element at specific position in array
	 * 
	 * @param inputNodeList
	 *            input the array for which to find the specific element
	 * @param position
	 *            position of the element which need to be find. Position starts
	 *            from 0 to length -1
	 * @return node element from the input array
	 */
	@MapperFunction
	public static NodeElement getElementAtPosition(NodeList inputNodeList, String position) {
		// Positions are zero-based. A negative or too-large position returns null, and non-numeric
		// text throws NumberFormatException. The walk is linear in the position.
		int pos = Integer.parseInt(position);
		Iterator<NodeElement> itr = inputNodeList.getNodeElements().iterator();
		int i = 0;
		while (itr.hasNext()) {
			if (i == pos) {
				return itr.next();
			} else {
				i++;
				itr.next();
			}
		}
		return null;
	}

	/**
	 * This method converts a string into base64
	 * 
	 * @param dataToEncode
	 *            data that to be encoded
	 * @return encoded data
	 */
	@MapperFunction
	public static String base64Encode(String dataToEncode) {
		// Null or empty input gives "" rather than encoding nothing.
		return StringUtils.isEmpty(dataToEncode) ? "" : Base64.encodeBase64String(dataToEncode.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * This method Decode the base64 encoded string
	 * 
	 * @param dataToDecode
	 *            data that to be decoded
	 * @return decoded data
	 */
	@MapperFunction
	public static String base64Decode(String dataToDecode) {
		// A null or empty decode result gives "".
		byte[] decodedString = Base64.decodeBase64(dataToDecode);
		return (decodedString == null || decodedString.length == 0) ? "" : new String(decodedString, StandardCharsets.UTF_8);
	}
	
	/**
	 * Check if arg is null.
	 * 
	 * @param arg
	 * @return
	 */
	@MapperFunction
	public static Boolean isNull(Object arg) {
		return arg == null;
	}
}
