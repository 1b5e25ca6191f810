/*
 * An unbounded linked queue of non-null values in which head always points to an empty sentinel
 * node, and tail points to the last node that is linked or about to be linked. A producer swaps
 * its node into tail atomically and then links the old tail to it. poll takes the value from the
 * node after head and makes that node the new sentinel.
 */
package queue;

import io.reactivex.rxjava3.operators.SimpleQueue;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class LinkedQueue<T> implements SimpleQueue<T> {
    public final AtomicReference<Node<T>> tail;

    public final AtomicReference<Node<T>> head;

    public LinkedQueue() {
        tail = new AtomicReference<Node<T>>();
        head = new AtomicReference<Node<T>>();
        // Head and tail start on one shared empty node, so isEmpty holds until the first offer.
        Node<T> h = new Node<T>();
        head.lazySet(h);
        tail.getAndSet(h);
    }

    @Override
    public boolean isEmpty() {
        return head.get() == tail.get();
    }

    @Override
    public boolean offer(T value) {
        Objects.requireNonNull(value, "Null is not a valid element");
        Node<T> t = new Node<T>(value);
        Node<T> oldTail = tail.getAndSet(t);
        // publishes the new node
        oldTail.lazySet(t);
        return true;
    }

    @Override
    public boolean offer(T v1, T v2) {
        return offer(v1) && offer(v2);
    }

    @Override
    public T poll() {
        Node<T> h = head.get();
        //get the links between the cursors
        Node<T> next = h.get();
        if (next != null) {
            T val = next.value;
            // Clearing the value lets the element be collected while its node lives on as the
            // sentinel.
            next.value = null;
            head.lazySet(next);
            return val;
        }
        if (h == tail.get()) {
            return null;
        }
        // a producer swapped the tail but has not linked its node yet
        do {
            next = h.get();
        } while (next == null);
        T val = next.value;
        next.value = null;
        head.lazySet(next);
        return val;
    }

    @Override
    public void clear() {
        while (poll() != null && !isEmpty())
            ;
    }

    public static final class Node<E> extends AtomicReference<LinkedQueue.Node<E>> {
        public E value;

        public Node(E val) {
            this.value = val;
        }

        public Node() {
        }
    }

}
