/*
 * Creates executors as plain fixed-size thread pools through Executors.newFixedThreadPool, with
 * threadCount threads built by threadFactory.
 */
package ads.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class DefaultExecutorFactory implements ExecutorFactory {
    @Override
    public final ExecutorService newExecutor(int threadCount, ThreadFactory threadFactory, int statisticsId) {
        return Executors.newFixedThreadPool(threadCount, threadFactory);
    }
}
