/*
 * Executable action whose execute leaves the context unchanged.
 */
package itaf.core.flow.action;

import itaf.core.flow.IContext;

/**
 * 默认Action
 */
public class DefaultAction extends AbstractExcutableAction {

	@Override
	public void execute(IContext context) {
		// do nothing
	}

}
