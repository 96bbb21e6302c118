/*
 * Makes Spring's string message converter default to UTF-8 instead of its built-in ISO-8859-1.
 */
package itaf.core.web;

import java.nio.charset.Charset;

import org.springframework.http.converter.StringHttpMessageConverter;

public class ItafStringHttpMessageConverter extends StringHttpMessageConverter {

	public ItafStringHttpMessageConverter(){
		super(Charset.forName("UTF-8"));
	}
	
}
