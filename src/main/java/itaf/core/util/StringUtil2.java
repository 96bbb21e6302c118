package itaf.core.util;

import org.springframework.util.StringUtils;

/**
 * org.springframework.util.StringUtils 的自定义代理
 * 
 */
public class StringUtil2 extends StringUtils {

}
