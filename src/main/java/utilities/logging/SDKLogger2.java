/*
 * Queues log work as threads and runs it from two background workers. addLog builds a CustomThread
 * holding a log tagged with logId, plus an inner thread that sleeps sleepTime ms and then sets the
 * log's message from the task, and appends it to threadQueue. On the first initialize, one worker
 * starts each queued inner thread still in NEW state. The other worker starts the thread at the
 * head of the queue, waits for it to end and removes it, so head threads run one at a time in
 * queue order. Both workers sleep while lock is nonzero, which addLog sets while enqueueing;
 * startTime sets how often completions are timed.
 */
package utilities.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SDKLogger2 {

	static SDKLogger2 sharedInstance;

	/**
	 * LinkedBlockingQueue is thread-safe and its iterator is weakly consistent, so one worker can
	 * walk it while addLog appends and the other worker removes.
	 */
	static LinkedBlockingQueue<Thread> threadQueue = new LinkedBlockingQueue<Thread>();

	private static String filePath;
	private static FileWriter fw;
	private static BufferedWriter writerOut;

	// milliseconds
    private static long startTime, endTime;
	private static int completionModulo = 0;
	/**
	 * Set to 1 by addLog while it enqueues and back to 0 afterwards; both workers wait in 5 ms
	 * sleeps while it is nonzero.
	 */
	private static int lock = 0;

	public static void initialize(String filename) throws IOException {

		String dir = "C:/Users/sample.user/Desktop/AgnosticLogging";

		File directory = new File(dir);

		if (directory.exists()){
			System.out.println("Directory already exists ...");
		} else {
			System.out.println("Directory not exists, creating now");
			directory.mkdir();
		}

		File newFile = new File(directory + File.separator + filename);
		newFile.createNewFile();

		filePath = directory + File.separator + filename;

		fw = new FileWriter(filePath, true);
		writerOut = new BufferedWriter(fw);

		if (sharedInstance == null) {
			sharedInstance = new SDKLogger2();

			executionThread();
			fileWriterThread();
		}
	}

	private static void executionThread(){

		Thread parent = new Thread(new Runnable() {
			@Override
			public void run() {

				while( true ) {

					// Sleep on lock
					while (lock != 0){
						delayThread(5, 0);
					}

					// A fresh iterator on each pass restarts the walk at the head, so threads
					// added since the last pass are reached.
					Iterator<Thread> iterator = threadQueue.iterator();

					// Execute all new threads first
					try {
						// On an empty queue this next() throws, and the catch below ends the pass
						// at once.
						CustomThread t = (CustomThread)iterator.next();

						while (true){
							if (lock == 0){

								// Only NEW threads are started, because starting a thread twice
								// throws IllegalThreadStateException and later passes meet the
								// same threads again.
								if (t.expensiveOperationThread.getState() == Thread.State.NEW){
									t.expensiveOperationThread.start();
								}

								try {
									t = (CustomThread)iterator.next();
								} catch (NoSuchElementException e) {
									break;
								}
							} else {
								delayThread(5, 0);
							}
						}

					} catch (NoSuchElementException ignored) {

					}
				}
			}
		});

		parent.setPriority(Thread.MIN_PRIORITY);
		parent.setDaemon(true);
		parent.start();
	}

	private static void fileWriterThread(){

		Thread parent = new Thread(new Runnable() {
			@Override
			public void run() {

				int threadCount = 1;
				int executeCount = 0;

				while( true ) {

					// Peek thread but don't remove it
					Thread t  = threadQueue.peek();

					// Sleep on lock
					while (lock != 0){
						delayThread(5, 0);
					}

					if (t != null) {

						// The head stays in the queue while it runs, so peek keeps returning it
						// and no other head thread starts meanwhile.
						t.start();
						executeCount++;
						while ( t.getState() != Thread.State.TERMINATED ){
							delayThread(0,1);
						}

						// Remove after finished writing
						threadQueue.remove();

						// Nothing is reported until startTime has set completionModulo.
						if (completionModulo != 0 && executeCount % completionModulo == 0) {

							// Every fourth report prints elapsed ms: with startTime(40) the modulo
							// is 10, reports fall at 10, 20, 30 and 40 completions, and the one at
							// 40 prints the time.
							if (threadCount % 4 == 0) {

								endTime = System.currentTimeMillis();

								long difference = (endTime - startTime);
								long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

								System.out.println("THREADED EXECUTION TIME: " + difference + " milliseconds");
							}

							threadCount++;
						}
					} else {
						// Flush
						try {
							// The queue is empty here, so writerOut's buffered output is pushed to
							// the file; a failed flush is ignored.
							writerOut.flush();
						} catch (IOException ignored) {

						}
					}
				}
			}
		});

		parent.setPriority(Thread.MIN_PRIORITY);
		parent.setDaemon(true);
		parent.start();
	}

	private static void delayThread(int milliseconds, int nanos){

		try {
			Thread.sleep(milliseconds, nanos);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void startTime(int iterations){
        startTime = System.currentTimeMillis();

        // Only 40, 400 and 4000 get matching moduli of 10, 100 and 1000; any other count, such as
        // 100, uses 10000.
        if (iterations == 40){
        	completionModulo = 10;
		} else if (iterations == 400){
			completionModulo = 100;
		} else if (iterations == 4000){
			completionModulo = 1000;
		} else {
        	completionModulo = 10000;
		}
	}

	/**
	 * Queues a log tagged with logId whose message the task gives after sleepTime ms. The workers
	 * are paused while it is queued.
	 */
	public static void addLog(final int logId, final int sleepTime, final BackgroundTask task) {
		// lock is raised before the log is built and lowered only after it is queued, so both
		// workers pause for the whole call.
		lock = 1;
		final CustomThread addLogThread = new CustomThread();
		addLogThread.writer = fw;
		addLogThread.log = NucleusLogger.logBuilder().tag(String.valueOf(logId)).task(task).buildLog();
		// The message stays empty until the inner thread has run the task.
		addLogThread.log.message = "";
		addLogThread.expensiveOperationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				delayThread(sleepTime, 0);
				addLogThread.log.message = task.executeTask();
			}
		});
		addLogThread.setPriority(Thread.MAX_PRIORITY);

		threadQueue.add(addLogThread);
		lock = 0;
	}
}
