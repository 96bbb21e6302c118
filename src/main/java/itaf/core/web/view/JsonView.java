/*
 * Sends only the model value under WebContext.G_RESPONSE, converted by JsonUtil; other model
 * entries are ignored.
 */
package itaf.core.web.view;

import itaf.core.util.JsonUtil;
import itaf.core.web.context.WebContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes the model's "g_response" as JSON.
 */
public class JsonView extends AbstractView {

	public JsonView() {
		setContentType("application/json;charset=UTF-8");
	}

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The type is set before getWriter is called so that the UTF-8 charset governs the
		// writer's encoding.
		response.setContentType(getContentType());
		response.getWriter().write(JsonUtil.toJSONString(model.get(WebContext.G_RESPONSE)));
	}
}
