package io.draveza.service.main.model;

/**
 * The install's record kept by ApiKeyManager: an id made on first start, how many sessions the
 * install has opened, and when it first started (epoch ms).
 */
public class RecordInfo {

    private final String recordId;
    private final int recordCount;
    private final long recordTime;

    public RecordInfo(String recordId, int recordCount, long recordTime) {
        this.recordId = recordId;
        this.recordCount = recordCount;
        this.recordTime = recordTime;
    }

    public boolean isAvailable() {
        return recordId != null && recordId.length() > 0;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public long getRecordTime() {
        return recordTime;
    }
}
