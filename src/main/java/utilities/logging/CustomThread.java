package utilities.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

class CustomThread extends Thread {

    private static void delayThread(int ms, int ns) {
        try {
            Thread.sleep(ms, ns);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    String timeStamp = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss.SSS a").format(Calendar.getInstance().getTime());
    NucleusLog log;
    FileWriter writer;
    Thread expensiveOperationThread;
    @Override
    public void run() {
        try {

            log.timestamp = timeStamp;
            String loggerString = log.getLoggerString(); // [TIMESTAMP][CATEGORY][TAG][ERRORCODE]

            writer.write(loggerString);

            if(expensiveOperationThread != null) {
                while(expensiveOperationThread.getState() != State.TERMINATED) {
                    delayThread(0, 1);
                }
            }
            writer.write(log.message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
