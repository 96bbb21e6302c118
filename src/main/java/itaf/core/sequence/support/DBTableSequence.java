/*
 * Database-backed sequence that reserves blocks: load reads the row for seqCode, advances
 * currentVal by increase, persists it, and the block is then handed out locally by count. Both
 * public methods are synchronized because they share these counters.
 */
package itaf.core.sequence.support;

import itaf.core.CoreExceptionEnum;
import itaf.core.dao.simple.DaoManager;
import itaf.core.exception.ItafException;
import itaf.core.sequence.ISequence;
import itaf.core.util.BeanUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于table方式的序列号，数据库方式
 */
public class DBTableSequence implements ISequence {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * 固定的表级序列
     */
    public final static String TABLE_CODE = "99999";

    /**
     * Lookup key for the sequence row and prefix of each returned value.
     */
    private String seqCode;
    /** 当前值 */
    private int currentVal;
    /** 最大值 */
    private int maxVal;
    /** 最小值 */
    private int minVal;
    /** 增加量 */
    private int increase;
    /** 本地预占的剩余序列数 */
    private int count = 0;

    public DBTableSequence(String seqCode) {
        this.seqCode = seqCode;
    }

    public DBTableSequence() {
    }

    // 从数据库装载并预占一段序列
    private void load() {
        ISequence obj = findOne(seqCode);
        // 装载
        BeanUtil.copyProperties(this, obj);
        // Example: a loaded currentVal 100 with increase 10 becomes 110 and is persisted,
        // reserving 100 to 109.
        currentVal += increase;
        // With increase 0, count stays 0, so every call reloads and persists.
        count = increase;
        persist();
    }

    // 持久化
    private void persist() {
        update(this);
    }

    @Override
    public synchronized String nowVal() {
        if (0 == count) {
            load();
        }
        // The maximum is checked against the block's end, the minimum against the returned value.
        if (currentVal > maxVal) {
            throw new ItafException(CoreExceptionEnum.SEQ_MAX_ERROR);
        }
        if (currentVal - count < minVal) {
            throw new ItafException(CoreExceptionEnum.SEQ_MIN_ERROR);
        }
        // count 10 yields 100, count 1 yields 109.
        return seqCode + (currentVal - count);
    }

    @Override
    public synchronized String nextVal() {
        // When count drops to 0, nowVal reloads and continues at 110; a fresh instance returns the
        // block start on its first call.
        if (count > 0) {
            count--;
        }
        return nowVal();
    }

    private static ISequence findOne(String seqCode) {
        return (ISequence) DaoManager.getSqlMap().queryForObject("Sequence.findOne", seqCode);
    }

    private static void update(ISequence param) {
        DaoManager.getSqlMap().update("Sequence.update", param);
    }

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public int getCurrentVal() {
        return currentVal;
    }

    public void setCurrentVal(int currentVal) {
        this.currentVal = currentVal;
    }

    public int getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(int maxVal) {
        this.maxVal = maxVal;
    }

    public int getMinVal() {
        return minVal;
    }

    public void setMinVal(int minVal) {
        this.minVal = minVal;
    }

    public int getIncrease() {
        return increase;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

}
