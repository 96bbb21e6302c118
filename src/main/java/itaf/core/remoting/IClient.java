package itaf.core.remoting;

/**
 * 
 * @ClassName: IClient
 * @Description: 客户端接口
 */
public interface IClient {
  /**
   * No checked exceptions are declared, so start and stop failures can only surface unchecked.
   */
  public  void start();
  public void stop();
}
