/*
 * Checks AbstractHandler's path from a channel through the flow and back. It reads an input map
 * from the channel and takes the transaction id from "transactionid". It then builds a context
 * with createContext, runs the transaction through the CoreController, and writes either the
 * result data or the exception. A StaticApplicationContext holds the controller and one
 * transaction bean, "hello", whose single command builds a reply from "name". Optional
 * transformers reshape the input before the run and the output before the write.
 */
package itaf.core.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.flow.ICommand;
import itaf.core.flow.IContext;
import itaf.core.flow.chain.DefaultChain;
import itaf.core.flow.context.DefaultContext;
import itaf.core.flow.controller.CoreController;
import itaf.core.flow.template.DefaultTemaplate;
import itaf.core.flow.transaction.DefaultTransaction;
import itaf.core.remoting.handler.AbstractHandler;
import itaf.core.transform.ITransform;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class HandlerTest {

	static class TestChannel implements IChannel {
		Object input;
		Object output;

		TestChannel(Object input) {
			this.input = input;
		}

		public Object getInput() {
			return input;
		}

		public Object getOutput() {
			return output;
		}
	}

	/** The caller's handler: reads and writes a TestChannel. */
	static class TestHandler extends AbstractHandler {
		Exception error;

		protected Object readChannel(IChannel channel) {
			return channel.getInput();
		}

		protected void writeChannel(IChannel channel, Object writeObject, IContext context) {
			((TestChannel) channel).output = writeObject;
		}

		protected void writeChannelForException(IChannel channel, Exception e, Map<String, Throwable> throwableMap) {
			error = e;
		}

		protected IContext createContext(String id, Map<String, Object> input, IChannel channel) {
			return new DefaultContext(id, input);
		}
	}

	/** Formats by applying a function to the map it is given. */
	abstract static class MapTransform implements ITransform {
		/**
		 * parse hands its input back unchanged, so subclasses supply only format, which is the
		 * method these tests rely on.
		 */
		public Object parse(Object obj) {
			return obj;
		}
	}

	private TestHandler handler;

	@Before
	public void setUp() {
		DefaultChain chain = new DefaultChain();
		chain.setCommands(Arrays.<ICommand> asList(new ICommand() {
			public boolean execute(IContext context) {
				context.setData("reply", "hello " + context.getData("name"));
				// Sets "reply" and returns true; this is the transaction's only command.
				return true;
			}
		}));
		DefaultTemaplate template = new DefaultTemaplate();
		template.setChain(chain);
		DefaultTransaction transaction = new DefaultTransaction();
		transaction.setTemplate(template);

		StaticApplicationContext spring = new StaticApplicationContext();
		// The controller is registered as a class to create and the transaction as a ready object.
		// refresh must follow both so that the controller bean exists and "hello" can be looked up
		// by id.
		spring.registerSingleton("coreController", CoreController.class);
		spring.getBeanFactory().registerSingleton("hello", transaction);
		spring.refresh();

		handler = new TestHandler();
		handler.setCoreController((CoreController) spring.getBean("coreController"));
	}

	private static Map<String, Object> input(String transactionId) {
		Map<String, Object> input = new HashMap<String, Object>();
		input.put("transactionid", transactionId);
		input.put("name", "bob");
		return input;
	}

	@Test
	public void runsTheTransactionAndWritesItsDataThroughTheTransformers() {
		handler.setIncomeObjectTransformer(new MapTransform() {
			// Upper-casing "name" in the incoming map shows that the income transformer runs
			// before the command reads it: "hello BOB" rather than "hello bob".
			@SuppressWarnings("unchecked")
			public Object format(Object obj) {
				((Map<String, Object>) obj).put("name", "BOB");
				return obj;
			}
		});
		handler.setReturnObjectTransformer(new MapTransform() {
			public Object format(Object obj) {
				// The map returned here is what gets written: only "reply", with "!" added. The
				// output therefore proves that both the command and this transformer ran.
				return Collections.singletonMap("reply", ((Map<?, ?>) obj).get("reply") + "!");
			}
		});
		TestChannel channel = new TestChannel(input("hello"));
		handler.handle(channel);
		assertNull(handler.error);
		assertEquals(Collections.singletonMap("reply", "hello BOB!"), channel.output);
	}

	@Test
	public void missingIdOrFailingTransactionEndsInTheExceptionWrite() {
		Map<String, Object> noId = input("hello");
		// Without "transactionid" the handler fails with REQUEST_PARAM_NULLVALUE before any run,
		// and nothing reaches the channel output.
		noId.remove("transactionid");
		TestChannel channel = new TestChannel(noId);
		handler.handle(channel);
		assertNull(channel.output);
		assertEquals(CoreExceptionEnum.REQUEST_PARAM_NULLVALUE, ((ItafException) handler.error).getErrorCode());

		// An id with no bean ends in UNDEFINED_TRANSACTION, which is passed to
		// writeChannelForException.
		handler.handle(new TestChannel(input("unknown")));
		assertEquals(CoreExceptionEnum.UNDEFINED_TRANSACTION, ((ItafException) handler.error).getErrorCode());
	}

	@Test
	public void nullReadWritesNothing() {
		TestChannel channel = new TestChannel(null);
		// A null read ends handling quietly, with neither write method called.
		handler.handle(channel);
		assertNull(channel.output);
		assertNull(handler.error);
	}
}
