/*
 * Starts with an empty Body, so getBody is non-null until setBody(null); serializing a request
 * serializes its Body too.
 */
package itaf.core.remoting.entity;

import java.io.Serializable;

/**
 * 传输层承载的数据，内容保存在 Body 中
 */
public class RemoteRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private Body body = new Body();

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
}
