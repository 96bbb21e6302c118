/*
 * Base for flow templates: it holds a chain, a map of actions keyed by action id, an optional
 * Spring TransactionTemplate and a template id, all filled in through setters. Subclasses resolve
 * each action with getAction, which lets the context's transaction replace the template's own
 * actions by id.
 */
package itaf.core.flow.template;

import itaf.core.flow.IAction;
import itaf.core.flow.IChain;
import itaf.core.flow.IContext;
import itaf.core.flow.ITemplate;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.support.TransactionTemplate;

public abstract class AbstractTemplate implements ITemplate {
	// ====================properties=====================
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	private IChain chain;
	/**
	 * key: actionId，根据配置文件流程环节对应的action进行配置
	 */
	private Map<String, IAction> actions;
	/**
	 * spring的事务管理器
	 */
	private TransactionTemplate transactionTemplate;
	/**
	 * Spring配置文件中的transactionTemplate("id","属性")
	 */
	protected String templateId;

	// ======================methods=====================
	@Override
	public IChain getChain() {
		return chain;
	}

	public void setChain(IChain chain) {
		this.chain = chain;
	}

	/**
	 * Looks in the transaction's action map first and falls back to this template's map, so a
	 * transaction entry with the same id wins. The context must carry a non-null transaction.
	 */
	protected IAction getAction(String id, IContext context) {
		Map<String, IAction> actions = context.getTransaction().getActions();
		if (actions == null) {
			return getActions().get(id);
		}
		IAction action = actions.get(id);
		if (action == null) {
			action = getActions().get(id);
		}
		return action;
	}

	public TransactionTemplate getTransactionTemplate() {
		return transactionTemplate;
	}

	public void setTransactionTemplate(TransactionTemplate template) {
		transactionTemplate = template;
	}

	public void setDatabaseId(String id) {
		templateId = id;
	}

	public String getTransactionTemplateId() {
		return templateId;
	}

	public Map<String, IAction> getActions() {
		return actions;
	}

	public void setActions(Map<String, IAction> actions) {
		this.actions = actions;
	}
}
