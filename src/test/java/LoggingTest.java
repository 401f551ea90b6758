import abstractions.IDeviceInterface;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import utilities.logging.NucleusLog;
import utilities.logging.NucleusLogger;
import utilities.logging.SDKLogger2;

/**
 * The log files of NucleusLogger and SDKLogger2.
 */
public class LoggingTest {

    private static String waitFor(File file, String text) throws Exception {
        String contents = "";
        for (int i = 0; i < 50 && !contents.contains(text); i++) {
            Thread.sleep(100);
            contents = file.exists() ? Files.readString(file.toPath()) : "";
        }
        return contents;
    }

    @Test
    public void commandWithLoggingOnLeavesRequestAndHexDumpInTheFile() throws Exception {
        StandInTerminalListener.startStandIn();
        String name = "logging-test-" + System.nanoTime();
        File file = new File(new File(System.getProperty("user.home"), "AgnosticLogging"), name + ".txt");
        NucleusLogger.initialize(name);
        NucleusLogger.enableLogging(true);
        try {
            IDeviceInterface device = LoopbackPeer.connect(StandInTerminalListener.PORT);
            try {
                device.sale(new BigDecimal("3.10")).withRequestId(3).withEcrId("4").execute();
            } finally {
                device.dispose();
            }
            waitFor(file, "Response | HexDump");
            NucleusLogger.enableLogging(false);

            Assert.assertTrue(Arrays.asList(NucleusLogger.getLogFiles()).contains(file.getName()));
            Assert.assertTrue(NucleusLogger.getLogs(file.getName()).contains("\"command\":\"Sale\""));
            List<NucleusLog> logs = NucleusLogger.getLogObjects(file.getName());
            NucleusLog request = logs.stream().filter(log -> log.tag.equals("Request | Compiled Request")).findFirst().get();
            NucleusLog dump = logs.stream().filter(log -> log.tag.equals("Request | HexDump")).findFirst().get();
            Assert.assertEquals("Builder", request.category);
            Assert.assertTrue(request.message.contains("\"baseAmount\":\"3.10\""));
            Assert.assertEquals("Builder", dump.category);
            Assert.assertTrue(dump.message.contains("000000:  02 0a 7b"));
        } finally {
            NucleusLogger.enableLogging(false);
            file.delete();
        }
    }

    @Test
    public void sdkLogger2WritesTheTaskMessage() throws Exception {
        File directory = new File("C:/Users/sample.user/Desktop/AgnosticLogging");
        directory.getParentFile().mkdirs();
        String name = "sdklogger2-test-" + System.nanoTime() + ".txt";
        SDKLogger2.initialize(name);
        SDKLogger2.startTime(40);
        SDKLogger2.addLog(7, 50, () -> "task finished");

        String contents = waitFor(new File(directory, name), "task finished");
        Assert.assertTrue(contents, contents.contains("[7][] task finished"));
        new File(directory, name).delete();
    }
}
