/*
 * Base for Spring MVC handler interceptors that only adds a log4j logger named after the runtime
 * subclass.
 */
package com.rallavik.framework.mvc.interceptor;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class BaseInterceptor extends HandlerInterceptorAdapter{

	protected final Logger logger = Logger.getLogger(this.getClass());
}
