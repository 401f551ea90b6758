package entities.enums;

/**
 * Download types, sent by name.
 */
public enum DownloadType {
}
