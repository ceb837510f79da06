/*
 * Compare-and-set operations on FutureResults fields, each run under that FutureResults instance's
 * monitor, so they exclude one another on the same object. compareAndSetNext compares and replaces
 * fr.tail. setNext and setThread are plain writes taken without any lock.
 */
package app.util;

import app.concurrent.FutureResults;
import app.concurrent.Node;
import app.concurrent.Waiter;

public abstract class NodeFieldUpdater {

    public boolean compareAndSetHead(FutureResults fr, Waiter expected, Waiter newVal) {
        synchronized (fr) {
            // The != test compares references, so an equal but distinct Waiter never matches.
            if (fr.head != expected) {
                return false;
            }
            fr.head = newVal;
        }
        return true;
    }

    public boolean compareAndSetState(FutureResults fr, Object expected, Object newVal) {
        synchronized (fr) {
            if (fr.state != expected) {
                return false;
            }
            fr.state = newVal;
        }
        return true;
    }

    public boolean compareAndSetNext(FutureResults fr, Node expected, Node newVal) {
        synchronized (fr) {
            if (fr.tail != expected) {
                return false;
            }
            fr.tail = newVal;
        }
        return true;
    }

    public void setNext(Node node, Node newValue) {
        node.next = newValue;
    }

    public void setThread(Node node, Thread newValue) {
        node.thread = newValue;
    }
}
