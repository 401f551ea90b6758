package entities.enums;

/**
 * User data file types, sent by name.
 */
public enum FileType {
    MOV,
    IMG
}
