/*
 * Queues one unstarted thread per message and starts them later from a single dispatcher, each
 * appending one timestamped line to a log file. initialize points filePath at a file in a fixed
 * directory, opens an appending writer, and on its first call starts the daemon dispatcher. Under
 * the shared lock, the dispatcher takes threads off the front of threadArray in insertion order
 * and starts them. Each started thread takes the same lock for its write, so lines are written one
 * at a time. Queued threads run only after initialize has started the dispatcher, which also
 * prints progress counts and an elapsed time measured from startTime.
 */
package utilities.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SDKLogger {

	static SDKLogger sharedInstance;
	static AddLogBridge loggingBridge;
	static WriteBridge writingBridge;
	/**
	 * Queue of write threads not yet started; addLog appends and the dispatcher removes from index
	 * 0, both only while holding lock.
	 */
	static ArrayList<Thread> threadArray = new ArrayList<Thread>();

	private static String filePath;
	private static BufferedWriter writerOut;
	/**
	 * Number of queued threads not yet dispatched, raised by addLog and lowered by the dispatcher,
	 * both under lock.
	 */
	private static int threadCountToExecute = 0;
	/**
	 * Guards threadArray and threadCountToExecute, and makes the queued threads write to the file
	 * one at a time.
	 */
	private static Object lock = new Object();

	// milliseconds
    static long startTime, endTime;

    /**
     * Last message seen by addLog; a queue notice prints only when the message changes, so
     * messages "1", "1", "2" print two notices, and a first message of "0" prints none.
     */
    private static String threadCount = "0";
	private static int addCount = 0;

	public static void initialize(String filename) throws IOException {

		String dir = "C:/Users/sample.user/Desktop/AgnosticLogging";

		File directory = new File(dir);

		if (directory.exists()){
			System.out.println("Directory already exists ...");
		} else {
			System.out.println("Directory not exists, creating now");
			// mkdir creates only the last directory level, and its result is not checked.
			directory.mkdir();
		}

		File newFile = new File(directory + File.separator + filename);
		// createNewFile leaves an existing file untouched, so earlier log lines are kept.
		newFile.createNewFile();

		// Queued threads read filePath when they run, so a later initialize sends threads still
		// waiting in the queue to the new file.
		filePath = directory + File.separator + filename;

		// The writer of an earlier call is closed before it is replaced.
		if (writerOut != null) writerOut.close();
		FileWriter fw = new FileWriter(filePath, true);
		writerOut = new BufferedWriter(fw);

		// Only the first call starts the dispatcher; later calls only change filePath and
		// writerOut.
		if (sharedInstance == null) {
			sharedInstance = new SDKLogger();
			fileWriterThread();
		}

		try {
			// The 100 ms pause comes before startTime is taken, so it is not counted in the
			// reported execution time.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

        startTime = System.currentTimeMillis();
	}

	private static void fileWriterThread(){

		Thread parent = new Thread(new Runnable() {
			@Override
			public void run() {

				int threadCount = 1;
				int executeCount = 0;

				// Loops without sleeping, taking and releasing lock on every pass, even when the
				// queue is empty.
				while( true ) {
					synchronized (lock) {
						if (threadArray.size() > 0) {
							// Taking index 0 keeps dispatch in the order in which addLog queued
							// the threads.
							Thread t = threadArray.get(0);
							threadArray.remove(0);
							threadCountToExecute = threadCountToExecute - 1;

							if (t == null) {
								System.out.println("THREAD IS NULL: " + executeCount + " ARRAY SIZE: " + threadArray.size());
							} else {
								// The started thread blocks on lock until this pass of the
								// dispatcher leaves its synchronized block.
								t.start();
							}

							// Counts every removal, null or not, so the report thresholds follow
							// removals rather than writes.
							executeCount++;
						}

						// Reports once at each 10000 dispatches. The fourth report, after 40000,
						// prints whole seconds since initialize, truncated: 2500 ms prints 2.
						if (executeCount == threadCount * 10000) {

							System.out.println("THREAD " + threadCount + " FINISHED EXECUTING");

							if (threadCount == 4) {

								endTime = System.currentTimeMillis();

								long difference = ( endTime - startTime );
								long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

								System.out.println("EXECUTION TIME: " + seconds + " seconds");
							}

							threadCount++;
						}
					}
				}
			}
		});

		// A daemon, so that it does not keep the program's process alive.
		parent.setDaemon(true);
		parent.start();
		parent.setPriority(4);
    }

	private static void fileWriterThread2(){

		Thread parent = new Thread(new Runnable() {
			@Override
			public void run() {

				writingBridge = new WriteBridge() {

					int threadCount = 1;
					int executeCount = 0;

					@Override
					public void writeToFile() {

						for (Thread t : threadArray){

							if (t == null) {
								System.out.println("THREAD IS NULL: " + executeCount + " ARRAY SIZE: " + threadArray.size());
							} else {
								t.start();
							}

							executeCount++;

							while( t.getState() != Thread.State.TERMINATED ){

								try {
									Thread.sleep(0,1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

							if (executeCount % 10000 == 0){

								System.out.println("THREAD " + threadCount + " FINISHED EXECUTING");

								if (threadCount == 4){

									endTime = System.currentTimeMillis();

									long difference = ( endTime - startTime );
									long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

									System.out.println("EXECUTION TIME: " + seconds + " seconds");
								}

								threadCount++;
							}
						}
					}
				};

				while (true){

					try {
						Thread.sleep(0,1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		parent.start();
		parent.setPriority(3);
	}

	private static void fileWriterThread3(){
		writingBridge = new WriteBridge() {

			int threadCount = 1;
			int executeCount = 0;

			@Override
			public void writeToFile() {

				for (Thread t : threadArray){

					if (t == null) {
						System.out.println("THREAD IS NULL: " + executeCount + " ARRAY SIZE: " + threadArray.size());
					} else {
						t.start();
					}

					executeCount++;

					while( t.getState() != Thread.State.TERMINATED ){

						try {
							Thread.sleep(0,1);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (executeCount % 10000 == 0){

						System.out.println("THREAD " + threadCount + " FINISHED EXECUTING");

						if (threadCount == 4){

							endTime = System.currentTimeMillis();

							long difference = ( endTime - startTime );
							long seconds = TimeUnit.MILLISECONDS.toSeconds(difference);

							System.out.println("EXECUTION TIME: " + seconds + " seconds");
						}

						threadCount++;
					}
				}
			}
		};
	}

	private static void loggingThread(){

		Thread parent = new Thread(new Runnable() {
			@Override
			public void run() {

				System.out.println("LOGGING------------------------------");

				loggingBridge = new AddLogBridge() {
					String threadCount = "0";
					int addCount = 0;

					@Override
					public void addLog(String message) {
					}
				};

				while (loggingBridge != null){

					try {
						Thread.sleep(0,1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		parent.start();
		parent.setPriority(4);
	}

	public static void addLog(String message) {

		Thread childThread = new Thread(new Runnable() {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH:mm:ss.SSS").format(Calendar.getInstance().getTime());

			@Override
			public void run() {

				try {

				    synchronized (lock){

                        // The stamp written is taken here, once the thread holds lock, so it
                        // records when the write happens rather than when addLog was called.
                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HH:mm:ss.SSS").format(Calendar.getInstance().getTime());

                        Random ran = new Random();
                        // x is a random value from 1 to 4 that only appears in the line's SLEEP
                        // field; the sleep below is always 1 ms.
                        int x = ran.nextInt(4) + 1;

                        // Sleep thread
                        Thread.sleep(1L);

                        // Write to file
                        String st = "SLEEP: " + x + " THREAD: " + message + " TIME: " + timeStamp + "\n";

                        // Each write opens the file in append mode and closes it, so the line
                        // reaches the file before lock is released; a line reads "SLEEP: 3 THREAD:
                        // 7 TIME: " followed by the stamp.
                        FileWriter fw = new FileWriter(filePath, true);
                        fw.write(st);
                        fw.close();
                    }

				} catch (IOException e){
					e.printStackTrace();
				} catch (InterruptedException e){
				    e.printStackTrace();
                }
			}
		});

		childThread.setPriority(4);
		// Add thread to array, under the lock that the dispatcher removes under
		synchronized (lock) {
			// The thread is only queued here; the dispatcher starts it later.
			threadArray.add(childThread);

			threadCountToExecute++;
		}

		// Compares only with the previous message, so a message that returns after a different one
		// prints its notice again.
		if (!message.equals(threadCount)){
			System.out.println("THREAD " + message + " ADDED TO QUEUE");

			threadCount = message;
		}
	}
}
