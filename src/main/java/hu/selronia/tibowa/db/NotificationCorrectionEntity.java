/*
 * Holds one find-and-replace text pair tied to an entry id and a group id, in public mutable
 * fields. Equality and hashing look only at entryId, so two objects with different text but the
 * same id compare equal.
 */
package hu.selronia.tibowa.db;

/**
 * Model representing a find-and-replace text correction for notifications of a group.
 */
public final class NotificationCorrectionEntity {
    public long entryId;
    public long groupId;
    public String findText;
    public String replaceText;

    /**
     * The arguments come text first and ids last, which is not the order the fields are declared
     * in.
     */
    public NotificationCorrectionEntity(String findText, String replaceText, long entryId, long groupId) {
        this.entryId = entryId;
        this.groupId = groupId;
        this.findText = findText;
        this.replaceText = replaceText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationCorrectionEntity that = (NotificationCorrectionEntity) o;
        return entryId == that.entryId;
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low 32, as Long.hashCode does, so equal entryIds always
        // give equal hashes.
        return (int) (entryId ^ (entryId >>> 32));
    }

    @Override
    public String toString() {
        return "NotificationCorrectionEntity{" +
                "id=" + entryId +
                ", group_id=" + groupId +
                ", find='" + findText + '\'' +
                ", replace='" + replaceText + '\'' +
                '}';
    }
}
