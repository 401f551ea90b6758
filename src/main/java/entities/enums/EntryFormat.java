/*
 * Three input formats for entries: numeric, password and alphanumeric.
 */
package entities.enums;

public enum EntryFormat {
    Numeric,
    Password,
    Alphanumeric
}
