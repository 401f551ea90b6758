/*
 * Looks up enum constants by byte code; each call builds a fresh reverse map, and isDefined is
 * true only when some constant carries that byte.
 */
package utilities;

import abstractions.IByteConstant;

public class EnumUtilities {

	public static <V extends Enum<V> & IByteConstant> boolean isDefined(Class<V> type, byte value) {
		if (parse(type, value) != null) {
			return true;
		}
		return false;
	}

	public static <V extends Enum<V> & IByteConstant> V parse(Class<V> type, byte value) {
		ReverseByteEnumMap<V> byteEnumMap = new ReverseByteEnumMap<V>(type);
		return byteEnumMap.get(value);
	}
}
