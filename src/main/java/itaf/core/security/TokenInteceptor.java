/*
 * Spring MVC handler interceptor adding no behavior beyond the inherited adapter defaults.
 */
package itaf.core.security;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class TokenInteceptor extends HandlerInterceptorAdapter {

}
