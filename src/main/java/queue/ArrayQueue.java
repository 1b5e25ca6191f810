/*
 * A fixed-size ring buffer of non-null elements, in which a slot being null or filled tells
 * producer and consumer whether that slot is free. offer writes at producerIndex masked to the
 * array size, and poll reads at consumerIndex the same way; each advances its own counter with a
 * lazy set. The producer looks lookAheadStep slots ahead, so it skips the fullness check until it
 * reaches producerLimit.
 */
package queue;

import io.reactivex.rxjava3.internal.util.Pow2;
import io.reactivex.rxjava3.operators.SimpleQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ArrayQueue<E> extends AtomicReferenceArray<E> implements SimpleQueue<E> {

    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int lookAheadStep;
    public final int mask;
    public final AtomicLong producerIndex;
    public long producerLimit;
    public final AtomicLong consumerIndex;

    public ArrayQueue(final int capacity) {
        // Capacity is rounded up to a power of two, so index & mask equals index modulo length;
        // capacity 10 gives 16 slots and mask 15, and index 17 lands in slot 1.
        super(Pow2.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // a quarter of the capacity as look-ahead step, capped by MAX_LOOKAHEAD_STEP
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    @Override
    public boolean offer(E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        final int mask = this.mask;
        final long index = producerIndex.get();
        int offset = (int) index & mask;
        if (index >= producerLimit) {
            // If the slot lookAheadStep ahead is still empty, the limit moves there. Otherwise
            // only a filled current slot means the queue is full, and offer returns false.
            if (get((int) ((lookAheadStep + index) & mask)) == null) {
                producerLimit = lookAheadStep + index;
            } else if (get(offset) != null) {
                return false;
            }
        }
        lazySet(offset, e);
        producerIndex.lazySet(index + 1);
        return true;
    }

    @Override
    public boolean offer(E v1, E v2) {
        return offer(v1) && offer(v2);
    }

    @Override
    public E poll() {
        //read within bounds
        final long currentConsumerIndex = consumerIndex.get();
        int offset = (int) currentConsumerIndex & mask;
        E e = get(offset);
        if (e == null) {
            return null;
        }
        consumerIndex.lazySet(currentConsumerIndex + 1);
        //clean up entry
        lazySet(offset, null);
        return e;
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty())
            ;
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }
}
