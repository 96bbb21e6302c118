package itaf.core.flow.action;

import itaf.core.flow.IContext;

/**
 * 可执行接口
 */
public interface IExcutable {
	/**
	 * 执行业务逻辑
	 * 
	 * @param context
	 */
	public void execute(IContext context);
	
}
