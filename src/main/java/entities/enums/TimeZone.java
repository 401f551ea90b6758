package entities.enums;

/**
 * Time zones, sent by name.
 */
public enum TimeZone {
    AsiaManila
}
