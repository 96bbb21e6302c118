/*
 * Drives the web layer through MockMvc in standalone mode. Before every test, setUp wires two
 * controllers, the XSS filter, the core and session interceptors, the exception resolver and the
 * string message converter. Requests pass the filter first and then the interceptors, which fill
 * the WebContext the controllers read. Replies are parsed as JSON objects with success, data and
 * exception fields. The static hits counter is shared across tests but only compared against a
 * value read earlier, so test order does not matter.
 */
package itaf.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import itaf.core.CoreExceptionEnum;
import itaf.core.LogCapture;
import itaf.core.exception.ItafException;
import itaf.core.web.context.WebContext;
import itaf.core.web.context.WebContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.HandlerExceptionResolver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WebTest {
	/**
	 * Counts calls to echo, so a test can prove that refused requests never reached the
	 * controller.
	 */
	static final AtomicInteger hits = new AtomicInteger();

	/** The caller's controller, replying through g_response. */
	@Controller
	public static class DemoController extends BaseController {
		@RequestMapping("/echo")
		public void echo() {
			hits.incrementAndGet();
			WebContext c = WebContextHolder.getWebContext();
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			// The typed getters convert values from the query or form parameters and from JSON
			// body fields alike.
			data.put("s", c.getString("s"));
			data.put("i", c.getInteger("i"));
			data.put("l", c.getLong("l"));
			data.put("b", c.getBoolean("b"));
			data.put("d", c.getBigDecimal("d"));
			data.put("date", c.getDate("date"));
			data.put("time", c.getDateTime("time"));
			submitSuccess(data);
		}

		@RequestMapping("/refuse")
		public void refuse() {
			submitFail("no");
		}

		@RequestMapping("/throw")
		public void raise(@RequestParam String kind) {
			if ("itaf".equals(kind)) {
				throw new ItafException(CoreExceptionEnum.ILLEGAL_DATA, "bad data");
			}
			if ("nocode".equals(kind)) {
				throw new ItafException();
			}
			if ("argument".equals(kind)) {
				throw new IllegalArgumentException("bad argument");
			}
			throw new IllegalStateException("boom");
		}

		@RequestMapping("/login")
		public void login() {
			// Storing any ISession in the WebContext is what lets SessionInterceptor pass later
			// /secure requests on the same HTTP session.
			WebContextHolder.getWebContext().setSession(new ISession() {
			});
			submitSuccess();
		}

		@RequestMapping("/secure/where")
		public void where() {
			// Returns the URI, the session id and whether an application object exists, so the
			// test can check that WebUtil resolves the current request's objects.
			submitSuccess(Arrays.asList(WebUtil.getRequest().getRequestURI(), WebUtil.getSession().getId(),
					WebUtil.getApplication() != null));
		}
	}

	/** The caller's controller, replying with a String body. */
	@Controller
	public static class TextController extends BaseRBController {
		@RequestMapping("/text")
		@ResponseBody
		public String text() {
			// The String return goes through ItafStringHttpMessageConverter, and the body must
			// arrive as UTF-8 JSON.
			return submitSuccess("你好");
		}
	}

	private MockMvc mvc;

	@Before
	public void setUp() throws Exception {
		XssFilter xss = new XssFilter();
		MockFilterConfig config = new MockFilterConfig();
		// A pipe-separated list of forbidden fragments. init is called directly so the filter
		// reads them before the first request.
		config.addInitParameter("invalidCharacters", "<|>|script|alert");
		xss.init(config);
		mvc = MockMvcBuilders.standaloneSetup(new DemoController(), new TextController())
				.addInterceptors(new CoreInterceptor())
				.addMappedInterceptors(new String[] { "/secure/**" }, new SessionInterceptor())
				.setHandlerExceptionResolvers(Arrays.<HandlerExceptionResolver> asList(new ExceptionHandler()))
				.setMessageConverters(new ItafStringHttpMessageConverter()).addFilters(xss).build();
	}

	/**
	 * Performs the request and parses the body as a JSON object. A body that is not JSON fails
	 * here.
	 */
	private JSONObject reply(RequestBuilder request) throws Exception {
		String body = mvc.perform(request).andReturn().getResponse().getContentAsString();
		return JSON.parseObject(body);
	}

	@Test
	public void requestDataComesBackAsJson() throws Exception {
		// s, i and b come as parameters, and l, d, date and time come in the JSON body, so the
		// reply shows both sources are merged.
		JSONObject reply = reply(post("/echo").param("s", "text").param("i", "3").param("b", "true")
				.contentType(MediaType.APPLICATION_JSON)
				.content("{\"l\": 7, \"d\": \"1.25\", \"date\": \"2024-05-06\", \"time\": \"2024-05-06 07:08:09\"}"));
		assertTrue(reply.getBooleanValue("success"));
		JSONObject data = reply.getJSONObject("data");
		assertEquals("text", data.getString("s"));
		assertEquals(3, data.getIntValue("i"));
		assertEquals(7L, data.getLongValue("l"));
		assertTrue(data.getBooleanValue("b"));
		assertEquals("1.25", data.getBigDecimal("d").toPlainString());
		// A date-only value parses to midnight and is written back with the full date-time
		// pattern.
		assertEquals("2024-05-06 00:00:00", data.getString("date"));
		assertEquals("2024-05-06 07:08:09", data.getString("time"));
		// After the request this thread's WebContext must no longer hold its data.
		assertNull(WebContextHolder.getWebContext().getData("s"));
		// an empty JSON body adds nothing; a malformed one fails, and its parameters don't reach the next request
		assertEquals("text", reply(post("/echo").param("s", "text").contentType(MediaType.APPLICATION_JSON)
				.content("")).getJSONObject("data").get("s"));
		assertEquals(Boolean.FALSE, reply(post("/echo").param("s", "left").contentType(MediaType.APPLICATION_JSON)
				.content("{")).get("success"));
		// A plain request after the malformed one sees no s, so the failed request's "left" value
		// did not carry over.
		assertNull(reply(get("/echo")).getJSONObject("data").get("s"));

		assertEquals(Boolean.FALSE, reply(get("/refuse")).get("success"));
		// A date in an unsupported pattern yields error code 009 instead of a value.
		assertEquals("009", reply(get("/echo").param("date", "2024/05/06")).getJSONObject("exception").get("errorCode"));
	}

	@Test
	public void stringReplyIsUtf8Json() throws Exception {
		// The raw bytes are decoded as UTF-8 explicitly, so the check does not depend on the
		// response's declared charset.
		String body = new String(mvc.perform(get("/text")).andReturn().getResponse().getContentAsByteArray(), "UTF-8");
		assertEquals("你好", JSON.parseObject(body).getString("data"));
	}

	@Test
	public void exceptionsBecomeFailedJsonReplies() throws Exception {
		// Each row holds the kind, the errorCode and the errorMessage. An ItafException with a
		// code and an IllegalArgumentException both give 005 with their own message. Other
		// exceptions, including an ItafException without a code, give 000 with the
		// unknown-exception description.
		String[][] cases = { { "itaf", "005", "bad data" }, { "argument", "005", "bad argument" },
				{ "other", "000", CoreExceptionEnum.UNKNOWN_EXCEPTION.desc() },
				{ "nocode", "000", CoreExceptionEnum.UNKNOWN_EXCEPTION.desc() } };
		// Attached before the requests, so the handler's log events for all four cases are
		// captured.
		LogCapture logged = LogCapture.attach(ExceptionHandler.class.getName());
		for (String[] c : cases) {
			JSONObject reply = reply(get("/throw").param("kind", c[0]));
			assertEquals(Boolean.FALSE, reply.get("success"));
			assertEquals(c[1], reply.getJSONObject("exception").getString("errorCode"));
			assertEquals(c[2], reply.getJSONObject("exception").getString("errorMessage"));
		}
		// the two unknown failures are logged
		assertEquals(2, logged.lines.size());
	}

	@Test
	public void sessionCheckPassesOnceASessionIsStored() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// Without a stored ISession, the session interceptor refuses the request with 012.
		JSONObject refused = reply(get("/secure/where").session(session));
		assertEquals("012", refused.getJSONObject("exception").getString("errorCode"));

		// Login stores the ISession against the same MockHttpSession, so the repeat request
		// passes.
		reply(get("/login").session(session));
		JSONObject reply = reply(get("/secure/where").session(session));
		assertEquals(Arrays.<Object> asList("/secure/where", session.getId(), true), reply.getJSONArray("data"));
	}

	@Test
	public void xssFilterRefusesMatchingRequests() throws Exception {
		int before = hits.get();
		// Covers a query string, a single form value, and a bad second value in a multi-valued
		// parameter.
		for (RequestBuilder bad : new RequestBuilder[] { get("/echo?s=script"), post("/echo").param("s", "<b>"),
				post("/echo").param("s", "fine", "<b>") }) {
			try {
				// The filter runs outside the dispatcher, so its ItafException comes out of
				// perform instead of being turned into a JSON reply by the resolver.
				mvc.perform(bad);
				fail();
			} catch (ItafException e) {
				assertEquals(CoreExceptionEnum.XSS_EXCEPTION, e.getErrorCode());
			}
		}
		// An unchanged counter proves none of the refused requests reached echo.
		assertEquals(before, hits.get());
		assertTrue(reply(get("/echo?s=fine")).getBooleanValue("success"));

		// System.err is swapped to capture main's output as UTF-8 and restored in finally, so
		// other tests keep the real stream.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true, "UTF-8"));
		try {
			XssFilter.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString("UTF-8").contains("XSS验证特殊字符或字符串检查异常"));
	}

	@Test
	public void servletContextComesFromTheRootContext() {
		MockServletContext servletContext = new MockServletContext();
		// ContextLoader registers a root web application context for this servlet context, and
		// WebUtil must return that same servlet context through it.
		ContextLoader loader = new ContextLoader(new StaticWebApplicationContext());
		loader.initWebApplicationContext(servletContext);
		try {
			assertSame(servletContext, WebUtil.getServletContext());
		} finally {
			// Closing removes the root context so it does not leak into other tests.
			loader.closeWebApplicationContext(servletContext);
		}
	}
}
