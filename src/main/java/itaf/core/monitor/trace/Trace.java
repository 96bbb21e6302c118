/*
 * A method annotation kept at runtime so it can be read by reflection, with an optional
 * description.
 */
package itaf.core.monitor.trace;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
* @ClassName: Trace 
* @Description: 定位当前方法为入口参数,在该方法上trace将作为根节点
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Trace {
	String desc() default "";
}
