/* Stand-in for the host receipt framework: the match status of a download detail. */
package kd.ebg.receipt.common.constant;

public enum MatchStatusEnum {
    SUCCESS(1);

    private final int id;

    MatchStatusEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
