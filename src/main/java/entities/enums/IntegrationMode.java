/*
 * Two integration modes, FI and SI, as plain constants.
 */
package entities.enums;

public enum IntegrationMode {
    FI,
    SI
}
