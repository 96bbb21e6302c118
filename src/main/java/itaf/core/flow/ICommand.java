/*
 * A chain step; DefaultChain stops at the first returning true.
 */
package itaf.core.flow;

/**
 * 交易流程
 */
public interface ICommand {
	public boolean execute(IContext context);

}
