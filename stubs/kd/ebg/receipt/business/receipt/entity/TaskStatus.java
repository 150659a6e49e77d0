// Host stand-in: receipt task status.
package kd.ebg.receipt.business.receipt.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TaskStatus {
    PROCESSING(1);

    private final int id;
}
