/*
 * Holds one battery reading row: a state code, a time, a level and the row id. Equality and
 * hashing look only at the id, so two readings with different values but the same id are equal.
 */
package hu.selronia.tibowa.db;

public final class BatteryEntity {
    public long id;
    public int state;
    public long time;
    public int level;

    public int position = -1;

    public BatteryEntity(BatteryState state, long time, int level) {
        // Stores the enum's ordinal, so the saved number depends on the declaration order of the
        // BatteryState constants, and reordering them changes what stored rows mean.
        this.state = state.ordinal();
        this.time = time;
        this.level = level;
    }

    public BatteryEntity(int state, int level, long id, long time) {
        this.id = id;
        this.state = state;
        this.time = time;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || BatteryEntity.class != o.getClass())
            return false;
        BatteryEntity that = (BatteryEntity) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves; id 7 gives 7, and id
        // 1L << 32 gives 1.
        int result = (int) (id ^ (id >>> 32));

        return result;
    }

    @Override
    public String toString() {
        return "BatteryEntity{" +
                "id=" + id +
                ", state='" + state + '\'' +
                ", time=" + time +
                ", level=" + level +
                '}';
    }
}
