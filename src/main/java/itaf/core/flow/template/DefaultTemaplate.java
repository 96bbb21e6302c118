package itaf.core.flow.template;

import itaf.core.flow.IContext;

/**
 * Default dispatch template. execute does nothing with the context.
 */
public class DefaultTemaplate extends AbstractTemplate {

	// ====================properties=====================

	// ======================methods=====================
	/**
	 * 默认的流程调度模板
	 */
	@Override
	public void execute(IContext context) {
	}
}
