/*
 * Lazily creates one shared executor whose tasks run one at a time, in order, on a single
 * low-priority worker.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor
{
	private static BackgroundExecutor instance;
	public ExecutorService executor;

	private BackgroundExecutor()
	{
		// A queue bound of 100 means a submit while 100 tasks are waiting throws
		// RejectedExecutionException under the default abort policy.
		executor = new ThreadPoolExecutor(
				1, 1, 0L, TimeUnit.MILLISECONDS, 
				new LinkedBlockingQueue<Runnable>(100), new NamedThreadFactory());
	}
	
	public static synchronized BackgroundExecutor getInstance()
	{
		if (instance == null)
		{
			instance = new BackgroundExecutor();
		}
		return instance;
	}
}
