/*
 * Writes log entries on the caller's thread into a file in a fixed directory, through one
 * appending BufferedWriter that initialize opens and that must exist before either add method
 * runs. addLog writes a built log stamped with the current time, while addLogFile optionally
 * sleeps and then writes a header and a data line. Every entry is flushed before the method
 * returns.
 */
package utilities.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SDKLoggerUnthreaded {

	private static SDKLoggerUnthreaded sharedInstance;
	private static AddLogBridge loggingBridge;
	private static ArrayList<Thread> threadArray = new ArrayList<>();

	private static BufferedWriter writerOut;

	private static String filePath;


	public static void initialize(String filename) throws IOException {

		String dir = "C:/Users/sample.user/Desktop/AgnosticLogging";

		File directory = new File(dir);

		if (directory.exists()) {
			System.out.println("Directory already exists ...");
		} else {
			System.out.println("Directory not exists, creating now");
			directory.mkdir();
		}

		// FileWriter in append mode creates the file if it is absent and keeps any existing
		// content.
		filePath = directory + File.separator + filename;

		FileWriter writer = new FileWriter(filePath, true);
		writerOut = new BufferedWriter(writer);

		if (sharedInstance == null) {
			sharedInstance = new SDKLoggerUnthreaded();
		}

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void addLog(NucleusLogBuilder builder){

		try {
			NucleusLog log = builder.buildLog();
			String timeStamp = new SimpleDateFormat("[yyyyMMdd_HH:mm:ss.SSS]").format(Calendar.getInstance().getTime());
			// Replaces any timestamp the builder set with the bracketed current time.
			log.timestamp = timeStamp;

			writerOut.write(log.getString());
			writerOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void addLogFile(int threadId, int sleepTime, String dataToWrite) {

		try {

			// The stamp is taken before the sleep, so it records the call time, not the write
			// time.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HH:mm:ss.SSS").format(Calendar.getInstance().getTime());

			// Zero and negative sleeps are skipped; Thread.sleep would throw on a negative value.
			if (sleepTime > 0) {
				// Sleep
				Thread.sleep(sleepTime);
			}

			// Write to file
			String st = "SLEEP: " + sleepTime + " THREAD: " + threadId + " TIME: " + timeStamp + "\n";

			// st already ends in a newline, so a blank line follows the header. Flushed like
			// addLog, so the entry is on disk when addLogFile returns.
			writerOut.write(st + "\n");
			writerOut.write("DATA: " + dataToWrite + "\n");
			writerOut.flush();

		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}
}
