package abstractions;

/**
 * A terminal reply seen through every response type; each response returns itself from
 * getValues, and the builders hand it on as this type.
 */
public interface ITerminalResponse extends IDeviceResponse, ISaleResponse, IVoidResponse, IRefundResponse,
        ICardVerifyResponse, IPreAuthResponse, IAuthCompletionResponse, IBalanceInquiryResponse,
        IDeletePreAuthResponse, IMailOrderResponse, IForceSaleResponse, ITipAdjustResponse, IReversalResponse,
        IEODResponse, ICommunicationCheckResponse, IOpenTabDetailsResponse, ISAFResponse, IBatchReportResponse,
        IBatchDetailResponse, IAvailableBatchResponse, IAppInfoResponse, IParameterResponse,
        IConfigContentResponse, IScanResponse {
    IDeviceResponse getValues();
}
