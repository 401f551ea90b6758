/*
 * Names each configurable terminal parameter, grouped into device, downloader, merchant, password,
 * printing, software, host prompt, host terminal, host and host communication settings. The
 * constants carry no values of their own. names() turns them into a plain string array in
 * declaration order, so inserting a constant shifts the array position of every later one.
 */
package entities.enums;

import java.util.Arrays;

public enum Configuration {
    //**** Device Settings
    PrimaryURL,
    PrimaryPort,
    HostResponseTimeout,
    SecondaryURL,
    SecondaryPort,
    ConnectionRetryAttempts,
    TrainingMode,
    BeepIsSupported,
    IdleTimeout,
    LanguagesSupported,
    EncryptionType,
    SerialNumberFlag,
    Locale,
    TerminalLanguage,
    SecondLanguage,
    DualLanguage,
    NewParametersAvailable,
    NewBinRangeAvailable,
    BeepType,
    LoggingOptions,
    DebugMode,
    CardBrandRow1,
    CardBrandRow2,
    IntegratedUIMode,
    TrainingModeType,

    //**** Downloader Settings
    DownloaderApplicationID,
    DownloaderTerminalID,
    DownloaderHardwareID,
    DownloaderOSVersion,
    DownloaderIPPVersion,
    DownloaderSoftwareVersion,
    DownloaderHostURL,
    DownloaderConnectionTimeout,
    DownloadType,
    PerformHeartbeat,
    HeartbeatErrors,
    HeartbeatDaysToSkip,
    HeartbeatCommunicationTypeToSkip,
    DownloadNFCTerminalID,
    DownloadNFCFirmwareVersion,

    //**** Merchant Settings
    UdsClientAppId,
    UdsClientTermId,
    UdsClientSWVersion,
    ApplicationId,
    ActivationCode,
    ApiKeySupported,
    QuickChipIsSupported,
    PrintDescriptionOfMerchandise,
    DescriptionOfMerchandise1,
    DescriptionOfMerchandise2,
    DescriptionOfMerchandise3,
    DescriptionOfMerchandise4,
    TimeZone,
    CurrencyISOSymbol,
    CurrencyAbbreviation,
    LicenseID,
    SiteID,
    DeviceID,
    Username,
    UserPassword,
    VersionNumber,
    DeveloperID,
    ApplicationMode,
    MerchantNumber,
    AcquirerID,
    MerchantCategoryCode,
    MerchantNameAndLocation,
    PinpadType,
    PreferredAIDSupported,
    PinBypassIsSupported,
    TerminalID,
    TerminalNumber,
    DeviceConfigurationSupported,
    DeviceCapabilities,
    DeviceAttributes,
    NucleusMode,
    EBTAllowed,
    DuplicateCheckSupported,
    ManualEntryIsSupported,
    SMTPHost,
    SMTPPortNo,
    SMTPAuthType,
    SenderEmailAddress,
    SenderEmailPassword,
    RecipientMerchantEmail,
    EmailSubject,
    EntryModesSupported,

    //**** Password Settings
    SupervisorPassword,
    ManagerPassword,
    ManualEntryPassword,
    RefundPassword,
    EODProcessingPWD,
    TrainingModePWD,
    VoidPassword,
    AdminPassword,

    //**** Terminal Printing Settings
    TerminalPrintingModes,
    PrintMerchantNumber,
    EndorsementLine1,
    EndorsementLine2,
    EndorsementLine3,
    EndorsementLine4,
    EndorsementLine5,
    EndorsementLine6,
    PrintChangeReceipt,
    PrintCustDecline,
    PrintQPSReceipts,
    PrintExpiryDateOnReceipt,
    PrintSAFReceipts,
    PrintSAFModReceipts,
    PrintSAFReport,
    PrintEODReports,
    ReceiptFooterLine1,
    ReceiptFooterLine2,
    ReceiptFooterLine3,
    ReceiptFooterLine4,
    ReceiptHeaderLine1,
    ReceiptHeaderLine2,
    ReceiptHeaderLine3,
    ReceiptHeaderLine4,
    ReceiptHeaderLine5,
    ReceiptHeaderLine6,
    TipAssistanceLine1,
    TipAssistanceLine2,
    TipAssistanceLine3,
    PrintSubtotalLine,
    PrintInvLines,
    RefundPolicyLine1,
    RefundPolicyLine2,
    PrintReceiptDelay,
    RetainCopyOnCustomerReceipt,

    //**** Software Configuration
    DateFormat,

    //**** Host Prompt Settings
    TaxPromptSupported,
    HostDisplayCommunication,
    MinimumSurchargeAmount,
    TaxPercentage,
    InvoicePromptSupported,
    FraudCheck,
    ClerkOrServerMode,
    MaximumTipAdjustment,
    SurchargeFeePercentage,
    CTLSRetryCount,
    ContactRetryCount,

    //**** Host Terminal Settings
    AutomaticEODProcessingSupported,
    CardEntrySupportForInterac,
    AutomaticEODProcessingTime,
    BatchNumber,
    CardEntryRepromptOption,
    DebitCashback,
    EBTCashbackSupport,
    CreditCashback,
    ConfirmAmounts,
    RepeatAmount,
    SAFMode,
    SAFAmountMAX,
    SAFPendingLimit,
    TipIsSupported,
    TipAdjust,

    //**** Host Settings
    TransactionNumber,
    InteracSequenceNumber,
    SAFRefNum,
    HandOver,

    //**** Host Communication Settings
    MinimumPanLength,
    MaximumPanLength,
    DCCSupport,
    ZipCodeLength,
    RefundCardPresentSupported,
    GratuityGuide,
    Response65HandlingOption,
    CardVerifyAVSIsSupported,
    GiftSupport,
    IncrementalAuthSupported,
    ReinitializeConfig;

    /**
     * Builds the array from each constant's toString form rather than from name(). It gives
     * constant names only while toString is not overridden here, unlike EMVTags, whose names()
     * returns tag strings.
     */
    public static String[] names() {
        // Gives one string such as "[PrimaryURL, PrimaryPort, ..., ReinitializeConfig]", with each
        // element rendered by toString.
        String x = Arrays.toString(Configuration.values());
        // The pattern "^.|.$" removes the first and last characters, which are the brackets, and
        // then each ", " separator becomes a bare comma. For "[A, B]" this gives "A,B".
        x = x.replaceAll("^.|.$", "").replaceAll(", ", ",");

        // Splitting on commas is unambiguous because enum identifiers cannot contain commas. For
        // "A,B" the result is {"A", "B"}, so index i holds the name of the constant with ordinal
        // i.
        return x.split(",");
    }
}
