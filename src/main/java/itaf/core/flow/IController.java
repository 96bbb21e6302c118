/*
 * Entry point that runs a whole flow for one context.
 */
package itaf.core.flow;

/**
 * 控制器
 */
public interface IController {

	public void execute(IContext context);

}
