/*
 * Parses sql as a new FreeMarker template on every call, named by sqlid so FreeMarker's errors
 * point at the statement. FreeMarker acts only on its own syntax such as ${...} and directives, so
 * ":name" text passes through unchanged.
 */
package itaf.core.dao.support.parser;

import itaf.core.dao.ITAFDaoException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import freemarker.template.Configuration;
import freemarker.template.Template;

/**
 * Renders SQL text as a FreeMarker template; values stay ":name" parameters.
 */
public class FreeMarkerParser {
	private static final Configuration CONFIGURATION = new Configuration(Configuration.VERSION_2_3_32);

	public static String proccess(Map<String, Object> param, String sql, String sqlid) {
		try {
			Template template = new Template(sqlid, new StringReader(sql), CONFIGURATION);
			StringWriter out = new StringWriter();
			// A null map becomes an empty one, so templates see every variable as missing; any
			// parse or render failure becomes ITAFDaoException naming sqlid.
			template.process(param == null ? new HashMap<String, Object>() : param, out);
			return out.toString();
		} catch (Exception e) {
			throw new ITAFDaoException("can't render SQL " + sqlid, e);
		}
	}
}
