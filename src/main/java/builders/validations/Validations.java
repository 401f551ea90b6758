/*
 * Builders register rules once. validate(builder) then walks every chain whose type set contains
 * the builder's _type field, running its checks in order and throwing at the first failing check.
 * Fields are read by reflection, so a misspelled field name fails with BuilderException when
 * validate runs, not at compile time. Numbers compare as BigDecimal, so 5, 5.0 and the text "5"
 * are equal, and a value that is not a number makes every bound check false.
 */
package builders.validations;

import entities.enums.CommandType;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;

import utilities.exceptions.BuilderException;

/**
 * Validation rules of a builder, registered per command type as chains such as
 * of(Sale).when("_clerkId").isNotNull().check("_clerkId").isNotEqualTo(0). Fields are read by name
 * from the builder's class or its superclass. A check applies only when every when-condition
 * before it in its chain holds.
 */
public class Validations {
    /**
     * Chains are kept in registration order; validate visits them in this order, so across chains
     * the earliest registered failure is the one reported.
     */
    private final List<ValidationChain> _chains = new ArrayList<>();

    /**
     * Shorthand for a chain that covers a single command type.
     */
    public ValidationChain of(CommandType type) {
        return of(EnumSet.of(type));
    }

    public ValidationChain of(EnumSet<CommandType> types) {
        // The chain is stored before any rule is added, so rules added later through the returned
        // chain still take part in validate.
        ValidationChain chain = new ValidationChain(types);
        _chains.add(chain);
        return chain;
    }

    /**
     * Runs the rules registered for the builder's command type.
     *
     * @throws BuilderException naming the field and the rule of the first check that fails
     */
    public void validate(Object builder) throws BuilderException {
        // A builder with no field named _type fails here with BuilderException before any rule
        // runs.
        Object type = getValue(builder, "_type");

        for (ValidationChain chain : _chains) {
            if (!chain._types.contains(type)) {
                continue;
            }
            for (Rule check : chain._checks) {
                // A check runs only when all of its conditions hold; a false condition skips the
                // check rather than failing it.
                if (check.holdsWhen(builder) && !check.holds(builder)) {
                    // The message joins the field, the rule name with its expected value or bound
                    // (such as isNotEqualTo 0), and the command type.
                    throw new BuilderException(String.format("%s failed the rule %s for %s.", check._field, check._name, type));
                }
            }
        }
    }

    private static Object getValue(Object builder, String fieldName) throws BuilderException {
        // Walks from the runtime class up through superclasses, so private fields declared in
        // TerminalTransactionBuilder are found from a subclass builder; if names repeat, the
        // nearest declaration wins.
        for (Class<?> type = builder.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                // Needed because the builder fields are private.
                field.setAccessible(true);
                return field.get(builder);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new BuilderException(e.getMessage());
            }
        }
        // Reached when no class up to Object declares the name, for example a misspelled field in
        // a rule.
        throw new BuilderException("No such field named: " + fieldName);
    }

    /**
     * Numbers, and text that is a number, as a BigDecimal; null for anything else.
     */
    private static BigDecimal toNumber(Object value) {
        if (value == null) {
            return null;
        }
        try {
            // Parses the toString text, so Integer 0, BigDecimal 0.00 and the text "0" all parse,
            // while text with spaces or letters such as " 5" or "abc" gives null.
            return new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEqual(Object value, Object expected) {
        BigDecimal number = toNumber(value);
        BigDecimal expectedNumber = toNumber(expected);
        if (number != null && expectedNumber != null) {
            // compareTo ignores scale, so 0.00 equals 0, where BigDecimal.equals would not.
            return number.compareTo(expectedNumber) == 0;
        }
        // Falls back to text: null becomes "null", so isEqualTo(null) holds for a null field, and
        // non-numbers are matched by their toString.
        return String.valueOf(value).equals(String.valueOf(expected));
    }

    private static boolean compare(Object value, Number bound, Predicate<Integer> result) {
        BigDecimal number = toNumber(value);
        // A null or non-numeric value makes the check false unless a when-condition skips it. For
        // example, value 10 against bound 5 gives compareTo 1, so isGreaterThan(5) holds and
        // isLessThanOrEqual(5) fails.
        return number != null && result.test(number.compareTo(new BigDecimal(bound.toString())));
    }

    /**
     * One test on one named field; a check carries the conditions that gate it, while a condition
     * carries null.
     */
    private static class Rule {
        private final String _field;
        private final String _name;
        private final Predicate<Object> _test;
        /**
         * Null for condition rules, which are only tested through holds and never through
         * holdsWhen.
         */
        private final List<Rule> _conditions;

        private Rule(String field, String name, Predicate<Object> test, List<Rule> conditions) {
            _field = field;
            _name = name;
            _test = test;
            _conditions = conditions;
        }

        private boolean holds(Object builder) throws BuilderException {
            // Reads the field on each call, so the rule sees the builder's values at validate
            // time, not at registration.
            return _test.test(getValue(builder, _field));
        }

        private boolean holdsWhen(Object builder) throws BuilderException {
            for (Rule condition : _conditions) {
                if (!condition.holds(builder)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * One chain of rules. check and when name the field that the next rule tests.
     */
    public static class ValidationChain {
        private final EnumSet<CommandType> _types;
        private final List<Rule> _conditions = new ArrayList<>();
        private final List<Rule> _checks = new ArrayList<>();
        /**
         * The field that the next rule tests. It is set by check or when and kept until the next
         * such call, so several rules can follow one check.
         */
        private String _field;
        /**
         * Decides whether the next rule becomes a gate or a check.
         */
        private boolean _isCondition;

        private ValidationChain(EnumSet<CommandType> types) {
            _types = types;
        }

        public ValidationChain check(String field) {
            _field = field;
            _isCondition = false;
            return this;
        }

        public ValidationChain when(String field) {
            _field = field;
            _isCondition = true;
            return this;
        }

        private ValidationChain add(String name, Predicate<Object> test) {
            if (_isCondition) {
                _conditions.add(new Rule(_field, name, test, null));
            } else {
                // Copies the conditions added so far, so a later when does not gate an earlier
                // check. In
                // when(a).isNotNull().check(b).isNumeric().when(c).isNull().check(d).isNotNull(),
                // the b check is gated by a alone and the d check by both a and c.
                _checks.add(new Rule(_field, name, test, new ArrayList<>(_conditions)));
            }
            return this;
        }

        public ValidationChain isNotNull() {
            return add("isNotNull", value -> value != null);
        }

        public ValidationChain isNull() {
            return add("isNull", value -> value == null);
        }

        public ValidationChain isNumeric() {
            // True for any value whose text parses as a BigDecimal, so the text "12.5" passes and
            // null fails.
            return add("isNumeric", value -> toNumber(value) != null);
        }

        public ValidationChain isEqualTo(Object expected) {
            // The expected value becomes part of the rule name shown in the failure message.
            return add("isEqualTo " + expected, value -> isEqual(value, expected));
        }

        public ValidationChain isNotEqualTo(Object expected) {
            return add("isNotEqualTo " + expected, value -> !isEqual(value, expected));
        }

        public ValidationChain isLessThanOrEqual(Number bound) {
            return add("isLessThanOrEqual " + bound, value -> compare(value, bound, result -> result <= 0));
        }

        public ValidationChain isGreaterThanOrEqual(Number bound) {
            return add("isGreaterThanOrEqual " + bound, value -> compare(value, bound, result -> result >= 0));
        }

        public ValidationChain isGreaterThan(Number bound) {
            return add("isGreaterThan " + bound, value -> compare(value, bound, result -> result > 0));
        }

        /**
         * The text is a JSON object.
         */
        public ValidationChain isValidParameter() {
            return add("isValidParameter", value -> {
                try {
                    // String.valueOf turns null into the text "null", which is not a JSON object,
                    // so a null field fails; any exception from parsing counts as a failure.
                    new JSONObject(String.valueOf(value));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
        }
    }
}
