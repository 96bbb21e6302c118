/*
 * One synchronized instance hands out ids that increase on every call, guarded by the lock over
 * sequence and lastTimestamp. Ids from different instances differ only when each instance has its
 * own worker and datacenter pair.
 */
package itaf.core.sequence.support;

/**
 * Snowflake id: 41 bits of ms since EPOCH, 5 bits datacenter, 5 bits worker, 12 bits sequence.
 */
public class IdWork {

    private static final long EPOCH = 1420070400000L;

    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;

    /**
     * ~(-1L << 5) keeps the low five bits set, which gives 31 for worker and datacenter; the
     * 12-bit sequence mask is 4095.
     */
    private static final long MAX_WORKER_ID = ~(-1L << WORKER_ID_BITS);
    private static final long MAX_DATACENTER_ID = ~(-1L << DATACENTER_ID_BITS);
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);

    /**
     * The shifts stack the fields: worker at 12, datacenter at 17, time at 22. For example, time
     * offset 1, datacenter 1, worker 2 and sequence 3 give 4194304 + 131072 + 8192 + 3 = 4333571.
     */
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;

    private final long workerId;
    private final long datacenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    public IdWork(long workerId, long datacenterId) {
        if (workerId < 0 || workerId > MAX_WORKER_ID) {
            throw new IllegalArgumentException("worker id must be between 0 and " + MAX_WORKER_ID);
        }
        if (datacenterId < 0 || datacenterId > MAX_DATACENTER_ID) {
            throw new IllegalArgumentException("datacenter id must be between 0 and " + MAX_DATACENTER_ID);
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // A clock behind lastTimestamp throws rather than risk handing out a repeated id.
        if (timestamp < lastTimestamp) {
            throw new IllegalStateException("clock moved backwards by " + (lastTimestamp - timestamp) + "ms");
        }
        if (timestamp == lastTimestamp) {
            // Within one ms the sequence counts up; after 4095 the mask wraps it to 0, and the
            // loop spins until the clock passes lastTimestamp.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            // sequence used up in this ms: wait for the next one
            while (sequence == 0 && timestamp <= lastTimestamp) {
                timestamp = System.currentTimeMillis();
            }
        } else {
            // Each new ms restarts the sequence at 0.
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT) | (datacenterId << DATACENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT) | sequence;
    }
}
