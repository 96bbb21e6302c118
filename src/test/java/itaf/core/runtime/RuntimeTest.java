/*
 * Checks start-up and shut-down of the runtime. SpringContainer builds a context from
 * comma-separated locations given in a system property. BootStrap, run in a child JVM, starts from
 * the example configuration and stops on a termination signal. Probe records its Lifecycle and
 * DisposableBean callbacks in a static list so the order start, stop, destroy can be asserted.
 */
package itaf.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import itaf.core.runtime.container.SpringContainer;
import itaf.core.util.SpringContextUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.Lifecycle;

public class RuntimeTest {

	public static class Probe implements Lifecycle, DisposableBean {
		/**
		 * Static, so the test reads it without fetching the bean; it is never cleared.
		 */
		static final List<String> events = new ArrayList<String>();
		private boolean running;

		public void start() {
			running = true;
			events.add("start");
		}

		public void stop() {
			running = false;
			events.add("stop");
		}

		public boolean isRunning() {
			return running;
		}

		public void destroy() {
			events.add("destroy");
		}
	}

	@Test
	public void springContainerStartsAndStopsTheContextOfItsLocations() {
		// Set before the container is created and cleared in finally, so later tests see no
		// leftover locations.
		System.setProperty(SpringContainer.SPRING_CONFIG_KEY,
				"classpath:itaf/core/runtime/probe-context.xml,classpath:itaf/core/flow/flow-context.xml");
		SpringContainer container = new SpringContainer();
		try {
			container.start();
			assertEquals(Arrays.asList("start"), Probe.events);
			// SpringContextUtil serves beans from the started context, here the controller defined
			// in the flow XML.
			assertNotNull(SpringContextUtil.getBean("coreController"));
			container.stop();
			assertEquals(Arrays.asList("start", "stop", "destroy"), Probe.events);
		} finally {
			System.clearProperty(SpringContainer.SPRING_CONFIG_KEY);
		}
	}

	/** Runs BootStrap in its own JVM, writing its output to the given file. */
	private static Process bootStrap(String springConfig, File output) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The child uses this JVM's java binary and classpath, and the -D options pass the
		// settings BootStrap reads. Output and errors go to one file so the test can search it.
		return new ProcessBuilder(java, "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-Ditaf.shutdown.hook=true",
				"-Ditaf.spring.config=" + springConfig, "-Ditaf=file:example/itaf.properties", "-cp",
				System.getProperty("java.class.path"), BootStrap.class.getName()).redirectErrorStream(true)
				.redirectOutput(output).start();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void bootStrapStartsTheExampleAndStopsOnSigterm() throws Exception {
		File output = File.createTempFile("bootstrap", ".log");
		Process process = bootStrap("file:example/spring.xml", output);
		// Checks the file every 100 ms, up to 300 times (about 30 seconds), for the start message.
		for (int i = 0; i < 300 && !read(output).contains("ITAF server started!"); i++) {
			Thread.sleep(100);
		}
		assertTrue(read(output), read(output).contains("ITAF server started!"));
		// destroy sends the normal termination signal. The child must then exit within 30 seconds
		// and print the stopped message.
		process.destroy();
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		assertTrue(read(output), read(output).contains("ITAF SpringContainer stopped!"));
		output.delete();
	}

	@Test
	public void bootStrapEndsWithStatusOneWhenTheConfigFails() throws Exception {
		File output = File.createTempFile("bootstrap", ".log");
		Process process = bootStrap("file:example/no-such.xml", output);
		assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		// A missing config file must make BootStrap exit with status 1; the captured output serves
		// as the assertion message.
		assertEquals(read(output), 1, process.exitValue());
		output.delete();
	}
}
