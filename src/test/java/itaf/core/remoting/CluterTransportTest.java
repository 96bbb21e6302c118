/*
 * Checks CluterTransport, which spreads sync and async submits in turn over transports registered
 * by name. Each CountingTransport counts the submits it accepts and can be switched to throw. In
 * sync replies it echoes the request's "q" entry.
 */
package itaf.core.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import itaf.core.exception.ItafException;
import itaf.core.remoting.cluster.CluterTransport;
import itaf.core.remoting.entity.RemoteRequest;
import itaf.core.remoting.entity.RemoteResponse;

import org.junit.Test;

public class CluterTransportTest {

	static class CountingTransport implements ITransport {
		int calls;
		boolean broken;

		public RemoteResponse syncSubmit(RemoteRequest remoteReq) {
			// syncSubmit goes through asyncSubmit, so both paths share the count and the failure
			// switch.
			asyncSubmit(remoteReq);
			RemoteResponse response = new RemoteResponse();
			response.getBody().put("echo", remoteReq.getBody().get("q"));
			return response;
		}

		public void asyncSubmit(RemoteRequest remoteReq) {
			if (broken) {
				throw new IllegalStateException("down");
			}
			calls++;
		}
	}

	private final CountingTransport[] transports = { new CountingTransport(), new CountingTransport(),
			new CountingTransport() };

	private CluterTransport cluster() {
		CluterTransport cluster = new CluterTransport();
		for (int i = 0; i < transports.length; i++) {
			cluster.register("t" + i, transports[i]);
		}
		return cluster;
	}

	private static RemoteRequest request() {
		RemoteRequest request = new RemoteRequest();
		request.getBody().put("q", "ping");
		return request;
	}

	@Test
	public void spreadsSubmitsRoundRobin() {
		CluterTransport cluster = cluster();
		// Nine submits over three transports, three each, show that sync and async calls share a
		// single rotation.
		for (int i = 0; i < 6; i++) {
			assertEquals("ping", cluster.syncSubmit(request()).getBody().get("echo"));
		}
		for (int i = 0; i < 3; i++) {
			cluster.asyncSubmit(request());
		}
		for (CountingTransport transport : transports) {
			assertEquals(3, transport.calls);
		}
	}

	@Test
	public void failingTransportIsReportedAndGoneFromTheNextSubmit() {
		CluterTransport cluster = cluster();
		transports[1].broken = true;
		int failures = 0;
		for (int i = 0; i < 3; i++) {
			try {
				cluster.syncSubmit(request());
			} catch (ItafException e) {
				failures++;
			}
		}
		// Of the three submits, one landed on the broken t1 and came back as an ItafException; the
		// other two succeeded.
		assertEquals(1, failures);
		for (int i = 0; i < 4; i++) {
			cluster.asyncSubmit(request());
		}
		// The failed transport is skipped from then on. t0 and t2 got one call each in the sync
		// round, and the four async submits bring them to 2 + 4 = 6.
		assertEquals(6, transports[0].calls + transports[2].calls);
	}

	@Test(expected = ItafException.class)
	public void submitWithNoTransportFails() {
		// With nothing registered, a submit fails with ItafException.
		new CluterTransport().syncSubmit(request());
	}
}
