/*
 * Runs the transaction's template on the context and always returns true, so a DefaultChain stops
 * after it.
 */
package itaf.core.flow.command;

import itaf.core.flow.ICommand;
import itaf.core.flow.IContext;

/**
 * 调用Template
 */
public class DelegateCommand implements ICommand {
	public boolean execute(IContext context) {
		context.getTransaction().getTemplate().execute(context);
		return true;
	}
}
