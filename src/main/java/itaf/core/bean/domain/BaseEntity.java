/*
 * Abstract base that joins BaseObject with the IBaseDAO load, remove and persist methods.
 */
package itaf.core.bean.domain;

/**
 * 业务逻辑处理需要使用的信息
 * 
 *
 */
public abstract class BaseEntity extends BaseObject implements IBaseDAO
{
    private static final long serialVersionUID = -783198430219781760L;

}
