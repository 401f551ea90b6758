/*
 * Config contents reply: the configuration type, the file's text and its length.
 */
package abstractions;

public interface IConfigContentResponse extends IDeviceResponse {
    Integer getConfigurationType();
    String getFileContents();
    Integer getConfigurationLength();
}
