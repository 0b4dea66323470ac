/*
 * Package-private class with no members, fields or methods at all.
 */
package ads.common;

final class ExecutorUtil {}
