/*
 * Names the ways card data can be captured, from contact to scan.
 */
package entities.enums;

public enum AcquisitionType {
    Contact,
    ContactLess,
    Swipe,
    Manual,
    Scan,
}
