/*
 * Device serial number plus version text for the app, OS and SDKs.
 */
package abstractions;

public interface IAppInfoResponse extends IDeviceResponse {
    String getDeviceSerialNumber();
    String getAppVersionNumber();
    String getOSVersion();
    String getEMVSdkVersion();
    String getCTLSSdkVersion();
}
