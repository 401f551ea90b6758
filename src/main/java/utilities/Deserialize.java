/*
 * Turns a terminal's JSON reply into a TransactionEntities object by reflection, or extracts its
 * data payload as text. parse reads the top-level "data" object and routes each member to
 * setEntities, setEMV or setParameters. All three write into the static _entities that parse
 * replaces at its start, so they only work during a parse call. setEntities, setJSONObject and
 * setJSONArray map a JSON key to a field by lowering its first letter and prefixing an underscore,
 * recursing for nested objects and arrays. Failures are logged and rethrown as ApiException or
 * BuilderException.
 */
package utilities;

import entities.TransactionEntities;
import entities.enums.ControlCodes;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import substructures.DeviceMessage;

import utilities.exceptions.ApiException;
import utilities.exceptions.BuilderException;
import utilities.logging.NucleusLogger;

public class Deserialize {
	/**
	 * Result being filled; every setter writes into it, and parse replaces it at the start of each
	 * call.
	 */
	private static TransactionEntities _entities;
	private static TerminalUtilities _getUtilities;
	public Deserialize() {
		
	}

	public static TransactionEntities parse(byte[] response) throws ApiException{
		try {
			
			// The command held by Serialize's entities decides whether a nested "data" object is
			// read as a parameter list.
			String commandType = Serialize.getEntities().getCommand();
			_entities = new TransactionEntities();
			// Only the "data" member is read; if it is missing or is not an object, the
			// JSONException is rethrown as an ApiException.
			JSONObject res = new JSONObject(new String(response, StandardCharsets.UTF_8)).getJSONObject("data");
			// An empty data object returns a fresh entities object with nothing set; the check is
			// needed because the do-while below calls next() before hasNext().
			if(res.length() > 0) {
				Iterator<String> keys = res.keys();
				do {
				    String key = keys.next();
				    Object obj = res.get(key);
				    if(obj instanceof JSONObject) {
					    // For GetParam a nested "data" object is stored whole as the _parameters
					    // map instead of being flattened.
					    if(commandType.equals("GetParam") && key.equals("data")) {
					    	setParameters((JSONObject) obj);
					    }else {
				    	// Other nested objects are flattened one level: each inner key is set on
				    	// the entities as if it were top level, except "emv", which becomes a map.
				    	Iterator<String> subKeys = ((JSONObject)obj).keys();
				    	// An empty nested object has no keys, so nothing is set from it.
				    	while(subKeys.hasNext()){
				    		String subKey = subKeys.next();
				    		Object subObj = ((JSONObject)obj).get(subKey);
				    		if(subKey.equals("emv")) {
				    			setEMV((JSONObject) subObj);
				    		} else
				    			setEntities(subObj, subKey);
				    	}
					    }
				    } else 
				    	setEntities(obj, key);
				}while(keys.hasNext());
			}
			return _entities;
		}catch(Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 24:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new ApiException(e.getMessage());
		}
		
	}

	/**
	 * Returns either the text of the reply's "data" member or, when withStxValue is set, the whole
	 * reply reframed by dataCompile.
	 */
	public static String parseData(byte[] response) throws ApiException{
		try {
			String s = new String(response, StandardCharsets.UTF_8);
			JSONObject data = new JSONObject(s);
			if (!TerminalUtilities.withStxValue) {
				// When the reply object is empty this loop does not run and the whole reply text
				// is returned; otherwise every pass reads the same "data" member.
				for (int i = 0; i < data.length(); i++) {
					s = String.valueOf(data.get("data"));
				}
				return s;
			}
			s = dataCompile(s);
			return s;
		} catch(Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 23:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new ApiException(e.getMessage());
		}
	}
	
	/**
	 * Sets one TransactionEntities field from a JSON key, so "TransactionId" targets
	 * "_transactionId". Keys that match no declared field are ignored without error.
	 */
	@SuppressWarnings("unchecked")
	private static <T> void setEntities(T obj, String key) throws BuilderException {
		Object param = null;
		try {
			Class<?> claz = _entities.getClass();//Reflecting Class
			char c = key.charAt(0);
			if (!Character.isLowerCase(c))
				key = String.valueOf(Character.toLowerCase(c)) + key.substring(1);//Making first Letter Lower Case
			String member = "_".concat(key); //Makes _String
			String result = "_".concat("result");
			Field[] fields = claz.getDeclaredFields();//get list of all fields of claz
		    for (Field f : fields) {
		    	String name = f.getName();//Get Name of the fields of claz
		    	f.setAccessible(true);//Make private fields public
		    	// A "result" key is turned into the _isSuccess flag: "failed" in any letter case
		    	// gives false, and any other value gives true.
		    	if(member.equals(result) && name.equals("_isSuccess")) {
		    		boolean isSuccess = true;
		    		String value = obj.toString().toLowerCase();
		    		if(value.equals("failed"))
		    			isSuccess = false;
		    		f.set(_entities, isSuccess);
		    		return;
		    	}else {
			    	if(member.equals(name)) {
			    		if(obj instanceof JSONObject) {
			    			// Nested objects need a field type with an accessible no-argument
			    			// constructor, since newInstance builds the empty target that
			    			// setJSONObject fills.
			    			param = setJSONObject((JSONObject) obj,(T) f.getType().newInstance());
			    		}else if(obj instanceof JSONArray) {
			    			// Arrays are built from the field's component type and the JSON
			    			// length: a 3-element list for an Item[] field gives an Item[3] filled
			    			// by setJSONArray.
			    			Class<?> component = f.getType().getComponentType();
			    			int arrLen = ((JSONArray) obj).length();
			    			Object newInstance = Array.newInstance(component, arrLen);
			    			param = (T) setJSONArray((JSONArray) obj, newInstance);
			    		}
			    		if(param != null) {
							f.set(_entities, param);
							param = null;
							return;
						}
			    		Class<?> type = f.getType();
			    		Object value = obj;
			    		// Scalars arrive as JSON numbers or strings. Integer and Long fields are
			    		// parsed from their text, other types receive the value unchanged, and a
			    		// type mismatch makes f.set throw.
			    		if(type.equals(Integer.class))
			    			value = Integer.parseInt(value.toString());
			    		else if(type.equals(Long.class))
			    			value = Long.parseLong(value.toString());
						f.set(_entities, value);
						return;
					}
		    	}
		    }
		} catch (Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 79:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new BuilderException(e.getMessage());
		}
	}

	/**
	 * Fills param in place and returns it. An empty object leaves it as it is.
	 */
	private static <T> T setJSONObject(JSONObject obj, T param) throws BuilderException {
		try {
			Class<?> paramClass = param.getClass();
			Iterator<String> keys = obj.keys();
			Object prop = null;
			while(keys.hasNext()) {
				String next = keys.next();
				String key = next;
				// Same name mapping as setEntities: "Amount" becomes "_amount". An empty key makes
				// charAt throw, which ends as a BuilderException.
				char c = key.charAt(0);
				if (!Character.isLowerCase(c))
					key = String.valueOf(Character.toLowerCase(c)) + key.substring(1);

				String member = "_".concat(key);
				Object keyValue = obj.get(next);
				// Keys whose case after the first letter differs from every field are skipped.
				if(isFieldPresent(paramClass, member)) {
					Field field = paramClass.getDeclaredField(member);
					Class<?> type = field.getType();
					field.setAccessible(true);
					// Recurses with a new instance of the field's type, so nesting depth follows
					// the JSON.
					if(keyValue instanceof JSONObject) {
						prop = setJSONObject((JSONObject) keyValue, type.newInstance());
					}else if(keyValue instanceof JSONArray){
						Class<?> component = type.getComponentType();
						int arrLen = ((JSONArray) keyValue).length();
						Object newInstance = Array.newInstance(component, arrLen);
						prop = setJSONArray((JSONArray) keyValue, newInstance);
					}
					if(prop != null) {
						field.set(param, prop);
						// prop is declared outside the loop, so it is cleared here to keep a
						// nested value from being reused for a later scalar key.
						prop = null;
					}else {
						// Scalars are converted by field type: "12.50" for a BigDecimal field
						// gives 12.50, and any other type, such as String, receives the value's
						// text.
						if(type.equals(Integer.class)) {
							keyValue = Integer.parseInt(keyValue.toString());
						}else if(type.equals(BigDecimal.class)) {
							keyValue = new BigDecimal(keyValue.toString());
						}else if(type.equals(Long.class)) {
							keyValue = Long.parseLong(keyValue.toString());
						}else
							keyValue = keyValue.toString();
						
						field.set(param, keyValue);
					}
				}
			}
		} catch (Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 151:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			// Every failure, not only a missing field, is reported with the "No such field named:"
			// prefix.
			throw new BuilderException("No such field named: ".concat(e.getMessage()));
		}
		return param;
	}
	
	/**
	 * Builds a new array of param's component type, with one instance per JSON element; param
	 * supplies only the type. For [{"Id":1},{"Id":2}] and a component with an _id field, the
	 * result holds two instances with _id 1 and 2.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T setJSONArray(JSONArray arr, T param) throws BuilderException {
		Object returnArr;
		Object keyValue = null;
		Object prop = null;
		try {
			Class<?> paramClass = param.getClass();
			Class<?> component = paramClass.getComponentType();
			returnArr = Array.newInstance(component, arr.length());
			for(int i = 0; i < arr.length(); i++) {
				// Each element must be a JSON object, or getJSONObject throws. An element with no
				// keys makes the first next() of the do-while throw.
				JSONObject obj = arr.getJSONObject(i);
				Iterator<String> keys = obj.keys();
				Object newInstance = component.newInstance();
				do {
					String next = keys.next();
					String key = next;
					char c = key.charAt(0);
					if (!Character.isLowerCase(c))
						key = String.valueOf(Character.toLowerCase(c)) + key.substring(1);

					String member = "_".concat(key);
					keyValue = obj.get(next);
					Field[] fields = component.getDeclaredFields();
					// Fields are matched by exact name; a key with no matching field sets nothing,
					// and the loop moves on to the next key.
					for(Field f : fields) {
						String name = f.getName();
						if(!name.equals(member)) {
							continue;
						}
						Class<?> type = f.getType();
						f.setAccessible(true);
						if(keyValue instanceof JSONObject) {
							prop = setJSONObject((JSONObject) keyValue, type.newInstance());
						}else if(keyValue instanceof JSONArray){
							Class<?> componentType = type.getComponentType();
							int len = ((JSONArray) keyValue).length();
							Object arrInstance = Array.newInstance(componentType, len);
							prop = setJSONArray((JSONArray) keyValue, arrInstance);
						}
						if(prop != null) {
							f.set(newInstance, prop);
							prop = null;
						}else {
							// Unlike setJSONObject, types other than Integer, BigDecimal and Long
							// receive the raw JSON value, not its text.
							if(type.equals(Integer.class))
				    			keyValue = Integer.parseInt(keyValue.toString());
				    		else if(type.equals(BigDecimal.class))
				    			keyValue = new BigDecimal(keyValue.toString());
				    		else if(type.equals(Long.class))
				    			keyValue = Long.parseLong(keyValue.toString());
							f.set(newInstance,keyValue);
						}
						break;
					}
					// The filled instance is stored only after its last key, so each slot i is
					// written once.
					if(!keys.hasNext()) {
						Array.set(returnArr, i, newInstance);
						break;
					}
				}while(keys.hasNext());
			}
			if(returnArr != null)
				param = (T) returnArr;
		} catch (Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 214:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new BuilderException(e.getMessage());
		}
		return param;
	}

	/**
	 * Copies every member of the "emv" object as text into a map and assigns it to _emv; an empty
	 * object leaves _emv unchanged.
	 */
	private static void setEMV(JSONObject obj) throws BuilderException {
		try {
			HashMap<String, String> emv = new HashMap<>();
			Iterator<String> keys = obj.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				Object value = obj.get(key);
				emv.put(key, value.toString());
			}
			if(!emv.isEmpty()) {
				Class<?> claz = _entities.getClass();
				Field field = claz.getDeclaredField("_emv");
				field.setAccessible(true);
				field.set(_entities, emv);
			}
		}catch (Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 294:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new BuilderException(e.getMessage());
		}
	}
	/**
	 * Same as setEMV but for the _parameters field, filled from a GetParam reply.
	 */
	private static void setParameters(JSONObject obj) throws BuilderException {
		try {
			HashMap<String, String> parameters = new HashMap<String, String>();
			Iterator<String> keys = obj.keys();
			while(keys.hasNext()) {
				String key = keys.next();
				Object value = obj.get(key);
				parameters.put(key, value.toString());
			}
			if(!parameters.isEmpty()) {
				Class<?> claz = _entities.getClass();
				Field field = claz.getDeclaredField("_parameters");
				field.setAccessible(true);
				field.set(_entities, parameters);
			}
		}catch (Exception e) {
			NucleusLogger.addLog(NucleusLogger.logBuilder().message("Line 325:" + e.getMessage()).tag("TerminalUtilities").errorCode("ErrorCode: 2"));
			throw new BuilderException(e.getMessage());
		}
	}
	
	/**
	 * Matches names exactly, as getDeclaredField looks them up: "_amount" does not find "_Amount".
	 */
	private static boolean isFieldPresent(Class<?> paramClass, String member) {
		Field[] fields = paramClass.getDeclaredFields();
		for(Field field : fields) {
			if(field.getName().equals(member))
				return true;
		}
		return false;
	}

	/**
	 * Frames body for DeviceMessage. Text that already contains the \002 control character is
	 * passed on as it is; otherwise it is wrapped as STX, LF, body, LF, ETX, LF, with getBytes
	 * using the platform charset.
	 */
	private static String dataCompile(String body) {
		MessageWriter buffer = new MessageWriter();
		if (body.contains("\002")) {
			buffer.add(body.getBytes());
		} else {
		    buffer.add(ControlCodes.STX.getByte());
		    buffer.add(ControlCodes.LF.getByte());
		    buffer.add(body.getBytes());
		    buffer.add(ControlCodes.LF.getByte());
		    buffer.add(ControlCodes.ETX.getByte());
		    buffer.add(ControlCodes.LF.getByte());
		}
		// The result is the DeviceMessage's string form, not the raw framed bytes.
		return String.valueOf(new DeviceMessage(buffer.toByteArray()));
	}
}
