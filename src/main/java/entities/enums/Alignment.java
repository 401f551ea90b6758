/*
 * Two alignment values, LR and RL, with no data of their own.
 */
package entities.enums;

public enum Alignment {
    LR,
    RL
}
