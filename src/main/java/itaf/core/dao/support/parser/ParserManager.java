/*
 * Holds two static caches: SQL text keyed by id, loaded by XmlParser, and one EntityParser per
 * entity class, built on first request. The map-taking getSQL fetches the text as the
 * single-argument one does, then renders it through FreeMarker with the given parameters.
 * initResource must run before any getSQL call, because it replaces the whole SQL map.
 */
package itaf.core.dao.support.parser;

import itaf.core.dao.ITAFDaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;

public class ParserManager {
	private static Map<String, String> xmlCache = new HashMap<String, String>();

	public static void initResource(Resource[] resources) {
		xmlCache = XmlParser.getInstance().parse(resources);
	}

	public static String getSQL(String sqlId) {
		String sql = xmlCache.get(sqlId);
		// An unknown id yields null, which isEmpty treats like an empty string, so both throw.
		if(StringUtils.isEmpty(sql)){
			throw new ITAFDaoException("SQL must be not null.");
		}
		return sql;
	}

	public static String getSQL(String sqlid, Map<String, Object> param) {
		String sql = getSQL(sqlid);
		// render the SQL template with FreeMarker
		sql = FreeMarkerParser.proccess(param, sql, sqlid);
		return sql;
	}
	
	
	private static Map<Class<? extends Object>, EntityParser> entityCache = new ConcurrentHashMap<Class<? extends Object>, EntityParser>();
	
	public static EntityParser getEntityParser(Class<? extends Object> clazz) {
		EntityParser sqlParser = entityCache.get(clazz);

		if (sqlParser == null) {
			sqlParser = new EntityParser(clazz);
			// If two threads miss at once, putIfAbsent keeps the first parser, but each caller
			// returns its own.
			entityCache.putIfAbsent(clazz, sqlParser);
		}

		return sqlParser;
	}
	

}
