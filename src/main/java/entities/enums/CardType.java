/*
 * Names four card brands as plain constants with no attached values.
 */
package entities.enums;

public enum CardType {
    Visa,
    Mastercard,
    Discover,
    AmericanExpress,
}
