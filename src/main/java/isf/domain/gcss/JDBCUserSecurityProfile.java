package isf.domain.gcss;

import isf.db.Pool;
import isf.servlets.User;
import isf.util.PropertiesHelper;
import isf.util.PropertiesLoader;
import isf.util.PropertyInfo;
import isf.util.PropertyInfo_String;
import isf.util.log.Log;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Default JDBC user security profile. The authorized operations are queried each time the operation is requested using a JDBC-compliant database (typically the system final database).
 * The SQL table named GCSS_USER_REMOTE_METHOD, defined as follows, must be created in the DB to store the relations:
 * <pre>
 * CREATE TABLE GCSS_USER_REMOTE_METHOD (
 *	USER_ID		NUMBER(20)       NOT NULL,
 *	REMOTE_METHOD_ID	VARCHAR2(64)     NOT NULL
 * );
 *
 * CREATE INDEX
 *	GCSS_USER_REMOTE_METHOD_IDX
 * ON
 *	GCSS_USER_REMOTE_METHOD
 * (
 *	REMOTE_METHOD_ID     ASC,
 *	USER_ID              ASC
 * )
 * ;
 *
 * ALTER TABLE GCSS_USER_REMOTE_METHOD ADD (
 *	CONSTRAINT GCSS_USER_REMOTE_METHOD_FK
 *	FOREIGN KEY (USER_ID) REFERENCES
 *	GCSS_USER (USER_ID) ON DELETE CASCADE);
 * </pre>
 */
class JDBCUserSecurityProfile implements IUserSecurityProfile {
  /**
   * Pool profile name, read once in the constructor and used for every connection request.
   */
  private final String dbProfile;
  private final User   user;            // Persistent user data maintained by this session

  /**
   * Counter kept only in this object's memory. It is not stored in the database.
   */
  private int sessions; // # of open sessions for user

  /** READS COMMON CONSTRUCTOR PROPERTIES */
  JDBCUserSecurityProfile(User u) {
    user = u;

    URL url = PropertiesHelper.getTypicalPropertiesURL(SessionAuthorityManager.class);
    // The profile comes from the security_profile property in the properties found for
    // SessionAuthorityManager, with dbarq given as its default.
    Object[] PROP = PropertiesHelper.getAllValues(PropertiesLoader.getInstance().getProperties(url), new PropertyInfo[] {
      new PropertyInfo_String("security_profile",     "dbarq"),
    });
    int valuePointer = 0;
    dbProfile = (String)PROP[valuePointer++];
  }

  /**
   * Implementacion de JDBCUserSecurityProfile del metodo requerido por la interfaz del perfil de seguridad. A partir de la firma del metodo
   * remoto pasada de <code>className/methodName(param1Class,param2Class,...)</code> los metodos de busqueda compararan la peticion con
   * el campo <code>REMOTE_METHOD_ID</code> de la tabla <code>GCSS_USER_REMOTE_METHOD</code> que determinara segun el usuario si dicho
   * metodo es ejecutable o no.
   * Los permisos se le conceden directamente a los usuarios.
   *
   * @param remoteMethodId el nombre del metodo remoto
   * @return boolean
   * @throws UserSecurityProfileException
   */
  public boolean isAuthorizedForMethod(String remoteMethodId) throws UserSecurityProfileException {
    // The runtime class name identifies the borrower to the pool. The same name must be passed to
    // freeConnection, and a subclass borrows under its own name.
    String profileName = getClass().getName();
    Connection conn = Pool.getInstance().getConnection(dbProfile, profileName);
    try {
      // With autocommit off, the rollback in the catch has an open transaction to act on.
      conn.setAutoCommit(false);
      String statement = "SELECT 1 FROM GCSS_USER_REMOTE_METHOD WHERE REMOTE_METHOD_ID=? AND USER_ID=?";
      PreparedStatement ps = conn.prepareStatement(statement);
      try {
        int parameter = 1;
        ps.setString(  parameter++, remoteMethodId);
        ps.setLong(parameter++, user.getId());
        // Any matching row grants access, so duplicate rows are harmless. No row gives false, not
        // an exception.
        return ps.executeQuery().next();
      }
      finally {
        ps.close();
      }

    }
    catch (SQLException sqle) {
      sqle.printStackTrace(System.err);
      Log.getInstance().error(sqle.toString());
      try {
        // A failed rollback is only logged. The original SQL error is what gets thrown.
        conn.rollback();
      }
      catch (SQLException ignore) {
        Log.getInstance().error(ignore.toString());
      }
      sqle.printStackTrace(System.err);
      throw new UserSecurityProfileException(sqle.toString(), user);
    }
    finally {
      // Runs on every path, including the return inside the try, so the connection always goes
      // back to the pool.
      Pool.getInstance().freeConnection(dbProfile, profileName, conn);
    }
  }
  /**
   * Las queries verificadas desde este perfil se consultan en la tabla GCSS_QUERY de la BD. Un identificador de query puede
   * ser definido en un objeto de esta tabla y se verifica su autorización para el usuario que esta asociado con este perfil
   * de seguridad.
   * @param ID String
   * @return boolean
   * @throws UserSecurityProfileException
   */
  public boolean isAuthorizedForQuery(String ID) throws UserSecurityProfileException {
    String profileName = getClass().getName();
    Connection conn = Pool.getInstance().getConnection(dbProfile, profileName);
    try {
      conn.setAutoCommit(false);
      // Grants sit in GCSS_USER_QUERY by QUERY_ID. The caller's ID is matched against QUERY_NAME
      // through the join with GCSS_QUERY.
      String statement = "SELECT 1 FROM GCSS_USER_QUERY UQ, GCSS_QUERY Q WHERE UQ.QUERY_ID=Q.QUERY_ID AND QUERY_NAME=? AND USER_ID=?";
      PreparedStatement ps = conn.prepareStatement(statement);
      try {
        int parameter = 1;
        ps.setString(  parameter++, ID);
        ps.setLong(parameter++, user.getId());
        return ps.executeQuery().next();
      }
      finally {
        ps.close();
      }

    }
    catch (SQLException sqle) {
      sqle.printStackTrace(System.err);
      Log.getInstance().error(sqle.toString());
      try {
        conn.rollback();
      }
      catch (SQLException ignore) {
        Log.getInstance().error(ignore.toString());
      }
      sqle.printStackTrace(System.err);
      throw new UserSecurityProfileException(sqle.toString(), user);
    }
    finally {
      Pool.getInstance().freeConnection(dbProfile, profileName, conn);
    }
  }
  /**
   * Gerencia la creacion de una nueva sesion para el usuario. Cada sesion creada debe registrarse cerrarse cuando se cierre en el sistema.
   * Cuando se cierra una sesion, debe eliminarse el identificador de sesion asociado.
   * @throws UserSecurityProfileException
   */
  public synchronized void openSession() throws UserSecurityProfileException {
    // Synchronized so that concurrent opens and closes on one profile do not lose counts.
    sessions++;
  }
  /**
   * Gerencia el cierre de la sesion del usuario asociado al profile.
   * @throws UserSecurityProfileException
   */
  public synchronized void closeSession() throws UserSecurityProfileException {
    // Nothing stops the count at zero, so an unmatched close makes it negative.
    sessions--;
  }
  /**
   * Cuenta las sesiones que el usuario tienen abiertas
   * @return int
   * @throws UserSecurityProfileException
   */
  public synchronized int countSessions() throws UserSecurityProfileException {
    return sessions;
  }

  /** <p>Gets the user owner of this profile.</p>
   *  <p>Note: Default classes has not the user privileges because have direct access to the DB, with typically
   *      administration privileges in the final system (directly or indirectly because the method non require (a priori)
   *      that domain tier has to be in the final system machine). You'll have to create a derived class from User and add
   *      there the suitable privileges
   *  </p>
   * @return User
   */
  public User getUser() throws UserSecurityProfileException{
    // Returns the same User instance passed to the constructor.
    return user;
  }
}
