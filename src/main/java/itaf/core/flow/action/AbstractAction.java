package itaf.core.flow.action;

import itaf.core.flow.IAction;

/**
 * 抽象Action
 */
public abstract class AbstractAction implements IAction {

}
