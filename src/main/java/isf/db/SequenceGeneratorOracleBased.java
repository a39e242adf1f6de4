/*
 * Takes values from an Oracle sequence by running SELECT <name>.NEXTVAL FROM DUAL on the caller's
 * connection. If that query throws, it creates the sequence starting at 1 and runs the same
 * prepared statement again, so a new sequence first yields 1. The three-argument overload ignores
 * the user name.
 */
package isf.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Generates sequence numbers from an Oracle sequence object. If the sequence
 * cannot be read, it is created starting with 1 and read again.
 * Connection isn't returned to connection pool.
 */

public class SequenceGeneratorOracleBased implements IExtendedSequenceGenerator
{
   public long getSequence(String sequenceName, Connection con)
      throws SQLException
   {
      // The name is pasted into the SQL text rather than bound as a parameter, so it must first
      // pass the identifier check.
      checkSequenceName(sequenceName);
      // Stays 1 if the query returns no row.
      long result = 1;
      ResultSet rs = null;
      PreparedStatement st = null;
      try
      {
         StringBuffer query = new StringBuffer("SELECT ")
            .append(sequenceName)
            .append(".NEXTVAL FROM DUAL");
         st = con.prepareStatement(query.toString());
         rs = st.executeQuery();
         if (rs.next())
         {
            result = rs.getLong(1);
         }
         rs.close();
      }
      catch (SQLException e)
      {
         // The sequence is assumed missing: create it and query again
         Statement creator = con.createStatement();
         try
         {
            creator.executeUpdate(new StringBuffer("CREATE SEQUENCE ")
               .append(sequenceName).append(" START WITH 1").toString());
         }
         finally
         {
            creator.close();
         }
         // Reuses the statement prepared before the failure, now that the sequence should exist.
         rs = st.executeQuery();
         if (rs.next())
         {
            result = rs.getLong(1);
         }
      }
      finally
      {
         // Only the statement is closed here; the query text and the sequence are the same for
         // both attempts.
         if (st != null)
         {
            st.close();
         }
      }

      return result;
   }

   public long getSequence(String sequenceName, String strUserName, Connection con)
      throws SQLException
   {
      return getSequence(sequenceName, con);
   }

   private static void checkSequenceName(String sequenceName)
      throws SQLException
   {
      // Accepts a letter followed by letters, digits, '_', '$' or '#', with at most one
      // dot-qualified part of the same form, such as "SCHEMA.SEQ_1".
      if (sequenceName == null
         || !sequenceName.matches("\\p{L}[\\p{L}\\p{N}_$#]*(\\.\\p{L}[\\p{L}\\p{N}_$#]*)?"))
      {
         throw new SQLException("Invalid sequence name: " + sequenceName);
      }
   }
}
