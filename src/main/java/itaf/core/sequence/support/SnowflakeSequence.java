/*
 * Generates identifiers through a lazily built IdWork configured by workerId and datacenterId;
 * nowVal is unsupported and always throws.
 */
package itaf.core.sequence.support;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.sequence.ISequence;

/**
 * Snowflake 算法的序列号
 */
public class SnowflakeSequence implements ISequence {

    /**
     * 工作机器ID
     */
    private long workerId;

    /**
     * 数据中心ID
     */
    private long datacenterId;

    private IdWork idWorker;

    public long getWorkerId() {
        return workerId;
    }

    public void setWorkerId(long workerId) {
        this.workerId = workerId;
    }

    public long getDatacenterId() {
        return datacenterId;
    }

    public void setDatacenterId(long datacenterId) {
        this.datacenterId = datacenterId;
    }

    @Override
    public String nowVal() {
        throw new ItafException(CoreExceptionEnum.SEQ_UNSUPPORT_ERROR);
    }

    @Override
    public synchronized String nextVal() {
        // Built on the first nextVal call, so ids set after that are ignored by this instance.
        if (null == idWorker) {
            idWorker = new IdWork(workerId, datacenterId);
        }
        // Returns the id from IdWork as a decimal string.
        return "" + idWorker.nextId();
    }

    /**
     * Prints 1000 ids using the default worker and datacenter ids of 0.
     */
    public static void main(String[] args) {
        SnowflakeSequence idWorker = new SnowflakeSequence();
        for (int i = 0; i < 1000; i++) {
            System.out.println(idWorker.nextVal());
        }
    }
}
