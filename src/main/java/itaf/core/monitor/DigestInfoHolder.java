/*
 * Keeps one DigestInfo per thread, so deeper code such as the DAO interceptor and the log
 * formatter can read and update the current call's digest without passing it along. init replaces
 * the thread's record, clean drops it, and every reader creates an empty record when there is
 * none.
 */
package itaf.core.monitor;

public class DigestInfoHolder {
    private static ThreadLocal<DigestInfo> digestInfoHolder = new ThreadLocal<DigestInfo>();
    
    public static DigestInfo init(String serviceEntry, String serviceName,String methodName,Object[] methodArgs) {
		DigestInfo digestInfo = new DigestInfo();
		digestInfo.setServiceEntry(serviceEntry);
		digestInfo.setServiceName(serviceName);
		digestInfo.setMethodName(methodName);
		digestInfo.setArgs(methodArgs);
		digestInfoHolder.set(digestInfo);
		return  digestInfo;
    }

    /**
     * Never returns null: when the thread has no record yet, it stores and returns a fresh
     * DigestInfo whose start time is now.
     */
    public  static DigestInfo getDigestInfo() {
        DigestInfo result=digestInfoHolder.get();
        if (result==null){
        	result=new DigestInfo();
        	digestInfoHolder.set(result);
        }
        return result;
    }

    /**
     * After this, the next getter call starts a new empty record, so counts and trace data do not
     * carry over to the thread's next call.
     */
    public static void clean() {
        digestInfoHolder.set(null);
    }

    public static long getTimeKey(){
        DigestInfo digestInfo = getDigestInfo();
        long timeKey = 0;
        if(digestInfo != null){
            timeKey = digestInfo.getStartTime();
        }
        return timeKey;
    }
    
    public static int getJdbcCount() {
        DigestInfo digestInfo = getDigestInfo();
		return digestInfo.getJdbcCount();
    }

	public static void incrementJdbcCount() {
		DigestInfo digestInfo = getDigestInfo();
		digestInfo.setJdbcCount(digestInfo.getJdbcCount() + 1);
	}
	
	public static int getSalCount() {
        DigestInfo digestInfo = getDigestInfo();
		return digestInfo.getSalCount();
    }

	public static void incrementSalCount() {
		DigestInfo digestInfo = getDigestInfo();
		digestInfo.setSalCount(digestInfo.getSalCount() + 1);
	}
	
	public static String getServiceEntry(){
		DigestInfo digestInfo = getDigestInfo();
        return digestInfo.getServiceEntry();
	}
}
