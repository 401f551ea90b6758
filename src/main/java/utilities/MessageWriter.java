package utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Bytes, integers and strings go into three separate lists, each read back by its own toXxxArray
 * method.
 */
public class MessageWriter {
	private List<Byte> _buffer = new ArrayList<Byte>();
	private List<Integer> _list = new ArrayList<Integer>();
	private List<String> _stringlist = new ArrayList<String>();

	public void add(Byte b) {
		_buffer.add(b);
	}

	public void add(byte[] bytes) {
		for (byte b : bytes) {
			_buffer.add(Byte.valueOf(b));
		}
	}

	/**
	 * Each char keeps only its low 8 bits, so 'é' (0xE9) becomes byte -23, and characters above
	 * 0xFF lose data.
	 */
	public void add(String s) {
		for (char c : s.toCharArray()) {
			_buffer.add(Byte.valueOf((byte) c));
		}
	}

	public void add(Integer i) {
		_list.add(i);
	}

	public void addString(String i) {
		_stringlist.add(i);
	}

	public byte[] toByteArray() {
		byte[] b = new byte[_buffer.size()];
		Object[] objects = _buffer.toArray();
		for (int i = 0; i < _buffer.size(); i++) {
			b[i] = (Byte)objects[i];
		}
		return b;
	}
	
	public Integer[] toIntArray() {
		Integer[] integers = new Integer[_list.size()];
		Object[] objects = _list.toArray();
		for (int i = 0; i < _list.size(); i++) {
			integers[i] = (Integer)objects[i];
		}
		return integers;
	}
	
	public String[] toStringArray() {
		String[] strings = new String[_stringlist.size()];
		Object[] objects = _stringlist.toArray();
		for(int i = 0; i < _stringlist.size(); i++) {
			strings[i] = (String)objects[i];
		}
		return strings;
	}
}
