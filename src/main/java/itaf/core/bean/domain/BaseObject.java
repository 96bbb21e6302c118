/*
 * Makes domain objects Serializable with a fixed serialVersionUID; it holds no state, so
 * subclasses bring all serialized fields.
 */
package itaf.core.bean.domain;

import java.io.Serializable;

/**
 * 领域对象基类，BaseEntity、BaseVO 由此继承
 * 
 *
 */
public abstract class BaseObject implements Serializable
{
    private static final long serialVersionUID = 3254651532491867285L;

}
