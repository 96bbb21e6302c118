/*
 * Runs the flow controller bean from one Spring XML context, shared by all tests, against
 * transactions chosen by the id given to DefaultContext. Commands and actions append their names
 * to a list kept in the context data under "trace", so each test can compare the order in which
 * steps ran. RecordingTransactionManager logs begin, commit and rollback to show how the template
 * wraps its steps. The context is built before the class runs and closed after it.
 */
package itaf.core.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.flow.action.AbstractExcutableAction;
import itaf.core.flow.chain.DefaultChain;
import itaf.core.flow.context.DefaultContext;
import itaf.core.flow.template.DefaultTemaplate;
import itaf.core.flow.transaction.DefaultTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.SimpleTransactionStatus;

public class FlowTest {
	private static ClassPathXmlApplicationContext spring;

	@BeforeClass
	public static void start() {
		spring = new ClassPathXmlApplicationContext("itaf/core/flow/flow-context.xml");
	}

	@AfterClass
	public static void stop() {
		spring.close();
	}

	/**
	 * Creates the trace list on first use so that steps and assertions all share one list; a run
	 * where nothing traced still gets an empty list back.
	 */
	@SuppressWarnings("unchecked")
	static List<String> trace(IContext context) {
		if (context.getData("trace") == null) {
			context.setData("trace", new ArrayList<String>());
		}
		return (List<String>) context.getData("trace");
	}

	public static class TraceCommand implements ICommand {
		private String name;

		public void setName(String name) {
			this.name = name;
		}

		public boolean execute(IContext context) {
			trace(context).add(name);
			return false;
		}
	}

	public static class TraceAction extends AbstractExcutableAction {
		private String name;

		public void setName(String name) {
			this.name = name;
		}

		public void execute(IContext context) {
			trace(context).add(name);
		}
	}

	public static class FailingAction extends AbstractExcutableAction {
		public void execute(IContext context) {
			// Throws ILLEGAL_DATA so the test can check that this code reaches the caller
			// unchanged after the rollback.
			throw new ItafException(CoreExceptionEnum.ILLEGAL_DATA, "bad order");
		}
	}

	/** Records what the transaction template asks of it. */
	public static class RecordingTransactionManager implements PlatformTransactionManager {
		/**
		 * The list lives as long as the bean, so calls from every transaction run against it build
		 * up in one list.
		 */
		final List<String> calls = new ArrayList<String>();

		public TransactionStatus getTransaction(TransactionDefinition definition) {
			calls.add("begin");
			// Returns a SimpleTransactionStatus because no real resource is involved.
			return new SimpleTransactionStatus();
		}

		public void commit(TransactionStatus status) {
			calls.add("commit");
		}

		public void rollback(TransactionStatus status) {
			calls.add("rollback");
		}
	}

	private IController controller() {
		return (IController) spring.getBean("coreController");
	}

	@Test
	public void runsCommandsInOrderUntilOneEndsTheChain() {
		// The expected trace lists the names configured in the XML for tx1, in the order they ran.
		DefaultContext context = new DefaultContext("tx1");
		controller().execute(context);
		// The controller puts its own Spring context into the data context it runs.
		assertSame(spring, context.getApplicationContext());
		assertEquals(Arrays.asList("first", "transaction greet", "template bye"), trace(context));
	}

	@Test
	public void failingActionRollsBackTheTemplateTransactionAndKeepsItsCode() {
		DefaultContext context = new DefaultContext("tx2");
		try {
			controller().execute(context);
			fail();
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.ILLEGAL_DATA, e.getErrorCode());
		}
		// Only "first" appears because the failing action stopped the flow before any later step
		// could trace.
		assertEquals(Arrays.asList("first"), trace(context));
		// The sequence is begin then rollback, with no commit: a transaction was opened around the
		// failing action and rolled back when its exception passed through.
		assertEquals(Arrays.asList("begin", "rollback"), spring.getBean(RecordingTransactionManager.class).calls);
	}

	@Test
	public void contextMadeWithADataMapStartsInBegin() {
		assertEquals(FlowStatusEnum.BEGIN, new DefaultContext("tx1", new HashMap<String, Object>()).getStatus());
	}

	@Test
	public void unknownTransactionRaisesUndefinedTransaction() {
		try {
			// An id with no matching bean and no transaction set on the context fails with
			// UNDEFINED_TRANSACTION.
			controller().execute(new DefaultContext("no-such-transaction"));
			fail();
		} catch (ItafException e) {
			assertEquals(CoreExceptionEnum.UNDEFINED_TRANSACTION, e.getErrorCode());
		}
	}

	@Test
	public void failingCommandStopsTheChainAndReachesTheCaller() {
		ItafException own = new ItafException(CoreExceptionEnum.ILLEGAL_DATA, "bad");
		// An ItafException thrown by a command reaches the caller as the very same object.
		assertSame(own, runFailing(own));

		IllegalStateException other = new IllegalStateException("boom");
		// Any other runtime exception comes back wrapped in an ItafException with
		// UNKNOWN_EXCEPTION and keeps the original as its cause.
		ItafException wrapped = runFailing(other);
		assertEquals(CoreExceptionEnum.UNKNOWN_EXCEPTION, wrapped.getErrorCode());
		assertSame(other, wrapped.getCause());
	}

	/** Runs a transaction set on the context (no bean of its id) whose first command throws. */
	private ItafException runFailing(final RuntimeException failure) {
		ICommand failing = new ICommand() {
			public boolean execute(IContext context) {
				throw failure;
			}
		};
		TraceCommand after = new TraceCommand();
		after.setName("after");
		DefaultChain chain = new DefaultChain();
		chain.setCommands(Arrays.<ICommand> asList(failing, after));
		DefaultTemaplate template = new DefaultTemaplate();
		template.setChain(chain);
		DefaultTransaction transaction = new DefaultTransaction();
		transaction.setTemplate(template);

		DefaultContext context = new DefaultContext("adhoc");
		context.setTransaction(transaction);
		try {
			controller().execute(context);
			fail();
			// fail() always throws, so this return only completes the method's paths.
			return null;
		} catch (ItafException e) {
			// The empty trace shows that the command after the failing one never ran.
			assertEquals(new ArrayList<String>(), trace(context));
			return e;
		}
	}
}
