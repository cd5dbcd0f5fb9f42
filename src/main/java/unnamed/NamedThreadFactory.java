/*
 * Thread factory for the background executor that names threads "pool-N-temporary-thread-M" and
 * makes each one non-daemon at minimum priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory
{
	/**
	 * Shared by all factories, so each new factory takes the next pool number, while threadNumber
	 * counts from 1 within each factory; for example, the second factory's third thread is
	 * "pool-2-temporary-thread-3".
	 */
	private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber;
    private final String namePrefix;

    NamedThreadFactory()
    {
        threadNumber = new AtomicInteger(1);
        SecurityManager s = System.getSecurityManager();
        threadGroup = s == null ? Thread.currentThread().getThreadGroup() : s.getThreadGroup();
        namePrefix = (new StringBuilder()).append("pool-")
                .append(poolNumber.getAndIncrement()).append("-temporary-thread-").toString();
    }

    public final Thread newThread(Runnable r)
    {
        // A stack size of 0 lets the VM choose its default.
        Thread t = new Thread(threadGroup, r, (new StringBuilder()).append(namePrefix)
                .append(threadNumber.getAndIncrement()).toString(), 0L);
        if (t.isDaemon())
        {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.MIN_PRIORITY)
        {
            t.setPriority(Thread.MIN_PRIORITY);
        }
        return t;
    }
}
