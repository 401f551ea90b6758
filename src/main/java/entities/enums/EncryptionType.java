/*
 * A single encryption option, ThreeDesDukpt, with no attached value.
 */
package entities.enums;

public enum EncryptionType {
    ThreeDesDukpt
}
