/*
 * Two transaction types, sale and refund, as plain constants.
 */
package entities.enums;

public enum TransactionType {
    Sale,
    Refund
}
