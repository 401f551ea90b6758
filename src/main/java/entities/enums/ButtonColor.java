/*
 * Names four button colors, red, blue, green and yellow, as plain constants.
 */
package entities.enums;

public enum ButtonColor {
    Red,
    Blue,
    Green,
    Yellow
}
