/*
 * Runs the same FIFO checks on ArrayQueue and LinkedQueue, then checks that ArrayQueue refuses
 * when full and keeps its order after slots are reused.
 */
package queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.operators.SimpleQueue;
import org.junit.Test;

public class QueuesTest {
    static void fifo(SimpleQueue<Integer> queue) throws Throwable {
        assertTrue(queue.isEmpty());
        // Both values must be added in order, because the polls below expect 1 and then 2.
        assertTrue(queue.offer(1, 2));
        assertTrue(queue.offer(3));
        assertEquals(Integer.valueOf(1), queue.poll());
        assertEquals(Integer.valueOf(2), queue.poll());
        assertFalse(queue.isEmpty());
        queue.clear();
        assertTrue(queue.isEmpty());
        assertNull(queue.poll());
    }

    @Test
    public void bothQueuesAreFifo() throws Throwable {
        fifo(new ArrayQueue<>(4));
        fifo(new LinkedQueue<>());
    }

    @Test
    public void arrayQueueRefusesWhenFullAndWraps() {
        ArrayQueue<Integer> queue = new ArrayQueue<>(3);
        for (int i = 0; i < 4; i++) {
            assertTrue(queue.offer(i));
        }
        // A capacity argument of 3 still takes four items. The fifth offer fails until a poll
        // frees a slot, and the refilled queue then polls 1 through 4 in order.
        assertFalse(queue.offer(4));
        assertEquals(Integer.valueOf(0), queue.poll());
        assertTrue(queue.offer(4));
        for (int i = 1; i <= 4; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }
    }
}
