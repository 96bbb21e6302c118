package itaf.core.flow;

/**
 * DelegateCommand calls execute; CoreController runs the chain from getChain.
 */
public interface ITemplate {

	/**
	 * 接受请求
	 * 
	 * @param context
	 */
	public void execute(IContext context);

	/**
	 * 模板链
	 * 
	 * @return
	 */
	public IChain getChain();

}
