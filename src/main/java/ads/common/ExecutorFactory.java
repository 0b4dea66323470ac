/*
 * Strategy for creating executor services from a thread count, thread factory and id.
 */
package ads.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService newExecutor(int threadCount, ThreadFactory threadFactory, int statisticsId);
}
