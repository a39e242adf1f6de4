package isf.util.log;

import java.util.LinkedList;

/** Shared queue of pending log activities */
public class SharedQueue {

 /**
  * The list is static, so every SharedQueue instance shares it, while each instance locks only its
  * own monitor.
  */
 private static LinkedList llPendingActivities= new LinkedList();

 /** Extract the "next" object from a shared queue. If the queue is empty, suspends the calling program
 * until get an object included into the queue */
 public synchronized LogActivity take() {
   // Re-checks after waking, since notifyAll wakes every taker but only one gets the element.
   // Interrupts are ignored and waiting continues.
   while (llPendingActivities.isEmpty()) {
     try{
       wait();
     }catch(InterruptedException E)
     {}
   }
   return (LogActivity)llPendingActivities.removeFirst();
 }

 /** Store a new object into the queue, and dispatch a notification to the those objects waiting an insertion */
 public synchronized void put(LogActivity activity) {
   llPendingActivities.add(activity);
   notifyAll();
 }

 /** Extracts the next element of the queue, if there is any */
 public synchronized LogActivity dump() {
   // Non-blocking counterpart of take: returns null instead of waiting.
   if (llPendingActivities.isEmpty())
     return null;
   else
     return (LogActivity)llPendingActivities.removeFirst();
 }
}
