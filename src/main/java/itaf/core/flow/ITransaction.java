package itaf.core.flow;

import java.util.Map;

/**
 * 交易流程配置接口
 */
public interface ITransaction  {

	/**
	 * 获取流程配置
	 * @return
	 */
	public ITemplate getTemplate();
    
	/**
	 * 获取动作
	 * @return
	 */
	public Map<String,IAction> getActions();
	
}
