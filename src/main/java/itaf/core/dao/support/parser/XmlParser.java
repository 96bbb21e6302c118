/*
 * Stateless singleton: each parse call builds its own map, so repeated or concurrent calls share
 * nothing. Resources are read in array order into one map, so a later statement with the same id
 * replaces an earlier one.
 */
package itaf.core.dao.support.parser;

import itaf.core.dao.ITAFDaoException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.Resource;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads SQL statements from XML files of the form &lt;sqls&gt;&lt;sql id="..."&gt;text&lt;/sql&gt;&lt;/sqls&gt;.
 */
public class XmlParser {
	private static final XmlParser INSTANCE = new XmlParser();

	private XmlParser() {
	}

	public static XmlParser getInstance() {
		return INSTANCE;
	}

	/**
	 * Statement id to SQL text over all resources; null or no resources give an empty map.
	 */
	public Map<String, String> parse(Resource[] resources) {
		Map<String, String> sqls = new HashMap<String, String>();
		if (resources == null) {
			return sqls;
		}
		for (Resource resource : resources) {
			try {
				InputStream in = resource.getInputStream();
				try {
					// getElementsByTagName finds sql elements at any depth, not only under sqls;
					// getTextContent joins the text of nested elements too, and trim drops
					// surrounding whitespace.
					NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
							.getElementsByTagName("sql");
					for (int i = 0; i < nodes.getLength(); i++) {
						Element sql = (Element) nodes.item(i);
						sqls.put(sql.getAttribute("id"), sql.getTextContent().trim());
					}
				} finally {
					// Closing in finally frees the stream even when parsing fails; the first
					// failing resource aborts the whole call through ITAFDaoException.
					in.close();
				}
			} catch (Exception e) {
				throw new ITAFDaoException("can't parse SQL file " + resource, e);
			}
		}
		return sqls;
	}
}
