/*
 * Abstract BaseObject subclass that adds only a serialization version id.
 */
package itaf.core.bean.domain;

public abstract class BaseVO extends BaseObject
{
    private static final long serialVersionUID = 8523309198504817474L;
}
