/*
 * Contract for a named worker that accepts Runnable tasks and is started and shut down explicitly.
 */
package itaf.core.thread;

public interface Executor {

	  void execute(Runnable runnable) throws InterruptedException;

	  void setName(String name);

	  void start();

	  void shutdown() throws InterruptedException;

	  boolean isAlive();
}
