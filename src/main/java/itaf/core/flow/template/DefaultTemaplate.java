package itaf.core.flow.template;

import itaf.core.flow.IAction;
import itaf.core.flow.IContext;
import itaf.core.flow.action.IExcutable;

import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * Default dispatch template. execute runs the template's actions in their configured order, each
 * looked up with getAction, inside the transaction template when one is set.
 */
public class DefaultTemaplate extends AbstractTemplate {

	// ====================properties=====================

	// ======================methods=====================
	/**
	 * 默认的流程调度模板
	 */
	@Override
	public void execute(final IContext context) {
		if (getTransactionTemplate() == null) {
			executeActions(context);
			return;
		}
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				executeActions(context);
			}
		});
	}

	private void executeActions(IContext context) {
		for (String id : getActions().keySet()) {
			IAction action = getAction(id, context);
			if (action instanceof IExcutable) {
				((IExcutable) action).execute(context);
			}
		}
	}
}
