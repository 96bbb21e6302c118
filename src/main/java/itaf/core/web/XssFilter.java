/*
 * A servlet filter that rejects a request when a configured regular expression is found in its
 * input, and otherwise passes the request down the chain. The expression comes from the
 * invalidCharacters init parameter read in init, so init must run before doFilter. A match throws
 * an XSS_EXCEPTION ItafException instead of writing a response. The class also holds a static HTML
 * error-page builder and a main method that runs a sample pattern.
 */
package itaf.core.web;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class XssFilter implements Filter {

	/**
	 * Holds the pattern source text. If it is null when non-empty input arrives, Pattern.compile
	 * throws.
	 */
	private String regExpr;

	public void init(FilterConfig filterconfig) throws ServletException {

		regExpr = filterconfig.getInitParameter("invalidCharacters");
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {

		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) res;

		String absPath = "";
		// For POST the decoded parameter names and values are checked; for every other method the
		// raw query string is checked, still percent-encoded. So "<" in a GET reaches the pattern
		// as "%3C", while the same "<" in a POST reaches it as "<".
		if ("POST".equals(request.getMethod())) {
			absPath = connPOSTParameters(req);
		} else {
			absPath = request.getQueryString();
		}

		// Null, empty or whitespace-only input skips matching and goes straight to the chain.
		if(absPath!=null && absPath.trim().length()!=0){
			// The pattern is compiled again on every request that has input.
			Pattern pattern = Pattern.compile(regExpr);
			Matcher m = pattern.matcher(absPath);
			// find() matches anywhere in the text, so a single forbidden character anywhere
			// rejects the whole request.
			if (m.find()) {
				throw new ItafException(CoreExceptionEnum.XSS_EXCEPTION,"cross-site scripting exception");
			} else {
				chain.doFilter(request, response);
			}
		}else{
			chain.doFilter(request, response);
		}
	}

	/**
	 * Names and values are joined with no separator, so a multi-character pattern can match across
	 * a name/value boundary. Every value of each name is included.
	 */
	private String connPOSTParameters(ServletRequest request) {
		StringBuffer pbuffer = new StringBuffer();
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			pbuffer.append(name);
			for (String value : request.getParameterValues(name)) {
				pbuffer.append(value);
			}
		}
		return pbuffer.toString();
	}

	public void destroy() {

	}

	/**
	 * Builds a fixed HTML error page. In this class only main calls it; doFilter throws instead of
	 * writing this page.
	 */
	private static String generateXSSErrorPage() {
		StringBuffer sb = new StringBuffer("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<title>示例公司XSS检查错误</title>");
		sb.append(
				"<link href=\"zh_CN/default/css/main_blue.css\" id=\"themestyle\"rel=\"stylesheet\" type=\"text/css\" />");
		sb.append(
				"<link href=\"zh_CN/default/css/content_blue.css\" id=\"allstyle\" rel=\"stylesheet\" type=\"text/css\" />");
		sb.append(
				"<link href=\"zh_CN/default/css/font_normal.css\" id=\"allstyle\" rel=\"stylesheet\" type=\"text/css\" />");
		sb.append("<script language=\"javascript\"> ");
		sb.append("function  goLogin(){ ");
		sb.append("var bankId = \"<c:out value='${BankId}' />\";");// c:out
																	// 必须在jsp文件使用
		sb.append(
				"if(window.parent){ window.parent._main_exit=false; } top.window.location.href=\"prelogin.do?_locale=zh_CN&LoginType=R\";");
		sb.append("}");
		sb.append("</script>");
		sb.append("</head>");
		sb.append("<body>");
		sb.append("<div class=\"backgron\">");
		sb.append("<div class=\"Box1\">");
		sb.append(
				"<div class=\"Title\" align=\"center\"><span class=\"errors\"> XSS验证特殊字符或字符串检查异常 </span></div>");
		sb.append("<div class=\"Title\" align=\"center\" ><br><br>");
		sb.append("您请求数据验证失败,请不要输入 : 小于号(<)  大于号(>)和特殊词[alert、document、script]等");
		sb.append("<div class=\"padButton\">");
		sb.append(
				"<div align=\"center\"> <input name=\"button\" type=\"button\" class=\"button1\" id=\"button\" value=\"返回登录\" onclick=\"goLogin()\"/></div><br><br><br><br>");
		sb.append("</div>");
		sb.append("</div></div></div>");
		sb.append("</body>");
		sb.append("</html>");
		return sb.toString();
	}

	/**
	 * Runs the configured-style check on a sample string and prints the error page when it
	 * matches.
	 */
	public static void main(String[] args) {

		String absPath = "http://127.0.0.1:8080/pweb/prelogin.do?LoginType=R&_locale=zh_CN&TransName=FstLoginCertDowloadDNQry&Id=1&SignRemark=2'\"></iframe></script></style></title></textarea><script>alert(/This is XSS/)</script>";
		absPath = "%3";
		// Square brackets make this a character class, so it matches any single one of '(', '%',
		// '3', 'C' or ')' rather than the sequence "%3C". With the input "%3", find() matches the
		// '%' at index 0, so the page is printed.
		String regEx = "[\\(%3C\\)]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(absPath);
		if (m.find()) {
			System.err.println("XSS Error Page : " + generateXSSErrorPage());
		}
	}

}
