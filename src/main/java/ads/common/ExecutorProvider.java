/*
 * Holds a process-wide ExecutorFactory that starts as DefaultExecutorFactory; volatile makes reads
 * see its latest value.
 */
package ads.common;

public final class ExecutorProvider {
    private final static ExecutorFactory defaultFactory = new DefaultExecutorFactory();
    private static volatile ExecutorFactory factory = defaultFactory;

    public static ExecutorFactory getFactory() { return factory; }

}
