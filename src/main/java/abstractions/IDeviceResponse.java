/*
 * Common reply fields: ECR and request ids, error code and message, a success flag, merchant and
 * terminal ids, and data text.
 */
package abstractions;

/**
 * Fields every terminal reply carries.
 */
public interface IDeviceResponse {
    Integer getMultipleMessage();
    String getEcrId();
    Long getRequestId();
    String getErrorCode();
    String getErrorMessage();
    boolean isSuccess();
    String getDataString();
    String getMerchantId();
    String getTerminalId();
    String getTerminalNumber();
    String getData();
}
