package utilities.logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingQueue;

public class NucleusLogger {
    static NucleusLogger sharedInstance;
    static LinkedBlockingQueue<Thread> threadQueue = new LinkedBlockingQueue<>();

    private static String filePath;
    private static String defaultFilenamePrefix = "Nucleus_SDK_logs_";
    private static FileWriter fileWriter;
    private static BufferedWriter writerOut;

    // Timers
    private static long startTime;
    private static long endTime;
    private static int completionModulo = 0;
    private static volatile int lock = 1;

    // Access modifiers
    private static boolean isLoggingEnabled = false;

    private static void delayThread(int ms, int ns) {
        try {
            Thread.sleep(ms, ns);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private static File directory;

    static {
        directory = new File(System.getProperty("user.home"), "AgnosticLogging");
    }

    /*
     * Initialize the logger with a file name to save the log to.
     * It will be saved within the folder ~/AgnosticLogging, with ".txt" appended to the name.
     *
     * @filePath: the file name to save your logs to; an empty name uses a dated default name.
     */
    public static void initialize(String filePath) throws IOException {
        if (directory.exists()) {
            System.out.println("Directory already exists ...");
        } else {
            System.out.println("Directory not exists, creating now");
            directory.mkdir();
        }
        // Handle new log path
        if (filePath.isEmpty()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
            filePath = NucleusLogger.defaultFilenamePrefix + timeStamp;
        }

        // Init IO writers
        filePath += ".txt";
        File newFile = new File(directory + File.separator + filePath);
        newFile.createNewFile();

        NucleusLogger.filePath = directory + File.separator + filePath;
        NucleusLogger.fileWriter = new FileWriter(NucleusLogger.filePath, true);
        NucleusLogger.writerOut = new BufferedWriter(NucleusLogger.fileWriter);

        if(NucleusLogger.sharedInstance == null) {
            NucleusLogger.sharedInstance = new NucleusLogger();
            executionThread();
            fileWriterThread();
        }
    }


    private static void executionThread() {
        Thread executionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (;;) {
                    // addLog holds the same monitor, so a log added while the queue is walked sets
                    // lock back to 2 only after this walk has set it to 3, and the next walk sees it.
                    if(lock == 2) synchronized (NucleusLogger.class) {
                        Iterator<Thread> iterator = threadQueue.iterator();
                        try {
                            CustomThread t = (CustomThread) iterator.next();
                            for(;;){
                                if (lock == 2) {
                                    if (t.expensiveOperationThread != null && t.expensiveOperationThread.getState() == Thread.State.NEW) {
                                        t.expensiveOperationThread.start();
                                    }
                                    try {
                                        t = (CustomThread) iterator.next();
                                    } catch (NoSuchElementException e) {
                                        lock = 3;
                                        break;
                                    }
                                }
                                else {
                                    delayThread(5, 0);
                                }
                            }

                        } catch (NoSuchElementException e) {
                            // An empty queue has nothing left to start.
                            lock = 3;
                            continue;
                        }
                    }
                    delayThread(5, 0);
                }
            }
        });
        executionThread.setPriority(Thread.MIN_PRIORITY);
        executionThread.setDaemon(true);
        executionThread.start();
    }

    private static void fileWriterThread(){
        Thread fileWriterThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int threadCount = 1;
                int executeCount = 0;
                for(;;){
                    Thread t = threadQueue.peek();
                    while(lock != 2 && lock != 3){
                        delayThread(5,0);
                    }
                    if(t != null){
                        t.start();
                        executeCount++;
                        while(t.getState() != Thread.State.TERMINATED){
                            delayThread(0,1);
                        }
                        threadQueue.remove();
                    }
                    else{
                        try {
                            writerOut.flush();
                        } catch (IOException e) {
                        }
                    }

                }

            }

        });
        fileWriterThread.setPriority(Thread.MIN_PRIORITY);
        fileWriterThread.setDaemon(true);
        fileWriterThread.start();

    }

    /*
     * An internal function to start a new time interval.
     *
     * Accepts one parameter: the desired number of the log calls to make.
     * Values other than 40, 400 and 4000 use a completion modulo of 10000.
     */
    public static void startTime(int iterationCount) {
        startTime = System.currentTimeMillis();

        if (iterationCount == 40) {
            completionModulo = 10;
        } else if (iterationCount == 400) {
            completionModulo = 100;
        } else if (iterationCount == 4000) {
            completionModulo = 1000;
        } else {
            completionModulo = 10000;
        }
    }

    /*
     * The main logger function responsible for adding logs.
     *
     * Accepts one parameter as a (NucleusLogBuilder).
     */
    public static synchronized void addLog(NucleusLogBuilder logBuilder) {
        if (isLoggingEnabled) {
            lock = 1;
            CustomThread addLogThread = new CustomThread();
            addLogThread.writer = fileWriter;
            addLogThread.log = logBuilder.buildLog();
            if (addLogThread.log.task != null) {
                addLogThread.log.message = "";
                addLogThread.expensiveOperationThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        addLogThread.log.message = addLogThread.log.task.executeTask();
                    }
                });
            }
            addLogThread.setPriority(Thread.MAX_PRIORITY);

            threadQueue.add(addLogThread);
            lock = 2;
        }
    }

    public static NucleusLogBuilder logBuilder() {
        return new NucleusLogBuilder();
    }

    public static void enableLogging(boolean enable) {
        isLoggingEnabled = enable;
    }

    public static boolean loggingState() {
        return isLoggingEnabled;
    }

    public static String[] getLogFiles() throws Exception {

        File[] listOfFiles = directory.listFiles();
        // Before initialize has made the log directory there are no files to list.
        if (listOfFiles == null) return new String[0];
        String [] fileList = new String[listOfFiles.length];
        for (int i = 0; i < listOfFiles.length; i++) {
            if (listOfFiles[i].isFile()) {
                    fileList[i] = listOfFiles[i].getName();
            }
        }

        return fileList;
    }

    public static String getLogs(String filename) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(directory + File.separator + filename));
        try {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append(System.lineSeparator());
                line = br.readLine();
            }
            return sb.toString();
        } finally {
            br.close();
        }
    }

    // Skips the existing content, then passes each newly appended line to the callback.
    public static void getLogsByLine(String filename, ReturnSpeed returnSpeed, LoggingUtil asyncLogging) throws IOException{

        Runnable instantiateAsyncReading = new Runnable() {
            @Override
            public void run() {
                try (BufferedReader br = new BufferedReader(new FileReader(directory + File.separator + filename))) {
                    String line;
                    while ((line = br.readLine()) != null) {}
                    while (true) {
                        line = br.readLine();
                        if (line != null) {
                            asyncLogging.getLine(line);
                        }
                        Thread.sleep(returnSpeed.milliseconds);
                    }
                }
                catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(instantiateAsyncReading).start();
    }

    public static ArrayList<NucleusLog> getLogObjects(String filename) throws IOException{
        ArrayList<NucleusLog> logs = new ArrayList<>();

        BufferedReader br = new BufferedReader(new FileReader(directory + File.separator + filename));
        try {
            int property = 1;
            String timestamp = ""; String category = ""; String tag = ""; String errorCode = ""; String message = "";

            int r;
            StringBuilder sb = new StringBuilder();
            while ((r = br.read()) != -1) {
                char ch = (char) r;
                if (ch == '['){

                    if (property == 5){

                        message = sb.toString();
                        sb = new StringBuilder();

                        NucleusLog newLog = new NucleusLog();
                        newLog.timestamp = timestamp;
                        newLog.category = category;
                        newLog.tag = tag;
                        newLog.errorCode = errorCode;
                        newLog.message = message;

                        System.out.println("CATEGORY:" + category);
                        System.out.println("TAG:" + tag);
                        System.out.println("ERROR CODE:" + errorCode);
                        System.out.println("\n");

                        timestamp = ""; category = ""; tag = ""; errorCode = ""; message = "";
                        logs.add(newLog);
                        property = 1;


                    }
                    // A file that ends inside the brackets ends the value there.
                    while (ch != ']' && r != -1) {

                        sb.append(ch);
                        ch = (char) (r = br.read());
                    }

                    String value = sb.toString().replace("[", "").replace("]", "");

                    if (property == 1){

                        timestamp = value;
                    }
                    else if (property == 2){

                        category = value;
                    }
                    else if (property == 3){

                        tag = value;
                    }
                    else if (property == 4){

                        errorCode = value;
                    }
                    sb = new StringBuilder();
                    property++;

                } else {

                    property = 5;
                    sb.append(ch);

                }
            }
            if (property == 5){
                message = sb.toString();

                NucleusLog newLog = new NucleusLog();
                newLog.timestamp = timestamp;
                newLog.category = category;
                newLog.tag = tag;
                newLog.errorCode = errorCode;
                newLog.message = message;

                System.out.println("CATEGORY:" + newLog.category);
                System.out.println("TAG:" + newLog.tag);
                System.out.println("ERROR CODE:" + newLog.errorCode);
                System.out.println("\n");

                timestamp = ""; category = ""; tag = ""; errorCode = ""; message = "";
                logs.add(newLog);

            }
            return logs;
        } finally {
            br.close();
        }

    }
}
