/*
 * Names the commands, grouped as terminal management, consumer-facing and peripheral commands, and
 * packs any set of them into a long bitmask. getLongValue gives each constant the bit at its
 * ordinal, and getSet reverses that by collecting every constant whose bit is on.
 */
package entities.enums;

import abstractions.IFlag;

import java.util.EnumSet;
import java.util.Set;

public enum CommandType implements IFlag {
    //**** Terminal Management
    GetAppInfo,
    CancelTransaction,
    Ping,
    GetParam,
    SetTimeZone,
    ClearDataLake,
    Restart,
    Reboot,
    LoadUDDataFile,
    RemoveUDDataFile,
    ExecuteUDDataFile,
    InjectUDDataFile,
    ReturnToIdle,
    LineItemDisplay,
    GetConfigContents,

    //**** Consumer Facing
    Sale,
    Void,
    BalanceInquiry,
    CardVerify,
    TipAdjust,
    Refund,
    SendSAF,
    GetSAFReport,
    EODProcessing,
    GetBatchReport,
    GetBatchDetails,
    AvailableBatches,
    StartCardTransaction,
    ContinueEMVTransaction,
    CompleteEMVTransaction,
    RemoveCard,
    EnterPIN,
    GetSignature,
    SetEncryptionType,
    GetEncryptionType,

    //**** Peripherals
    PromptWithOptions,
    PromptMenu,
    GeneralEntry,
    DisplayMessage,
    ReturnDefaultScreen,

    PreAuth,
    DeletePreAuth,
    AuthCompletion,
    GetOpenTabDetails,
    Reversal,
    Scan,
    PrintData,
    BroadcastConfiguration,
    MailOrder,
    Logon,
    ForceSale,
    CommunicationCheck,
    UpdateTaxInfo,
    GetLastEOD,
    SendCommand,
    SetParam;

    // Each command maps to a single bit, so sets can be packed into a long
    @Override
    public long getLongValue() {
        // Ping has ordinal 2 and yields 4. Bits follow declaration order, so inserting or
        // reordering constants changes every later bit. The 56 constants reach bit 55, which stays
        // inside the 63 usable bits where a power of two converts exactly from double.
        return (long) Math.pow(2, ordinal());
    }
    public static Set<CommandType> getSet(long value) {
        EnumSet<CommandType> flags = EnumSet.noneOf(CommandType.class);
        for (CommandType mediaFlag : CommandType.values()) {
            final long lv = mediaFlag.getLongValue();
            // A constant is added only when its own bit is set in value, and bits with no matching
            // constant are ignored. A value of 0 gives an empty set, and 5 gives GetAppInfo and
            // Ping.
            if ((lv & value) == lv) {
                flags.add(mediaFlag);
            }
        }
        return flags;
    }
}
