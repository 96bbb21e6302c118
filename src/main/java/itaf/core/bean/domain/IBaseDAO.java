/*
 * Declares load and remove by string id, and persist of the instance itself.
 */
package itaf.core.bean.domain;

public interface IBaseDAO
{

    public void load(String id);

    public void remove(String id);

    public void persist();
}
