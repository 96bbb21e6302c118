/*
 * Marker interface for flow actions, which declares no methods.
 */
package itaf.core.flow;

public interface IAction {

}
