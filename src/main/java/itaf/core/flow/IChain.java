package itaf.core.flow;

/**
 * DefaultChain implements this by running its commands in list order.
 */
public interface IChain {

	/**
	 * Chain 执行
	 * 
	 * @param context
	 */
	public void  execute(IContext context);
}
