/*
 * Maps each byte code back to its enum constant; when two constants share a byte, the
 * later-declared constant wins.
 */
package utilities;

import abstractions.IByteConstant;

import java.util.HashMap;
import java.util.Map;

public class ReverseByteEnumMap<V extends Enum<V> & IByteConstant> {
	private Map<Byte, V> _map = new HashMap<Byte, V>();

	public ReverseByteEnumMap(Class<V> valueType) {
		for(V v : valueType.getEnumConstants())
			_map.put(v.getByte(), v);
	}
	
	public V get(byte value) {
		return _map.get(value);
	}

}
