/*
 * Provides the later JDBC ResultSet methods, the ones for typed getObject, national character
 * strings, SQLXML, RowId, wrapping and the length-aware update variants, so that a result set
 * class extending it only has to implement the older interface methods. Every method here except
 * isWrapperFor throws SQLFeatureNotSupportedException, the standard JDBC signal that a driver
 * lacks a feature. This lets callers that catch that type fall back to an older method instead of
 * failing on an AbstractMethodError. The class is abstract and package-private, so only result set
 * classes in this package can extend it.
 */
package isf.domain.gcqs;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;

/**
 * The ResultSet methods of JDBC 3 and later that the query system's result sets don't provide:
 * they are not supported.
 */
abstract class Jdbc4ResultSetSupport implements ResultSet {
    /**
     * A new exception is built on each call, so every stack trace starts at the method that was
     * actually called. It carries no message, so the calling method is the only hint to what was
     * unsupported.
     */
    private static SQLException no() { return new SQLFeatureNotSupportedException(); }

    /**
     * Holdability cannot be queried, so callers that need it must assume the connection default.
     */
    public int getHoldability() throws SQLException { throw no(); }
    /**
     * isClosed throws instead of answering, so code that checks whether the set is closed before
     * using it has to catch SQLFeatureNotSupportedException.
     */
    public boolean isClosed() throws SQLException { throw no(); }
    public java.net.URL getURL(int i) throws SQLException { throw no(); }
    public java.net.URL getURL(String s) throws SQLException { throw no(); }
    public RowId getRowId(int i) throws SQLException { throw no(); }
    public RowId getRowId(String s) throws SQLException { throw no(); }
    /**
     * The national character getters are unsupported, so callers must read those columns with
     * getString and getCharacterStream.
     */
    public String getNString(int i) throws SQLException { throw no(); }
    public String getNString(String s) throws SQLException { throw no(); }
    public Reader getNCharacterStream(int i) throws SQLException { throw no(); }
    public Reader getNCharacterStream(String s) throws SQLException { throw no(); }
    public NClob getNClob(int i) throws SQLException { throw no(); }
    public NClob getNClob(String s) throws SQLException { throw no(); }
    public SQLXML getSQLXML(int i) throws SQLException { throw no(); }
    public SQLXML getSQLXML(String s) throws SQLException { throw no(); }
    /**
     * The typed getObject overloads throw, so a conversion has to go through the untyped getObject
     * or a specific getter, followed by a cast.
     */
    public <T> T getObject(int i, Class<T> c) throws SQLException { throw no(); }
    public <T> T getObject(String s, Class<T> c) throws SQLException { throw no(); }
    /**
     * unwrap always throws, and isWrapperFor returns false rather than throwing, so callers that
     * check isWrapperFor first never reach unwrap.
     */
    public <T> T unwrap(Class<T> c) throws SQLException { throw no(); }
    public boolean isWrapperFor(Class<?> c) throws SQLException { return false; }
    /**
     * The update methods for Ref, Blob, Clob, Array, RowId and national types all throw; only the
     * update methods left to the subclass can change a row.
     */
    public void updateRef(int i, Ref x) throws SQLException { throw no(); }
    public void updateRef(String s, Ref x) throws SQLException { throw no(); }
    public void updateBlob(int i, Blob x) throws SQLException { throw no(); }
    public void updateBlob(String s, Blob x) throws SQLException { throw no(); }
    public void updateClob(int i, Clob x) throws SQLException { throw no(); }
    public void updateClob(String s, Clob x) throws SQLException { throw no(); }
    public void updateArray(int i, Array x) throws SQLException { throw no(); }
    public void updateArray(String s, Array x) throws SQLException { throw no(); }
    public void updateRowId(int i, RowId x) throws SQLException { throw no(); }
    public void updateRowId(String s, RowId x) throws SQLException { throw no(); }
    public void updateNString(int i, String x) throws SQLException { throw no(); }
    public void updateNString(String s, String x) throws SQLException { throw no(); }
    public void updateNClob(int i, NClob x) throws SQLException { throw no(); }
    public void updateNClob(String s, NClob x) throws SQLException { throw no(); }
    public void updateSQLXML(int i, SQLXML x) throws SQLException { throw no(); }
    public void updateSQLXML(String s, SQLXML x) throws SQLException { throw no(); }
    /**
     * The stream updates that take a long length are unsupported, so a caller must use the
     * int-length forms that the subclass provides.
     */
    public void updateNCharacterStream(int i, Reader x, long l) throws SQLException { throw no(); }
    public void updateNCharacterStream(String s, Reader x, long l) throws SQLException { throw no(); }
    public void updateAsciiStream(int i, InputStream x, long l) throws SQLException { throw no(); }
    public void updateAsciiStream(String s, InputStream x, long l) throws SQLException { throw no(); }
    public void updateBinaryStream(int i, InputStream x, long l) throws SQLException { throw no(); }
    public void updateBinaryStream(String s, InputStream x, long l) throws SQLException { throw no(); }
    public void updateCharacterStream(int i, Reader x, long l) throws SQLException { throw no(); }
    public void updateCharacterStream(String s, Reader x, long l) throws SQLException { throw no(); }
    public void updateBlob(int i, InputStream x, long l) throws SQLException { throw no(); }
    public void updateBlob(String s, InputStream x, long l) throws SQLException { throw no(); }
    public void updateClob(int i, Reader x, long l) throws SQLException { throw no(); }
    public void updateClob(String s, Reader x, long l) throws SQLException { throw no(); }
    public void updateNClob(int i, Reader x, long l) throws SQLException { throw no(); }
    public void updateNClob(String s, Reader x, long l) throws SQLException { throw no(); }
    /**
     * The stream and LOB updates without a length also throw, so the whole content length must be
     * known up front.
     */
    public void updateNCharacterStream(int i, Reader x) throws SQLException { throw no(); }
    public void updateNCharacterStream(String s, Reader x) throws SQLException { throw no(); }
    public void updateAsciiStream(int i, InputStream x) throws SQLException { throw no(); }
    public void updateAsciiStream(String s, InputStream x) throws SQLException { throw no(); }
    public void updateBinaryStream(int i, InputStream x) throws SQLException { throw no(); }
    public void updateBinaryStream(String s, InputStream x) throws SQLException { throw no(); }
    public void updateCharacterStream(int i, Reader x) throws SQLException { throw no(); }
    public void updateCharacterStream(String s, Reader x) throws SQLException { throw no(); }
    public void updateBlob(int i, InputStream x) throws SQLException { throw no(); }
    public void updateBlob(String s, InputStream x) throws SQLException { throw no(); }
    public void updateClob(int i, Reader x) throws SQLException { throw no(); }
    public void updateClob(String s, Reader x) throws SQLException { throw no(); }
    public void updateNClob(int i, Reader x) throws SQLException { throw no(); }
    public void updateNClob(String s, Reader x) throws SQLException { throw no(); }
}
