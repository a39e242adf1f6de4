/*
 * Thread that waits a delay and then fires an ActionListener, once or repeatedly. run sleeps the
 * initial delay, read once when run starts, and starts a new thread for each firing, so listener
 * calls can overlap with each other. It then waits the regular delay before the next one.
 */
package isf.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Timer extends Thread{
  
  private int nDelay;
  private boolean bDaemon;
  private int nInitialDelay;
  /**
   * Volatile so that setRepeats called from another thread stops repetition after the next firing.
   */
  private volatile boolean bRepeatMode;
  private ActionListener listener;
  
  public Timer( int nDelay, ActionListener listener, boolean bRepeatMode, boolean bDaemon){
    this.nDelay = nDelay;
    this.nInitialDelay = nDelay;
    this.listener = listener;
    this.bRepeatMode = bRepeatMode;
    this.bDaemon = bDaemon;
  }
	public Timer( int nDelay, ActionListener listener, boolean bRepeatMode)
	{
		this( nDelay, listener, bRepeatMode, false);
	}
  public Timer( int nDelay, ActionListener listener)
  {
		this( nDelay, listener, true, false);
  }
      
  public void run(){
    int nDelayCopy;
    Thread execThread;
    boolean bEnd = false;
    try{
      nDelayCopy = nInitialDelay;
      while( !bEnd){
        // Interrupting the timer thread during sleep ends run with no further firings.
        Thread.sleep( nDelayCopy);
        
        execThread = new Thread( new Executer());
        // The daemon flag applies to the firing threads, not to the timer thread itself.
        execThread.setDaemon( bDaemon);
        execThread.start();
        
        if( !bRepeatMode)
          bEnd = true;
        else{
          nDelayCopy = nDelay;
        }
      }
    }catch( InterruptedException e){
    }
  }
  
  public void setInitialDelay( int nDelay){
    nInitialDelay = nDelay;
  }
  public int getInitialDelay(){
    return nInitialDelay;
  }
  public void setRepeats( boolean bRepeats){
    bRepeatMode = bRepeats;
  }
  public boolean getRepeats(){
    return bRepeatMode;
  }

  public class Executer implements Runnable{
    public void run(){
      ActionEvent ae = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "timer");
      listener.actionPerformed( ae);
    }
  }
}
