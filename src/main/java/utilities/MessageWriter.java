/*
 * Collects bytes, Integers and Strings in three separate lists, each copied out in insertion order
 * by its own toArray method.
 */
package utilities;

import java.util.ArrayList;
import java.util.List;

public class MessageWriter {
	private List<Byte> _buffer = new ArrayList<Byte>();
	private List<Integer> _list = new ArrayList<Integer>();
	private List<String> _stringlist = new ArrayList<String>();

	public void add(Byte b) {
		_buffer.add(b);
	}

	public void add(byte[] bytes) {
		for (byte b : bytes) {
			_buffer.add(b);
		}
	}

	/**
	 * Each char is cast to a byte, keeping only its low 8 bits: 'é' (U+00E9) becomes 0xE9, and
	 * chars above 255 lose their high bits.
	 */
	public void add(String s) {
		for (char c : s.toCharArray()) {
			_buffer.add((byte) c);
		}
	}

	/**
	 * Goes to the Integer list, not the byte buffer, so it never appears in toByteArray.
	 */
	public void add(Integer i) {
		_list.add(i);
	}

	public void addString(String i) {
		_stringlist.add(i);
	}

	public byte[] toByteArray() {
		byte[] b = new byte[_buffer.size()];
		for (int i = 0; i < _buffer.size(); i++) {
			b[i] = _buffer.get(i);
		}
		return b;
	}
	
	public Integer[] toIntArray() {
		Integer[] integers = new Integer[_list.size()];
		for (int i = 0; i < _list.size(); i++) {
			integers[i] = _list.get(i);
		}
		return integers;
	}
	
	public String[] toStringArray() {
		String[] strings = new String[_stringlist.size()];
		for(int i = 0; i < _stringlist.size(); i++) {
			strings[i] = _stringlist.get(i);
		}
		return strings;
	}
}
