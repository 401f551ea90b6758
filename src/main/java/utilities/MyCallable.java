/*
 * Callable that always returns true; the no-argument call passes a null builder.
 */
package utilities;

import java.util.concurrent.Callable;

public class MyCallable implements Callable<Boolean> {

	public Boolean call() throws Exception {
		return call(null);
	}

	public Boolean call(Object builder) throws Exception {
		return true;
	}
}
