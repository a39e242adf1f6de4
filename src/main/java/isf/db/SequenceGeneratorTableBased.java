package isf.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * Generates sequence numbers independently of the order resources are accessed.
 * It uses a database common resource for data storage, so sequence does not
 * depend of the virtual machine where the class is running. Sequence table must
 * exist previously in the schema that the connection is initialiced. Sequence
 * name is a value of the primary key NAME. Example:
 * </p>
 * <pre>
 *    create table GCKE_SEQUENCE
 *    (
 *       VALUE number(19, 0)
 *       name varchar2(30) not null
 *    );
 *
 *    create unique index XAKGCKE_SEQUENCE ON GCKE_SEQUENCE (NAME);
 *
 *    alter table GCKE_SEQUENCE
 *       add constraint XPKGCKE_SEQUENCE
 *       primary key (NAME)
 *        using index XAKGCKE_SEQUENCE;
 * </pre>
 * <p>
 * Connection isn't returned to connection pool.
 * </p>
 */

class SequenceGeneratorTableBased
   implements IExtendedSequenceGenerator
{
   /**
    * One transaction reads the current value with a row lock, increments it and writes it back. A
    * missing row is inserted with 1, which is also what that first call returns. Example: stored
    * 41 becomes 42, which is saved and returned. Auto-commit is left off on the connection
    * afterwards.
    */
   private long readOrCreateSequence(String sequenceName, Connection con)
      throws SQLException
   {
      long result = 1;
      PreparedStatement st = null;
      ResultSet rs = null;
      PreparedStatement stSaveOrReplaceField = null;

      try
      {
         // START TRANSACTION...
         con.setAutoCommit(false);
         // FOR UPDATE holds the row lock until commit, so callers on other connections wait
         // instead of reading the same value.
         st =
            con.prepareStatement(
               "SELECT VALUE FROM GCKE_SEQUENCE WHERE NAME = ? FOR UPDATE");
         st.setString(1, sequenceName);
         rs = st.executeQuery();

         boolean bSequence_found = rs.next();
         if (bSequence_found)
         {
            // IS UPDATE
            result = rs.getLong("VALUE");
            result++;
            stSaveOrReplaceField =
               con.prepareStatement(
                  "UPDATE GCKE_SEQUENCE SET VALUE = ? WHERE NAME = ?");
         }
         else
         {
            // IS INSERT
            stSaveOrReplaceField =
               con.prepareStatement(
                  "INSERT INTO GCKE_SEQUENCE (VALUE, NAME) VALUES (?, ?)");
         }
         stSaveOrReplaceField.setLong(1, result);
         stSaveOrReplaceField.setString(2, sequenceName);
         stSaveOrReplaceField.executeUpdate();
         // COMMIT TRANSACTION...
         con.commit();
      }
      catch (SQLException e)
      {
         con.rollback();
         throw e;
      }
      finally
      {
         if (rs != null)
            rs.close();
         if (st != null)
            st.close();
         if (stSaveOrReplaceField != null)
            stSaveOrReplaceField.close();
      }
      return result;
   }

   /**
    * A failure is retried exactly once; a second failure propagates to the caller.
    */
   public long getSequence(String sequenceName, Connection con)
      throws SQLException
   {
      long result = 1;
      try
      {
         result = readOrCreateSequence(sequenceName, con);
      }
      catch (SQLException e)
      {
         // Retry once on failure
         result = readOrCreateSequence(sequenceName, con);
      }

      return result;
   }

   public long getSequence(String sequenceName, String strUserName, Connection con)
      throws SQLException
   {
      return getSequence(sequenceName, con);
   }

}
