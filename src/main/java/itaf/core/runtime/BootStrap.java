/*
 * Starts a list of containers in order, then blocks the calling thread until shutdown. The default
 * list holds one SpringContainer, and the excute overloads replace the static list before
 * starting. If the system property itaf.shutdown.hook is "true", a JVM shutdown hook stops each
 * container and wakes the waiting thread.
 */
package itaf.core.runtime;

import itaf.core.runtime.container.SpringContainer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BootStrap {
	public static final String SHUTDOWN_HOOK_KEY = "itaf.shutdown.hook";
	private final static Logger logger = LoggerFactory.getLogger(BootStrap.class);

	private static Container[] containerArray = { new SpringContainer() };

	private static volatile boolean running = true;

	public static void excute(Container[] containerArray) {
		BootStrap.containerArray = containerArray;
		excute();
	}

	public static void excute(Container container) {
		BootStrap.containerArray = new Container[] { container };
		excute();
	}

	public static void main(String[] args) {
		excute();
	}

	public static void excute() {
		try {
			logger.info("ITAF Runtime Begin!");

			// 设置关闭服务器回调钩子
			if ("true".equals(System.getProperty(SHUTDOWN_HOOK_KEY))) {
				Runtime.getRuntime().addShutdownHook(new Thread() {
					public void run() {
						// container中资源强制关闭
						for (Container container : containerArray) {
							// Stop failures are logged and skipped so the remaining containers
							// still get stopped.
							try {
								container.stop();
								logger.info("ITAF " + container.getClass().getSimpleName() + " stopped!");
							} catch (Throwable t) {
								logger.error(t.getMessage(), t);
							}
							// Clearing running under the class lock and notifying lets the final
							// wait loop exit; this runs after each container, not only the last.
							synchronized (BootStrap.class) {
								running = false;
								BootStrap.class.notify();
							}
						}
					}
				});
			}

			// 依次启动container
			for (Container container : containerArray) {
				container.start();
				logger.info("ITAF Runtime " + container.getClass().getSimpleName() + " started!");
			}

			System.out.println(new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]").format(new Date()) + " ITAF server started!");
		} catch (RuntimeException e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			// Any RuntimeException during startup ends the JVM with status 1.
			System.exit(1);
		}

		// Without the hook, this class never clears running, so the loop blocks for good;
		// interrupts are swallowed and the flag is rechecked.
		synchronized (BootStrap.class) {
			while (running) {
				try {
					BootStrap.class.wait();
				} catch (Throwable e) {
				}
			}
		}
	}

}
