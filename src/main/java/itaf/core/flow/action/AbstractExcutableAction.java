package itaf.core.flow.action;

import itaf.core.flow.IContext;

/**
 * 抽象可执行Action
 */
public class AbstractExcutableAction extends AbstractAction implements
		IExcutable {

	/* javadoc inherited */
	public void execute(IContext context) {
		// do nothing
	}

}
