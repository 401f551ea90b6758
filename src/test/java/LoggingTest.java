/*
 * Checks that the SDK's loggers put what they are given into files: NucleusLogger during a real
 * sale against the terminal started by StandInTerminalListener, SDKLogger2 and SDKLogger through
 * their queues and background writers, and SDKLoggerUnthreaded directly. The threaded loggers
 * write later than the call that queues an entry, so those tests poll the file through waitFor or
 * a sleep loop instead of reading it once. Each test adds System.nanoTime to its file name so runs
 * never share a file, and deletes the file at the end. The last test checks that every logger
 * worker thread it finds is a daemon.
 */
import abstractions.IDeviceInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Test;

import utilities.logging.NucleusLog;
import utilities.logging.NucleusLogger;
import utilities.logging.SDKLogger;
import utilities.logging.SDKLogger2;
import utilities.logging.SDKLoggerUnthreaded;

/**
 * The log files of NucleusLogger and SDKLogger2.
 */
public class LoggingTest {
    /** The fixed log directory of the SDKLogger classes. */
    private static final File DIRECTORY = new File("C:/Users/sample.user/Desktop/AgnosticLogging");

    /**
     * Polls every 100 ms, at most 50 times (about five seconds), until the file contains the text,
     * and returns the last contents read. A file that does not exist yet reads as empty. If time
     * runs out, the contents come back without the text and no exception is thrown, so callers
     * must assert on what is returned.
     */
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
        // The sale needs a terminal to answer; startStandIn starts it only on its first call, so
        // later calls from other tests change nothing.
        StandInTerminalListener.startStandIn();
        String name = "logging-test-" + System.nanoTime();
        // The path this test expects NucleusLogger to write to: the AgnosticLogging folder in the
        // user's home, named by the string given to initialize plus ".txt".
        File file = new File(new File(System.getProperty("user.home"), "AgnosticLogging"), name + ".txt");
        NucleusLogger.initialize(name);
        // Logging is turned on before the sale so that the request and response entries are
        // written.
        NucleusLogger.enableLogging(true);
        try {
            IDeviceInterface device = LoopbackPeer.connect(StandInTerminalListener.PORT);
            try {
                device.sale(new BigDecimal("3.10")).withRequestId(3).withEcrId("4").execute();
            } finally {
                device.dispose();
            }
            // The response's hex dump is the last entry this test looks for. Waiting for it before
            // turning logging off gives the background writer time to finish the sale's entries.
            // The returned text is not used because the assertions read the file back through
            // NucleusLogger.
            waitFor(file, "Response | HexDump");
            NucleusLogger.enableLogging(false);

            Assert.assertTrue(Arrays.asList(NucleusLogger.getLogFiles()).contains(file.getName()));
            Assert.assertTrue(NucleusLogger.getLogs(file.getName()).contains("\"command\":\"Sale\""));
            List<NucleusLog> logs = NucleusLogger.getLogObjects(file.getName());
            // findFirst().get() throws NoSuchElementException when no entry has the tag, so a
            // missing entry fails the test here.
            NucleusLog request = logs.stream().filter(log -> log.tag.equals("Request | Compiled Request")).findFirst().get();
            NucleusLog dump = logs.stream().filter(log -> log.tag.equals("Request | HexDump")).findFirst().get();
            Assert.assertEquals("Builder", request.category);
            Assert.assertTrue(request.message.contains("\"baseAmount\":\"3.10\""));
            Assert.assertEquals("Builder", dump.category);
            // The dump's first row starts at offset 000000 with the same STX and newline bytes
            // that LoopbackPeer writes before each message, followed by the opening brace of the
            // JSON.
            Assert.assertTrue(dump.message.contains("000000:  02 0a 7b"));
        } finally {
            // Turned off again in finally, so a failed assertion does not leave logging on for the
            // tests that follow.
            NucleusLogger.enableLogging(false);
            file.delete();
        }
    }

    @Test
    public void sdkLogger2WritesTheTaskMessage() throws Exception {
        File directory = DIRECTORY;
        directory.getParentFile().mkdirs();
        String name = "sdklogger2-test-" + System.nanoTime() + ".txt";
        SDKLogger2.initialize(name);
        // queued before startTime: the writer goes on past the first entry
        SDKLogger2.addLog(6, 0, () -> "first");
        SDKLogger2.addLog(7, 50, () -> "task finished");

        String contents = waitFor(new File(directory, name), "task finished");
        // Each line is expected to hold the first argument in brackets, then an empty bracket
        // pair, then the text the supplier returns.
        Assert.assertTrue(contents, contents.contains("[6][] first"));
        Assert.assertTrue(contents, contents.contains("[7][] task finished"));
        new File(directory, name).delete();
    }

    @Test
    public void sdkLoggerWritesEveryQueuedLineAndReportsOnlyPerTenThousand() throws Exception {
        File file = new File(DIRECTORY, "sdklogger-test-" + System.nanoTime() + ".txt");
        DIRECTORY.getParentFile().mkdirs();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output while SDKLogger starts. The original stream is restored in
        // finally, so later output still reaches the console.
        System.setOut(new PrintStream(printed, true));
        try {
            SDKLogger.initialize(file.getName());
            // Gives the dispatcher 100 ms to start, and to print anything, before output is
            // restored and checked.
            Thread.sleep(100);
        } finally {
            System.setOut(out);
        }
        Assert.assertFalse(printed.toString().contains("FINISHED EXECUTING"));

        // four threads queue at once, while the dispatcher takes entries off the queue
        int count = 2000;
        Thread[] adders = new Thread[4];
        for (int t = 0; t < adders.length; t++) {
            // Computed outside the lambda because t changes as the loop runs. Each thread adds its
            // own 500 numbers: for t = 2, first = 2 * 2000 / 4 = 1000, and the thread adds 1000 to
            // 1499, so the four threads together cover 0 to 1999 with no overlap.
            int first = t * count / adders.length;
            adders[t] = new Thread(() -> {
                for (int i = first; i < first + count / adders.length; i++) {
                    SDKLogger.addLog(String.valueOf(i));
                }
            });
            adders[t].start();
        }
        for (Thread adder : adders) {
            adder.join();
        }
        long lines = 0;
        // Polls for up to 30 seconds and stops once 2000 lines are there. The assertion then fails
        // on any lost line, or on a count above 2000.
        for (int i = 0; i < 300 && lines < count; i++) {
            Thread.sleep(100);
            lines = Files.readAllLines(file.toPath()).size();
        }
        Assert.assertEquals(count, lines);
        file.delete();
    }

    @Test
    public void sdkLoggerUnthreadedWritesItsFileEntriesAtOnce() throws Exception {
        File file = new File(DIRECTORY, "unthreaded-test-" + System.nanoTime() + ".txt");
        DIRECTORY.getParentFile().mkdirs();
        SDKLoggerUnthreaded.initialize(file.getName());
        SDKLoggerUnthreaded.addLogFile(3, 0, "payload");
        // Read right after addLogFile returns, with no waiting, so the test passes only if the
        // entry is already in the file by then.
        Assert.assertTrue(Files.readString(file.toPath()).contains("DATA: payload"));
        file.delete();
    }

    /**
     * The loggers' endless worker threads don't keep the program's process alive.
     */
    @Test
    public void loggerWorkerThreadsAreDaemons() throws Exception {
        DIRECTORY.getParentFile().mkdirs();
        String name = "daemon-test-" + System.nanoTime() + ".txt";
        // NucleusLogger gets the name without ".txt", as in the first test, where the file it
        // writes is the name given plus ".txt".
        NucleusLogger.initialize(name.replace(".txt", ""));
        SDKLogger.initialize(name);
        SDKLogger2.initialize(name);
        // a thread's stack may be caught empty, so the five workers are looked for a few times
        int workers = 0;
        // Five workers are expected from the three loggers started here. The count is reset on
        // each of the 10 passes, so a pass that catches a stack empty is simply repeated.
        for (int attempt = 0; attempt < 10 && workers < 5; attempt++) {
            workers = 0;
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    // Only a local or anonymous class declared inside a method has an enclosing
                    // method; for any other class getEnclosingMethod returns null, and the frame
                    // is skipped.
                    Method method = frame.getClassName().startsWith("utilities.logging.")
                            ? Class.forName(frame.getClassName()).getEnclosingMethod() : null;
                    if (method != null && method.getName().matches("executionThread|fileWriterThread")) {
                        workers++;
                        // The method name is the assertion message, so a failure shows which
                        // worker was not a daemon.
                        Assert.assertTrue(method.getName(), thread.getKey().isDaemon());
                    }
                }
            }
        }
        Assert.assertEquals(5, workers);
        new File(DIRECTORY, name).delete();
        // Removes both files: the one in DIRECTORY written by SDKLogger, and the one in the home
        // folder written by NucleusLogger.
        new File(new File(System.getProperty("user.home"), "AgnosticLogging"), name).delete();
    }
}
