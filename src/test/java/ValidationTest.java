import abstractions.IDeviceInterface;

import builders.TerminalManageBuilder;
import builders.TerminalTransactionBuilder;

import entities.enums.CommandType;
import entities.enums.FileType;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import utilities.exceptions.ApiException;
import utilities.exceptions.BuilderException;

/**
 * The builders' rules, each broken once through execute(), which must refuse the command and name
 * the field.
 */
public class ValidationTest {
    private IDeviceInterface _device;

    @Before
    public void connect() throws Exception {
        StandInTerminalListener.startStandIn();
        _device = LoopbackPeer.connect(StandInTerminalListener.PORT);
    }

    @After
    public void dispose() {
        _device.dispose();
    }

    private static void assertRejected(String field, TerminalTransactionBuilder<?> builder) throws ApiException {
        try {
            builder.execute();
            // Assert.fail throws an AssertionError, which is not a BuilderException, so it escapes
            // the catch and fails the test when execute() accepts the command.
            Assert.fail(field + " should have been refused");
        } catch (BuilderException e) {
            // The trailing space makes the prefix match the whole field name. For example,
            // "_ecrId" needs a message starting "_ecrId ", so a message about a longer name such
            // as "_ecrIdX" would not pass.
            Assert.assertTrue(e.getMessage(), e.getMessage().startsWith(field + " "));
        }
    }

    private static BigDecimal amount(String value) {
        return new BigDecimal(value);
    }

    @Test
    public void requiredIdsAndClerk() throws Exception {
        assertRejected("_requestId", _device.sale(amount("1")).withEcrId("1"));
        assertRejected("_ecrId", _device.sale(amount("1")).withRequestId(1));
        // A batch report with a request id but no EcrId must be refused on _ecrId too.
        assertRejected("_ecrId", _device.getBatchReport().withRequestId(1));
        // A clerk id of 0 is refused even though both ids are present.
        assertRejected("_clerkId", _device.sale(amount("1")).withRequestId(1).withEcrId("1").withClerkId(0));
    }

    @Test
    public void amountBounds() throws Exception {
        assertRejected("_baseAmount", _device.sale(amount("100000")).withRequestId(1).withEcrId("1"));
        // A refund of a negative total, here -0.01, is refused.
        assertRejected("_totalAmount", _device.refund(amount("-0.01")).withRequestId(1).withEcrId("1"));
        // This pairs with the last test: the same tax amount is refused with exemption 1 and
        // accepted with exemption 0.
        assertRejected("_taxAmount", _device.sale(amount("1")).withRequestId(1).withEcrId("1")
                .withTaxExemption(1).withTaxAmount(amount("0.10")));
    }

    @Test
    public void referenceNumbers() throws Exception {
        assertRejected("_referenceNumber", _device.preAuth(amount("1")).withRequestId(1).withEcrId("1")
                .withReferenceNumber("999"));
        assertRejected("_referenceNumber", _device.authCompletion(amount("1")).withRequestId(1).withEcrId("1")
                .withReferenceNumber("12345678901234567"));
        // The three cases are a three-character reference, a seventeen-digit one and one
        // containing a letter.
        assertRejected("_referenceNumber", _device.authCompletion(amount("1")).withRequestId(1).withEcrId("1")
                .withReferenceNumber("12a4"));
    }

    @Test
    public void userDataFiles() throws Exception {
        assertRejected("_file", _device.loadUDDataFile(null).withRequestId(1).withEcrId("1")
                .withFileType(FileType.MOV).withSlotNumber(1));
        assertRejected("_fileName", _device.injectUDDatafile(null).withRequestId(1).withEcrId("1")
                .withFileType(FileType.MOV).withContent("c"));
        assertRejected("_fileType", _device.removeUDDataFile().withRequestId(1).withEcrId("1").withSlotNumber(1));
        assertRejected("_slotNum", _device.executeUDDataFile().withRequestId(1).withEcrId("1")
                .withFileType(FileType.IMG));
        assertRejected("_content", _device.injectUDDatafile("f").withRequestId(1).withEcrId("1")
                .withFileType(FileType.MOV));
    }

    @Test
    public void parametersAndBroadcasts() throws Exception {
        // No EcrId is set here, yet the expected field is _paramList.
        assertRejected("_paramList", _device.setParam().withRequestId(1).withParamList("[\"TAXP\"]"));
        // The builder is made directly from the command type and never given an enable value.
        assertRejected("_enable", new TerminalManageBuilder(CommandType.BroadcastConfiguration)
                .withRequestId(1).withEcrId("1"));
    }

    @Test
    public void guardedRulesAreSkippedWhenTheirConditionFails() throws Exception {
        Assert.assertTrue(_device.sale(amount("1")).withRequestId(1).withEcrId("1")
                .withTaxExemption(0).withTaxAmount(amount("0.10")).execute().isSuccess());
    }
}
