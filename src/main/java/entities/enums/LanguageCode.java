/*
 * Names three languages, English, French and Spanish, with no attached codes.
 */
package entities.enums;

public enum LanguageCode {
    English,
    French,
    Spanish,
}
