/*
 * Sends a remote request, either waiting for a response or returning nothing.
 */
package itaf.core.remoting;

import itaf.core.remoting.entity.RemoteRequest;
import itaf.core.remoting.entity.RemoteResponse;

public interface ITransport {
  
  RemoteResponse  syncSubmit(RemoteRequest remoteReq);
  
  void asyncSubmit(RemoteRequest remoteReq);
}
