/*
 * Turns a terminal transaction builder into the JSON request string for a terminal. parse fills a
 * fresh TransactionEntities by reflection in two passes: first the type, ECR id and request id
 * declared on the builder's superclass, then every non-null builder field whose name matches an
 * entity field, with BigDecimal amounts reformatted to two decimals. If the entities then hold raw
 * command data, sendCommand passes it through or wraps it; otherwise jsonSerialize builds a nested
 * envelope from the password, params and the field groups in Constants. The static fields
 * _entities and _data carry state between these steps, so each parse overwrites the previous one.
 * setJSONObject and setJSONArray map in the other direction, from JSON into objects whose field
 * names carry a leading underscore.
 */
package utilities;

import builders.TerminalTransactionBuilder;

import entities.Constants;
import entities.TransactionEntities;
import entities.enums.ControlCodes;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import utilities.exceptions.ApiException;
import utilities.exceptions.BuilderException;
import utilities.logging.NucleusLogger;

/**
 * <h1>Serialize</h1>
 * <b>Note:</b>Serializing a JSON every transaction builder <br>
 * <p>
 * JSON serializer class to turn a given TerminalTransactionBuilder into a JSON
 * string. This class assumes that the given type is a type of
 * TerminalTransactionBuilder, and parses the contained information into a
 * JSON string. The mapping of data types and field names is defined in
 * (@see TransactionEntities) and is done via reflection. As an extra
 * conditional statement, serialize also accepts a String for user responses
 * that arrive in a different way.
 */
public class Serialize {
    /**
     * Entities of the most recent parse; null until parse runs, then replaced at the start of
     * every parse and again inside setCommonEntities.
     */
    private static TransactionEntities _entities = null;
    /**
     * Inner "data" object of the envelope, recreated by setJSONBody on each serialization and then
     * filled by compileJSONObject.
     */
    private static JSONObject _data;

    /**
     * Returns the entities of the TerminalTransaction parsed from a
     * (@see TerminalTransactionBuilder)
     */
    public static TransactionEntities getEntities() {
        // Because the field is static, this returns whatever the last parse built, shared across
        // all callers.
        return _entities;
    }

    public static TerminalUtilities _getUtilities;

    /**
     * Parses a given TerminalTransactionBuilder into a JSON string. Uses
     * reflection to go through the fields defined in the (@see
     * TransactionEntities) class. First sets the common fields for each command,
     * then sets the specific fields for the command, and then parses the fields
     * into a JSON string.
     *
     * @param <T>
     *            the type
     * @param builder
     *            the (@see TerminalTransactionBuilder) to parse into a JSON
     *            string
     * @return a JSON string containing the data of the given
     *         TerminalTransactionBuilder
     */
    @SuppressWarnings("unchecked")
    public static <T extends TerminalTransactionBuilder> String parse(T builder)
            throws ApiException {
        try {
            // Order matters: the common fields must be set before setTransactionEntities, whose
            // second pass only fills entity fields that are still null, and conditionalCommand
            // reads the finished entities.
            _entities = new TransactionEntities();
            setCommonEntities(builder);
            setTransactionEntities(builder);
            return conditionalCommand();

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 28:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            // Any failure, including a BuilderException from an inner step, is logged and rethrown
            // as a new BuilderException carrying only the message text.
            throw new BuilderException(e.getMessage());

        }
    }

    private static <T extends TerminalTransactionBuilder> void setCommonEntities(
            T builder) throws ApiException {

        try {
            _entities = new TransactionEntities();
            // The common fields are looked up only on the direct superclass, so they are found
            // only when the builder extends the class that declares them directly.
            Class<?> builderBaseClass = builder.getClass().getSuperclass();
            String[] from = { "_type", "_ecrId", "_requestId" };

            for (Field f : builderBaseClass.getDeclaredFields()) {
                String fieldName = f.getName();

                if (anyFrom(from, fieldName)) {
                    f.setAccessible(true);
                    Object value = f.get(builder);

                    // The _type enum is stored in the entity field _response as its constant name,
                    // so a constant named X becomes the string "X"; a null _type makes name()
                    // throw, which ends the parse as a BuilderException.
                    if (fieldName.equals("_type")) {
                        fieldName = "_response";
                        value = ((Enum<?>) value).name();
                    }

                    // The entity class must declare a field with exactly this name, otherwise
                    // getDeclaredField throws NoSuchFieldException and the whole parse fails.
                    Field fName = _entities.getClass().getDeclaredField(
                            fieldName);
                    fName.setAccessible(true);
                    fName.set(_entities, value);
                }
            }

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 49:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new BuilderException(e.getMessage());

        }
    }

    private static <T extends TerminalTransactionBuilder> void setTransactionEntities(
            T builder) throws ApiException {

        try {

            Class<?> builderClass = builder.getClass();

            Class<?> builderBaseClass = builderClass.getSuperclass();
            Class<?> entitiesClass = _entities.getClass();
            // First pass over the builder's own fields: null values are skipped so entity defaults
            // stay, and builder fields with no entity field of the same name are ignored.
            for (Field f : builderClass.getDeclaredFields()) {
                String fieldName = f.getName();
                f.setAccessible(true);
                Object value = f.get(builder);

                if (value != null) {
                    for (Field eF : entitiesClass.getDeclaredFields()) {
                        String eFName = eF.getName();

                        if (eFName.equals(fieldName)) {
                            eF.setAccessible(true);
                            // The default locale is switched to English so DecimalFormat writes a
                            // period as the decimal separator; under a locale that writes "12,50",
                            // the BigDecimal constructor below could not parse the formatted text.
                            if (value instanceof BigDecimal) {
                                Locale currentLocale = Locale.getDefault();
                                Locale.setDefault(Locale.ENGLISH);

                                // The ".00" suffix forces exactly two fraction digits with
                                // DecimalFormat's default half-even rounding, e.g. 5 becomes 5.00
                                // and 2.345 becomes 2.34.
                                switch (eFName) {
                                case "_baseAmount": {
                                    DecimalFormat decimal = new DecimalFormat(
                                            "#######.00");
                                    value = new BigDecimal(decimal.format(value));

                                }
                                    break;
                                case "_amount":
                                case "_authorizedAmount": {
                                    DecimalFormat decimal = new DecimalFormat(
                                            "#####.00");
                                    value = new BigDecimal(decimal.format(value));

                                }
                                    break;
                                case "_tipAmount":
                                case "_taxAmount": {
                                    DecimalFormat decimal = new DecimalFormat(
                                            "######.00");
                                    value = new BigDecimal(decimal.format(value));
                                }
                                    break;
                                // A BigDecimal in any entity field not listed here aborts the
                                // parse with a BuilderException naming that field, so each new
                                // amount field needs its own case.
                                default:
                                    throw new BuilderException(
                                            "No such field named: " + eFName);
                                }
                                // Restores the caller's locale; reached only after a listed case
                                // has formatted the value.
                                Locale.setDefault(currentLocale);
                            }

                            // Values that are not BigDecimal are stored unchanged, so the entity
                            // field's type must accept the builder field's value or set throws.
                            eF.set(_entities, value);
                            break;
                        }
                    }
                }
            }

            // Second pass over the superclass fields, which include the three common fields
            // handled earlier.
            for (Field f : builderBaseClass.getDeclaredFields()) {
                String fieldName = f.getName();
                f.setAccessible(true);
                Object value = f.get(builder);

                if (value != null) {
                    for (Field eF : entitiesClass.getDeclaredFields()) {
                        String eFName = eF.getName();

                        if (eFName.equals(fieldName)) {
                            eF.setAccessible(true);
                            Object eValue = eF.get(_entities);
                            // Only entity fields still null are filled, so values from
                            // setCommonEntities or the first pass win; an _ecrId already copied is
                            // not overwritten here.
                            if (eValue == null) {

                                if (value instanceof BigDecimal) {
                                    Locale currentLocale = Locale.getDefault();
                                    Locale.setDefault(Locale.ENGLISH);

                                    // A separate set of amount names from the first pass;
                                    // _totalAmount uses a longer pattern but still ends with two
                                    // decimals.
                                    switch (eFName) {
                                    case "_cashBackAmount": {
                                        DecimalFormat decimal = new DecimalFormat(
                                                "######.00");
                                        value = new BigDecimal(decimal.format(value));

                                    }
                                        break;
                                    case "_visionOpticalAmount":
                                    case "_clinicAmount":
                                    case "_prescriptionAmount":
                                    case "_dentalAmount": {
                                        DecimalFormat decimal = new DecimalFormat(
                                                "######.00");
                                        value = new BigDecimal(decimal.format(value));
                                    }
                                        break;
                                    case "_totalAmount": {
                                        DecimalFormat decimal = new DecimalFormat(
                                                "########.00");
                                        value = new BigDecimal(decimal.format(value));

                                    }
                                        break;
                                    default:
                                        throw new BuilderException(
                                                "No such field named: " + eFName);
                                    }
                                    Locale.setDefault(currentLocale);
                                }
                                eF.set(_entities, value);
                                break;
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 86:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new BuilderException(e.getMessage());
        }
    }

    /**
     * Produces {"data":{"data":{...},"EcrId":...,"requestId":...,"command":...},"message":"MSG"},
     * where the innermost "data" appears only when _data holds at least one key.
     */
    private static String jsonSerialize() throws ApiException {

        try {
            JSONObject data = new JSONObject();
            JSONObject json = new JSONObject();
            // Must run first because it rebuilds _data, which the length check below reads.
            setJSONBody();

            if (_data.length() > 0) {
                data.put("data", _data);
            }

            data.put("EcrId", _entities.getEcrId());
            data.put("requestId", _entities.getRequestId());
            data.put("command", _entities.getCommand());

            json.put("data", data);
            json.put("message", "MSG");

            return json.toString();

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 188" + ":" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            // Unlike the other steps, failures here surface as ApiException rather than
            // BuilderException.
            throw new ApiException(e.getMessage());
        }
    }

    private static void setJSONBody() throws BuilderException {

        try {
            _data = new JSONObject();
            // The password is computed by the entities from the merchant number, device serial
            // number and terminal date; with org.json a null value removes the key instead of
            // storing null, which is why _data can still be empty afterwards.
            _data.put(
                    "password",
                    _entities.getPassword(_entities.getMerchantNumber(),
                            _entities.getDeviceSerialNum(),
                            _entities.getTerminalDate()));

            // The params list is added only when its length is non-zero; getParamList must return
            // a non-null value or this call throws.
            if (_entities.getParamList().length() != 0) {
                _data.put("params", _entities.getParamList());
            }

            // Each array from Constants is one group of entity field names, and compileJSONObject
            // uses the first element of each array as the group's key in _data.
            compileJSONObject(Constants.PARAMS, Constants.TRANSACTION);

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 218:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new BuilderException(e.getMessage());
        }
    }

    /**
     * For each name array, entity fields listed in it become keys without their leading
     * underscore, so _amount holding 12.50 becomes "amount":"12.50"; arrays become JSONArrays and
     * every other value is stored as its toString text.
     */
    private static void compileJSONObject(String[]... fields)
            throws BuilderException {
        try {
            Class<?> entitiesClass = _entities.getClass();

            for (String[] fArray : fields) {

                JSONObject obj = new JSONObject();

                for (Field f : entitiesClass.getDeclaredFields()) {
                    String fieldName = f.getName();
                    if (anyFrom(fArray, fieldName)) {
                        f.setAccessible(true);
                        // Drops the first character, relying on entity field names starting with
                        // an underscore.
                        fieldName = fieldName.substring(1);
                        Class<?> type = f.getType();

                        Object value = f.get(_entities);
                        if (value != null) {
                            // The value is cast to Object[], so array fields must hold arrays of a
                            // reference type; elements are copied one by one into the JSONArray.
                            if (type.isArray()) {
                                JSONArray array = new JSONArray();

                                for (Object object : (Object[]) value) {
                                    array.put(object);
                                }

                                obj.put(fieldName, array);

                            } else {
                                // The reference comparison works because the same Constants.PARAMS
                                // array instance is passed in; within that group the field
                                // paramCardIsHSAFSA is emitted under the key cardIsHSAFSA.
                                if (fArray == Constants.PARAMS
                                        && fieldName
                                                .equals("paramCardIsHSAFSA")) {
                                    obj.put("cardIsHSAFSA",
                                            value.toString());
                                } else {
                                    obj.put(fieldName, value.toString());
                                }
                            }
                        }
                    }
                }
                // Groups with no non-null fields are left out, and each name array must have at
                // least one element to supply the key.
                if (obj.length() > 0) {
                    _data.put(fArray[0], obj);
                }

            }
        } catch (Exception e) {

            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 233:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));

            throw new BuilderException(e.getMessage());
        }
    }

    /**
     * Key names become field names by lower-casing the first letter and adding an underscore, so
     * "RequestId" maps to _requestId. Nested objects recurse into a new instance of the field
     * type, arrays go through setJSONArray, and scalars are converted to Integer, BigDecimal or
     * Long by field type, otherwise to String.
     */
    @SuppressWarnings("unchecked")
    private static <T> T setJSONObject(JSONObject obj, T param)
            throws BuilderException {
        try {

            Object keyValue;
            T prop = null;
            Class<?> paramClass = param.getClass();
            Iterator<String> keys = obj.keys();

            // The loop calls next() before checking hasNext(), so an empty object throws
            // NoSuchElementException, which is reported as a BuilderException.
            do {
                String next = keys.next();
                String key = next;
                char c = key.charAt(0);
                if (!Character.isLowerCase(c))
                    key = Character.toLowerCase(c) + key.substring(1);

                String keyStr = "_" + key;

                keyValue = obj.get(next);
                // An unknown key throws NoSuchFieldException, reported below with the "No such
                // field named:" prefix.
                Field field = paramClass.getDeclaredField(keyStr);
                Class<?> fieldType = field.getType();
                field.setAccessible(true);

                if (keyValue instanceof JSONObject) {
                    // The field type needs an accessible no-argument constructor for newInstance
                    // to succeed.
                    prop = setJSONObject((JSONObject) keyValue,
                            (T) fieldType.newInstance());

                } else if (keyValue instanceof JSONArray) {
                    Class<?> currentType = fieldType.getComponentType();

                    int arrLen = ((JSONArray) keyValue).length();
                    Object newInstance = Array.newInstance(currentType, arrLen);
                    prop = (T) setJSONArray((JSONArray) keyValue, newInstance);
                }

                if (prop != null) {
                    field.set(param, prop);
                    // Cleared so the next key's scalar value is not mistaken for a nested result.
                    prop = null;
                } else {
                    if (fieldType.equals(Integer.class)) {
                        keyValue = Integer.parseInt(keyValue.toString());
                    } else if (fieldType.equals(BigDecimal.class)) {
                        keyValue = new BigDecimal(keyValue.toString());
                    } else if (fieldType.equals(Long.class)) {
                        keyValue = Long.parseLong(keyValue.toString());
                    } else {
                        keyValue = keyValue.toString();
                    }

                    field.set(param, keyValue);
                }
            } while (keys.hasNext());
        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 282:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new BuilderException("No such field named: " + e.getMessage());
        }

        return param;
    }

    /**
     * param serves only to supply the array's component type; a new array of the same length as
     * arr is built, each element from one JSON object. Unlike setJSONObject, keys without a
     * matching field are skipped and only Integer and BigDecimal conversions are applied; other
     * values are set as org.json returns them.
     */
    @SuppressWarnings("unchecked")
    private static <T> T setJSONArray(JSONArray arr, T param)
            throws BuilderException {
        try {
            Class<?> classType = param.getClass();
            Class<?> arrayClassType = classType.getComponentType();
            T prop = null;
            JSONObject obj;
            Object keyValue;
            Iterator<String> keys;
            Object returnArr = Array.newInstance(arrayClassType, arr.length());

            for (int i = 0; i < arr.length(); i++) {
                // Every element of arr must be a JSON object, otherwise getJSONObject throws and
                // the call fails as a BuilderException.
                obj = arr.getJSONObject(i);
                keys = obj.keys();
                // Each element type needs an accessible no-argument constructor.
                Object config = arrayClassType.newInstance();

                do {
                    String next = keys.next();
                    String key = next;
                    char c = key.charAt(0);
                    if (!Character.isLowerCase(c))
                        key = Character.toLowerCase(c) + key.substring(1);

                    String keyStr = "_" + key;

                    keyValue = obj.get(next);

                    for (Field field : arrayClassType.getDeclaredFields()) {
                        String fieldName = field.getName();

                        if (!fieldName.equals(keyStr)) {
                            continue;
                        }

                        Class<?> fieldType = field.getType();
                        field.setAccessible(true);

                        if (keyValue instanceof JSONObject) {
                            prop = setJSONObject((JSONObject) keyValue,
                                    (T) fieldType.newInstance());

                        } else if (keyValue instanceof JSONArray) {
                            Class<?> currentType = fieldType
                                    .getComponentType();

                            int len = ((JSONArray) keyValue).length();
                            Object arrInstance = Array.newInstance(currentType,
                                    len);
                            prop = (T) setJSONArray((JSONArray) keyValue,
                                    arrInstance);
                        }

                        if (prop != null) {
                            field.set(config, prop);
                            prop = null;
                        } else {
                            if (fieldType.equals(Integer.class)) {
                                keyValue = Integer.parseInt(keyValue.toString());
                            } else if (fieldType.equals(BigDecimal.class)) {
                                keyValue = new BigDecimal(keyValue.toString());
                            }
                            field.set(config, keyValue);
                        }
                        break;
                    }
                } while (keys.hasNext());

                // Stores the filled element at the same index as its source object.
                Array.set(returnArr, i, config);
            }

            if (returnArr != null) {
                // The returned value is the freshly built array, not the array passed in.
                param = (T) returnArr;
            }

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 345:" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new BuilderException(e.getMessage());
        }

        return param;
    }

    private static String sendCommand(String data) throws ApiException {
        TerminalUtilities.withStxValue(data);
        try {
            // Data already framed with STX is passed through unchanged
            if (data.contains(Character.toString((char) ControlCodes.STX.getByte()))) {

                return data;

            } else {
                JSONObject json = new JSONObject();
                // Data without an STX character must be valid JSON object text, otherwise this
                // throws and the failure becomes an ApiException; the result is
                // {"message":"MSG","data":{...}}.
                JSONObject commandData = new JSONObject(data);

                json.put("message", "MSG");
                json.put("data", commandData);

                return json.toString();
            }

        } catch (Exception e) {
            NucleusLogger.addLog(NucleusLogger.logBuilder()
                    .message("Line 188" + ":" + e.getMessage())
                    .tag("TerminalUtilities")
                    .errorCode("ErrorCode: 2"));
            throw new ApiException(e.getMessage());
        }
    }

    private static String conditionalCommand() throws ApiException {
        // Raw command data on the entities takes precedence over serializing the entity fields.
        String commandsData = _entities.getData();
        if (commandsData != null) {
            return sendCommand(commandsData);
        }
        return jsonSerialize();
    }

    /**
     * Linear membership test using equals on each element of from; an empty array yields false and
     * a null element would throw.
     */
    private static boolean anyFrom(Object[] from, Object value) {
        for (Object object : from) {
            if (object.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
