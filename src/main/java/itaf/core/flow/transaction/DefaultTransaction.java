/*
 * Bean holding the Spring application context, a dispatch template, an action map and extra fields
 * for one transaction. AbstractTemplate.getAction reads its action map before the template's own,
 * so entries here replace template actions with the same id.
 */
package itaf.core.flow.transaction;

import itaf.core.flow.IAction;
import itaf.core.flow.ITemplate;
import itaf.core.flow.ITransaction;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * 默认的事务配置类
 * 
 */
public class DefaultTransaction implements ITransaction {

	// ====================properties=====================
	/**
	 * 全局的spring上下文
	 */
	private ApplicationContext applicationContext;
	/**
	 * 调度模板
	 */
	private ITemplate template;
	/**
	 * Action的描述信息
	 */
	private Map<String, IAction> actions;
	/**
	 * 事务中的附加字段
	 */
	private Map fields;

	// ======================methods=====================
	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	/**
	 * 设置Spring的上下文
	 * 
	 * @param applicationContext
	 */
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setTemplate(ITemplate template) {
		this.template = template;
	}

	@Override
	public ITemplate getTemplate() {
		return template;
	}

	public void setActions(Map<String, IAction> actions) {
		this.actions = actions;
	}

	@Override
	public Map<String, IAction> getActions() {
		return actions;
	}

	/**
	 * Accepts a map typed with IAction values but stores and returns it as a raw Map, so getFields
	 * gives callers no element type.
	 */
	public void setFields(Map<String, IAction> fields) {
		this.fields = fields;
	}

	public Map getFields() {
		return fields;
	}

}
