package isf.util.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One queued log entry: level, message, thread name, and the Throwable whose stack marks where the
 * entry was logged.
 */
public class LogActivity {

      // El recurso cuenta con un "canal de informacion", o "nivel" al que esta asociado
      private int nLevel = -1;    // By default, -1 says that the resource has not been inicialized
      private Throwable thStackSource;
      private String strStack = null;
      private String strMessage = null;
      private String strThreadId = null;

      /**
       * Constructor.
       */
      public LogActivity() {}

      public LogActivity(int nLevel,
                                          String strMessage,
                                          Throwable thStackSource,
                                          String strThreadId) {
            this.nLevel = nLevel;
            this.strMessage = strMessage;
            this.thStackSource = thStackSource;
            this.strThreadId = strThreadId;
      }

      /**
       * Returns the stack.
       * @return String
       */
      public String getStack() {
            // Rendered once and then cached, and a value given earlier to setStack is used
            // instead. After the no-argument constructor with no setStack there is no stack
            // source, so this throws NullPointerException.
            if (strStack == null) {
                  // 2048 is only the starting size of the buffer.
                  StringWriter sw = new StringWriter(2048);
                  thStackSource.printStackTrace(new PrintWriter(sw));
                  strStack = sw.toString();
         }
         return strStack;
      }

      /**
       * Sets the stack.
       * @param stack The stack to set
       */
      public void setStack(String stack) {
            this.strStack = stack;
      }

      /**
       * Returns the message.
       * @return String
       */
      public String getMessage() {
            return strMessage;
      }

      /**
       * Sets the message.
       * @param message The message to set
       */
      public void setMessage(String message) {
            this.strMessage = message;
      }

      /**
       * Returns the threadId.
       * @return String
       */
      public String getThreadId() {
            return strThreadId;
      }

      /**
       * Sets the threadId.
       * @param threadId The threadId to set
       */
      public void setThreadId(String threadId) {
            this.strThreadId = threadId;
      }

      /**
       * Gets the level.
       * @return nLevel
       */
      public int getLevel() {
            return nLevel;
      }

      /**
       * Sets the level.
       * @param level The level to set
       */
      public void setLevel(int level) {
            this.nLevel = level;
      }
}
