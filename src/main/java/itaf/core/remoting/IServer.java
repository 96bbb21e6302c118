package itaf.core.remoting;

/**
 * 
 * @ClassName: IServer
 * @Description: 服务端接口
 */
public interface IServer {
  public  void start();
  public  void stop();
  public  void restart();
  
  /**
   * Lets callers check state before start, stop or restart. Nothing here enforces an order.
   */
  public boolean isAlive();
}
